/*
 * Wraps a promo response: the int s, an error text, and a code with its description.
 */
package com.com.garbera.model;

public class PromoSuccessModel {
    private int s;
    private String error;
    private String code;
    private String desc;

    public int getS() {
        return s;
    }

    public String getError() {
        return error;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

}
