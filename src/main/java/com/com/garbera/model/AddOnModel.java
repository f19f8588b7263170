/*
 * Wraps a list of AddOn entries in the field addOn, read-only.
 */
package com.com.garbera.model;

import java.util.List;

public class AddOnModel {
    private List<AddOn> addOn;

    public List<AddOn> getAddOn() {
        return addOn;
    }
}
