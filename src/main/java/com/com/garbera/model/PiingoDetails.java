/*
 * Holds the pid, name, image reference and phone number of one person, all as read-only strings.
 */
package com.com.garbera.model;

public class PiingoDetails {
    private String pid;
    private String name;
    private String image;
    private String phone;

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPhone() {
        return phone;
    }

}
