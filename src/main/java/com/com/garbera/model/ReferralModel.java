/*
 * Describes a referral: referBy, amount, referExpierDays, minOrderVal and status, all as read-only
 * strings, so amounts and day counts need parsing before arithmetic.
 */
package com.com.garbera.model;

public class ReferralModel {
    private String referBy;
    private String amount;
    private String referExpierDays;
    private String minOrderVal;
    private String status;

    public String getReferBy() {
        return referBy;
    }

    public String getAmount() {
        return amount;
    }

    public String getReferExpierDays() {
        return referExpierDays;
    }

    public String getMinOrderVal() {
        return minOrderVal;
    }

    public String getStatus() {
        return status;
    }

}
