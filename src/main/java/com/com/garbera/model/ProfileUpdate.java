/*
 * Holds two read-only strings, emailidupdated and newemail, with no other state or behaviour.
 */
package com.com.garbera.model;

public class ProfileUpdate {
    private String emailidupdated;
    private String newemail;

    public String getEmailidupdated() {
        return emailidupdated;
    }

    public String getNewemail() {
        return newemail;
    }
}
