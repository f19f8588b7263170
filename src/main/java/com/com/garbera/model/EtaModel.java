/*
 * Holds mutable slot, timing and position values and carries no serialization annotations, so any
 * mapping tool must match these field and accessor names exactly. Each accessor only reads or
 * writes its field, and primitives start at 0 or false while strings start at null until set.
 */
package com.com.garbera.model;

public class EtaModel {
    public String getSlotRId() {
        return slotRId;
    }

    public void setSlotRId(String slotRId) {
        this.slotRId = slotRId;
    }

    String slotRId;

    public String getPickUpDate() {
        return pickUpDate;
    }

    public void setPickUpDate(String pickUpDate) {
        this.pickUpDate = pickUpDate;
    }

    String pickUpDate;

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    int s;
    String se;
    String seT;

    public String getSe() {
        return se;
    }

    public void setSe(String se) {
        this.se = se;
    }

    public String getSeT() {
        return seT;
    }

    public void setSeT(String seT) {
        this.seT = seT;
    }

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public String getDisT() {
        return disT;
    }

    public void setDisT(String disT) {
        this.disT = disT;
    }

    String dis;
    String disT;

    String slot,slotId;

    public String getSlot() {
        return slot;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    /**
     * The accessors isItCurrentSlot and setItCurrentSlot form a bean property named itCurrentSlot,
     * but the field itself is named isItCurrentSlot, so field-based and accessor-based mappers see
     * different names.
     */
    boolean isItCurrentSlot;

    public boolean isItCurrentSlot() {
        return isItCurrentSlot;
    }

    public void setItCurrentSlot(boolean itCurrentSlot) {
        isItCurrentSlot = itCurrentSlot;
    }

    public boolean isTracking() {
        return tracking;
    }

    public void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

    boolean tracking;

    /**
     * The getter is spelled getrTime, so bean introspection names this property rTime, which
     * matches the field.
     */
    public long getrTime() {
        return rTime;
    }

    public void setrTime(long rTime) {
        this.rTime = rTime;
    }

    long rTime;

    String pid;
    /**
     * eta and rTime are raw longs; nothing here converts them or checks their units or range.
     */
    long eta;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public long getEta() {
        return eta;
    }

    public void setEta(long eta) {
        this.eta = eta;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public long getNoOfPiingo() {
        return noOfPiingo;
    }

    public void setNoOfPiingo(long noOfPiingo) {
        this.noOfPiingo = noOfPiingo;
    }

    String name;
    String image;
    /**
     * lat and lon are primitives, so an unset position reads as 0.0, 0.0 rather than as absent.
     */
    double lat;
    double lon;
    /**
     * Kept as a long and not tied to any other field here.
     */
    long noOfPiingo;
}
