/*
 * Holds one recurring order: the next pickup and a flag for it, weekday strings for pickup and
 * delivery, a status, a frequency, ids, address, date and slot fields, a payment type, notes, who
 * booked it, preferences and service types. No field carries an annotation, so when Gson builds
 * it, as inside GarberaUpdateRecurringModel, each key maps to the field of the same name. Each
 * accessor reads or writes one field directly with no validation. rStatus has two getter and
 * setter pairs that share the one field.
 */
package com.com.garbera.model;

import java.util.List;

public class RecurringOrderModel {
    /**
     * Kept as a raw string; nothing here parses or checks it.
     */
    private String nextPickUp;

    public boolean isNextPickUpService() {
        return nextPickUpService;
    }

    public void setNextPickUpService(boolean nextPickUpService) {
        this.nextPickUpService = nextPickUpService;
    }

    /**
     * Primitive, so it reads false until set, and also when the JSON omits it.
     */
    private boolean nextPickUpService;

    public String getNextPickUp() {
        return nextPickUp;
    }

    public void setNextPickUp(String nextPickUp) {
        this.nextPickUp = nextPickUp;
    }

    /**
     * Plain strings with no format rule here; a missing key leaves each null.
     */
    private String pickUpWeekDate;
    private String deliveryWeekDate;
    private String rStatus;
    private String frequency;
    private String roid;
    private String uid;

    public String getPickUpWeekDate() {
        return pickUpWeekDate;
    }

    public void setPickUpWeekDate(String pickUpWeekDate) {
        this.pickUpWeekDate = pickUpWeekDate;
    }

    public String getDeliveryWeekDate() {
        return deliveryWeekDate;
    }

    public void setDeliveryWeekDate(String deliveryWeekDate) {
        this.deliveryWeekDate = deliveryWeekDate;
    }

    /**
     * getrStatus and getRStatus return the same field, and setrStatus and setRStatus write it; a
     * write through either pair is seen by both getters.
     */
    public String getrStatus() {
        return rStatus;
    }

    public void setrStatus(String rStatus) {
        this.rStatus = rStatus;
    }

    public List<Preference> getPreferences() {
        return preferences;
    }

    public void setPreferences(List<Preference> preferences) {
        this.preferences = preferences;
    }

    /**
     * Null until set; the getter hands back the stored list itself, so a caller's edits change
     * this model.
     */
    private List<Preference> preferences;

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getRoid() {
        return roid;
    }

    public void setRoid(String roid) {
        this.roid = roid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOrderSpeed() {
        return orderSpeed;
    }

    public void setOrderSpeed(String orderSpeed) {
        this.orderSpeed = orderSpeed;
    }

    public String getPickupAddressId() {
        return pickupAddressId;
    }

    public void setPickupAddressId(String pickupAddressId) {
        this.pickupAddressId = pickupAddressId;
    }

    public String getPickUpDate() {
        return pickUpDate;
    }

    public void setPickUpDate(String pickUpDate) {
        this.pickUpDate = pickUpDate;
    }

    public String getPickUpSlotId() {
        return pickUpSlotId;
    }

    public void setPickUpSlotId(String pickUpSlotId) {
        this.pickUpSlotId = pickUpSlotId;
    }

    public String getDeliveryAddressId() {
        return deliveryAddressId;
    }

    public void setDeliveryAddressId(String deliveryAddressId) {
        this.deliveryAddressId = deliveryAddressId;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getDeliverySlotId() {
        return deliverySlotId;
    }

    public void setDeliverySlotId(String deliverySlotId) {
        this.deliverySlotId = deliverySlotId;
    }

    public String getPaymentTypeId() {
        return paymentTypeId;
    }

    public void setPaymentTypeId(String paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getOrderBookedBy() {
        return orderBookedBy;
    }

    public void setOrderBookedBy(String orderBookedBy) {
        this.orderBookedBy = orderBookedBy;
    }

    /**
     * Duplicate of getrStatus: after setrStatus with x, this also returns x.
     */
    public String getRStatus() {
        return rStatus;
    }

    public void setRStatus(String rStatus) {
        this.rStatus = rStatus;
    }

    public List<String> getServiceTypes() {
        return serviceTypes;
    }

    public void setServiceTypes(List<String> serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    /**
     * These fields share names with OrderModel's scheduling fields but are separate; nothing here
     * copies values between the two classes.
     */
    private String orderSpeed;

    private String pickupAddressId;
    private String pickUpDate;
    private String pickUpSlotId;
    private String deliveryAddressId;
    private String deliveryDate;
    private String deliverySlotId;
    private String paymentTypeId;
    private String notes;
    private String orderBookedBy;
    /**
     * The explicit null matches the default, so a missing serviceTypes key gives null, not an
     * empty list.
     */
    private List<String> serviceTypes = null;
}
