/*
 * Pairs a frequency option's display name with its value, both read-only strings.
 */
package com.com.garbera.model;

public class FrequencyModel {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
