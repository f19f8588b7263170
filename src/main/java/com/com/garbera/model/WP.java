/*
 * Holds two read-only strings, lt and ln.
 */
package com.com.garbera.model;

public class WP {
    private String lt;
    private String ln;

    public String getLt() {
        return lt;
    }

    public String getLn() {
        return ln;
    }
}
