/*
 * Holds a single read-only code string for one setting entry.
 */
package com.com.garbera.model;

public class Setting {
    private String code;

    public String getCode() {
        return code;
    }
}
