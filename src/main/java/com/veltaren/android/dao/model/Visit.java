/*
 * Reply model of the visits request: the visit's hash plus nested objects for the visitor, with
 * its own hash, and for the country, with its id.
 */
package com.veltaren.android.dao.model;

public class Visit {
    private String hash;
    private Visitor visitor;
    private Country country;

    public String getHash() {
        return hash;
    }

    public Visitor getVisitor() {
        return visitor;
    }

    public Country getCountry() {
        return country;
    }

    public static class Visitor {
        private String hash;

        public String getHash() {
            return hash;
        }
    }

    public static class Country {
        private String id;

        public String getId() {
            return id;
        }
    }
}
