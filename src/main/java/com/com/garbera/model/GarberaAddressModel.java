/*
 * Wraps an address-list response: the int s, an error text, and the AllAddressModel list, which is
 * read from the JSON key em.
 */
package com.com.garbera.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GarberaAddressModel {
    private int s;
    private String error;
    @SerializedName("em")
    private List<AllAddressModel> allAddressModel;

    public int getS() {
        return s;
    }

    public String getError() {
        return error;
    }

    public List<AllAddressModel> getAllAddressModel() {
        return allAddressModel;
    }
}
