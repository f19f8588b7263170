/*
 * Holds a user's profile as read from a response: name, email and phone, the aPhone, aPhoneT and
 * aPhoneOO fields, prefPhone, refCode, csn, transactionPin, a list of Preference entries and a
 * PickupDeliveryNoteModel.
 */
package com.com.garbera.model;

import java.util.List;

public class ProfileModel {
    private String name;
    private String email;
    private String phone;
    private String aPhone;
    private String aPhoneT;
    private String aPhoneOO;
    private String prefPhone;
    private String refCode;
    private String csn;
    private String transactionPin;
    private List<Preference> preferences;
    /**
     * dNote is public as well as having the getter getdNote, so code can read or replace it
     * directly without a setter.
     */
    public PickupDeliveryNoteModel dNote;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getaPhone() {
        return aPhone;
    }

    public String getaPhoneT() {
        return aPhoneT;
    }

    public String getaPhoneOO() {
        return aPhoneOO;
    }

    public String getPrefPhone() {
        return prefPhone;
    }

    public String getRefCode() {
        return refCode;
    }

    public String getCsn() {
        return csn;
    }

    public String getTransactionPin() {
        return transactionPin;
    }

    /**
     * transactionPin is the only private field here with a setter.
     */
    public void setTransactionPin(String transactionPin) {
        this.transactionPin = transactionPin;
    }

    public List<Preference> getPreferences() {
        return preferences;
    }

    public PickupDeliveryNoteModel getdNote() {
        return dNote;
    }

}
