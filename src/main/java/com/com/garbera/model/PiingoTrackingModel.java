/*
 * Holds an order id oid, an integer eta and a list ts of coordinate points.
 */
package com.com.garbera.model;

import java.util.List;

public class PiingoTrackingModel {
    private String oid;
    private int eta;
    private List<PiingoLatLonModel> ts;

    public String getOid() {
        return oid;
    }

    public int getEta() {
        return eta;
    }

    public List<PiingoLatLonModel> getTs() {
        return ts;
    }
}
