/*
 * Wraps one HashMap from String keys to ServiceCartModel, stored and returned by reference with no
 * copying.
 */
package com.com.garbera.model;

import java.util.HashMap;

public class BagsCartModel {

    HashMap<String, ServiceCartModel> services;

    public HashMap<String, ServiceCartModel> getServices() {
        return services;
    }

    public void setServices(HashMap<String, ServiceCartModel> services) {
        this.services = services;
    }
}
