/*
 * Wraps a single polyline value in a bean with one getter and setter.
 */
package com.com.garbera.model;

public class steps {

    polyline polyline;

    public com.com.garbera.model.polyline getPolyline() {
        return polyline;
    }

    public void setPolyline(com.com.garbera.model.polyline polyline) {
        this.polyline = polyline;
    }
}
