/*
 * Describes one selectable day: date and name text, a dis string that is the only field with a
 * setter, a message, holiday and full flags, and the TimeSlots offered on that day.
 */
package com.com.garbera.model;

import java.util.List;

public class Dates {
    private String date;
    private String name;
    private String dis;
    private String msg;
    private boolean holiday;
    private boolean full;
    private List<TimeSlots> slots;

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isHoliday() {
        return holiday;
    }

    public boolean isFull() {
        return full;
    }

    public List<TimeSlots> getSlots() {
        return slots;
    }
}
