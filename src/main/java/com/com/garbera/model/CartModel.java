/*
 * Holds one cart entry: a service type, a weight kept as text, and the list of ItemModel lines,
 * each readable and replaceable through its getter and setter.
 */
package com.com.garbera.model;

import java.util.List;

public class CartModel {
    private String serviceType;
    private String weight;
    private List<ItemModel> items;

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public List<ItemModel> getItems() {
        return items;
    }

    public void setItems(List<ItemModel> items) {
        this.items = items;
    }
}
