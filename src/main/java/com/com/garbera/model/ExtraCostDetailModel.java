/*
 * Pairs the name of an extra cost with its value, kept as text.
 */
package com.com.garbera.model;

public class ExtraCostDetailModel {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
