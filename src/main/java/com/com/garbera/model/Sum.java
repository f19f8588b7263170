/*
 * Holds one read-only string, ta, and no other state.
 */
package com.com.garbera.model;

public class Sum {
    private String ta;

    public String getTa() {
        return ta;
    }
}
