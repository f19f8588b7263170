/*
 * Wraps a user-details response: the int s, error and message texts, and the user's ProfileModel.
 */
package com.com.garbera.model;

public class GarberaUserDetails {
    private int s;
    private String error;
    private String msg;
    private ProfileModel user;

    public int getS() {
        return s;
    }

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public ProfileModel getUser() {
        return user;
    }
}
