/*
 * Describes one option by its key, name, type and value text, plus a Double price that may be
 * null, so check it before unboxing.
 */
package com.com.garbera.model;

public class OptionParams {
    private String key;
    private String name;
    private String type;
    private String value;
    private Double price;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public Double getPrice() {
        return price;
    }

}
