/*
 * Describes one saved address: _id and aid, name, two street lines, unit and floor, landmark,
 * postal code, city, state, country, latitude, longitude and a default flag. Only name has a
 * setter, so it is the only field that can change after the object is built. toString takes the
 * first street line with more than three non-blank characters, falls back to landMark, and joins
 * that line with the name and postal code.
 */
package com.com.garbera.model;

public class AllAddressModel {
    private String _id;
    private String aid;
    private String name;
    private String line1;
    private String line2;
    private String unitNo;
    private String floorNo;
    private String landMark;
    private String zipcode;
    private String city;
    private String state;
    private String country;
    private double lat;
    private double lon;
    private boolean isDefault;

    public String get_id() {
        return _id;
    }

    public String getAid() {
        return aid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLine1() {
        return line1;
    }

    public String getLine2() {
        return line2;
    }

    public String getUnitNo() {
        return unitNo;
    }

    public String getFloorNo() {
        return floorNo;
    }

    public String getLandMark() {
        return landMark;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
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

    public boolean isDefault() {
        return isDefault;
    }

    /** What the address dropdowns show: the address as the home card shows it (name, line, postal code); their own "ADD ADDRESS" entry shows its name. */
    @Override
    public String toString() {
        // Trimmed lengths decide the line. With line1 "12" and line2 "Main Street" the result is
        // "Main Street", and when both lines have three characters or fewer, landMark is used as
        // it is.
        String line = line1 != null && line1.trim().length() > 3 ? line1 : line2 != null && line2.trim().length() > 3 ? line2 : landMark;
        // A null or blank chosen line and a null zipcode each drop out with their comma, so name
        // "Home", line "Main Street" and no zipcode give "Home,Main Street".
        return name + (line == null || line.trim().isEmpty() ? "" : "," + line) + (zipcode == null ? "" : "," + zipcode);
    }

}
