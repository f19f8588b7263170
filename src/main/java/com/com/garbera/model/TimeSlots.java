/*
 * Plain holder for one slot record: six strings, a long id and two boolean flags, each with a
 * getter and setter and no other logic.
 */
package com.com.garbera.model;

public class TimeSlots {
    private String pid;
    /**
     * This is a primitive long, so it reads 0 rather than null when it is never set.
     */
    private long id;
    private String slot;
    /**
     * sf and cl both default to false, and their getters follow the isX pattern as isSf and isCl.
     */
    private boolean sf;
    private boolean cl;
    private String dis;

    public String getDisT() {
        return disT;
    }

    public void setDisT(String disT) {
        this.disT = disT;
    }

    private String disT;

    public boolean isSf() {
        return sf;
    }

    public void setSf(boolean sf) {
        this.sf = sf;
    }


    public String getSeT() {
        return seT;
    }

    public void setSeT(String seT) {
        this.seT = seT;
    }

    public String getSe() {
        return se;
    }

    public void setSe(String se) {
        this.se = se;
    }

    private String seT;
    private String se;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSlot() {
        return slot;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public boolean isCl() {
        return cl;
    }

    public void setCl(boolean cl) {
        this.cl = cl;
    }

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }
}
