/*
 * Bearer token the request interceptor sends; while it is null, no Authorization header is added.
 */
package com.veltaren.android.client.helper;

public class UdemyAPIConstants {
    public static String bearerToken;
}
