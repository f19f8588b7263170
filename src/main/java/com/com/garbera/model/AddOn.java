/*
 * Carries one add-on's code, name and price as strings, exposed only through getters.
 */
package com.com.garbera.model;

public class AddOn {
    private String code;
    private String name;
    private String price;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

}
