/*
 * Pairs a serviceTypesId with the list of EachBagDetails entries under it.
 */
package com.com.garbera.model;

import java.util.List;

public class ViewBagModel {
    private String serviceTypesId;
    private List<EachBagDetails> bag;

    public String getServiceTypesId() {
        return serviceTypesId;
    }

    public List<EachBagDetails> getBag() {
        return bag;
    }
}
