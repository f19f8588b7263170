/*
 * Holds an address as building, street, region and country text, plus latitude and longitude as
 * primitive doubles that read 0.0 until set. All fields are read-only.
 */
package com.com.garbera.model;

public class ModelAddress {
    private String building;
    private String street;
    private String region;
    private String country;
    private double lat;
    private double lon;

    public String getBuilding() {
        return building;
    }

    public String getStreet() {
        return street;
    }

    public String getRegion() {
        return region;
    }

    public String getCountry() {
        return country;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
