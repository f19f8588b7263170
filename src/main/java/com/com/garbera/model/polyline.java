/*
 * Holds one read-only points string and does no parsing of it.
 */
package com.com.garbera.model;

public class polyline {
    private String points;

    public String getPoints() {
        return points;
    }
}
