/*
 * Reply model of the login and user endpoints, holding the user's id and access token.
 */
package com.veltaren.android.dao.model;

public class User {
    private Long id;
    private String accessToken;

    public Long getId() {
        return id;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
