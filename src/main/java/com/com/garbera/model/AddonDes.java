/*
 * Pairs an add-on code with its description text, both read-only strings.
 */
package com.com.garbera.model;

public class AddonDes {
    private String code;
    private String desc;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

}
