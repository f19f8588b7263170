/*
 * Describes one coupon: id, name, eDate, type, value and image, all kept as read-only strings, so
 * the value must be parsed before it is used in a calculation.
 */
package com.com.garbera.model;

public class PromoModel {
    private String couponId;
    private String name;
    private String eDate;
    private String type;
    private String value;
    private String image;

    public String getCouponId() {
        return couponId;
    }

    public String getName() {
        return name;
    }

    public String geteDate() {
        return eDate;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getImage() {
        return image;
    }
}
