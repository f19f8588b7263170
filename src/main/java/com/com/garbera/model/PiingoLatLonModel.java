/*
 * Holds one coordinate pair, with latitude and longitude kept as strings.
 */
package com.com.garbera.model;

public class PiingoLatLonModel {
    private String lat;
    private String lon;

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }
}
