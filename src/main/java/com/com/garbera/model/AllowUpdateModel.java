/*
 * A plain holder of yes/no values parsed from JSON by Gson. Fifteen Boolean fields are bound to
 * JSON keys of the same names through @SerializedName and @Expose. Three more, cart,
 * deliveryDatePrepond and promoCode, are primitive boolean fields with no annotations. Every
 * accessor only reads or writes its own field, and no logic links one value to another, so the
 * caller decides what any combination means.
 */
package com.com.garbera.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllowUpdateModel {

    /**
     * These are boxed Boolean rather than boolean, so a key missing from the JSON leaves the field
     * null instead of false. A caller that writes if (model.getOrderType()) unboxes the value and
     * throws NullPointerException on null; Boolean.TRUE.equals(...) treats a missing key as false.
     */
    @Expose
    @SerializedName("orderType")
    private Boolean orderType;

    @Expose
    @SerializedName("serviceType")
    private Boolean serviceType;

    @Expose
    @SerializedName("orderSpeed")
    private Boolean orderSpeed;

    @Expose
    @SerializedName("pickupAddress")
    private Boolean pickupAddress;

    @Expose
    @SerializedName("pickupDate")
    private Boolean pickupDate;

    @Expose
    @SerializedName("pickupSlot")
    private Boolean pickupSlot;

    @Expose
    @SerializedName("deliveryAddress")
    private Boolean deliveryAddress;

    @Expose
    @SerializedName("deliveryDate")
    private Boolean deliveryDate;

    @Expose
    @SerializedName("deliverySlot")
    private Boolean deliverySlot;

    @Expose
    @SerializedName("payment")
    private Boolean payment;

    @Expose
    @SerializedName("coupon")
    private Boolean coupon;

    @Expose
    @SerializedName("frequency")
    private Boolean frequency;

    @Expose
    @SerializedName("cancel")
    private Boolean cancel;

    @Expose
    @SerializedName("notes")
    private Boolean notes;

    @Expose
    @SerializedName("preferences")
    private Boolean preferences;

    boolean cart;

    boolean deliveryDatePrepond;

    /**
     * The accessors for promoCode sit above its field declaration; the position has no effect
     * because the field has no initializer.
     */
    public boolean isPromoCode() {
        return promoCode;
    }

    public void setPromoCode(boolean promoCode) {
        this.promoCode = promoCode;
    }

    boolean promoCode;

    public boolean isDeliveryDatePrepond() {
        return deliveryDatePrepond;
    }

    public void setDeliveryDatePrepond(boolean deliveryDatePrepond) {
        this.deliveryDatePrepond = deliveryDatePrepond;
    }

    public boolean isCart() {
        return cart;
    }

    public void setCart(boolean cart) {
        this.cart = cart;
    }

    /**
     * Each Boolean getter returns the stored object exactly as it is, including null.
     */
    public Boolean getOrderType() {
        return orderType;
    }

    public void setOrderType(Boolean orderType) {
        this.orderType = orderType;
    }

    public Boolean getServiceType() {
        return serviceType;
    }

    public void setServiceType(Boolean serviceType) {
        this.serviceType = serviceType;
    }

    public Boolean getOrderSpeed() {
        return orderSpeed;
    }

    public void setOrderSpeed(Boolean orderSpeed) {
        this.orderSpeed = orderSpeed;
    }

    public Boolean getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(Boolean pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public Boolean getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(Boolean pickupDate) {
        this.pickupDate = pickupDate;
    }

    public Boolean getPickupSlot() {
        return pickupSlot;
    }

    public void setPickupSlot(Boolean pickupSlot) {
        this.pickupSlot = pickupSlot;
    }

    public Boolean getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(Boolean deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public Boolean getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Boolean deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public Boolean getDeliverySlot() {
        return deliverySlot;
    }

    public void setDeliverySlot(Boolean deliverySlot) {
        this.deliverySlot = deliverySlot;
    }

    public Boolean getPayment() {
        return payment;
    }

    public void setPayment(Boolean payment) {
        this.payment = payment;
    }

    public Boolean getCoupon() {
        return coupon;
    }

    public void setCoupon(Boolean coupon) {
        this.coupon = coupon;
    }

    public Boolean getFrequency() {
        return frequency;
    }

    public void setFrequency(Boolean frequency) {
        this.frequency = frequency;
    }

    public Boolean getNotes() {
        return notes;
    }

    public void setNotes(Boolean notes) {
        this.notes = notes;
    }

    public Boolean getPreferences() {
        return preferences;
    }

    public void setPreferences(Boolean preferences) {
        this.preferences = preferences;
    }

    /**
     * The accessors for cancel come last, though the field is declared before notes and
     * preferences; Gson binds through the annotated fields, not the accessors, so this order
     * changes nothing.
     */
    public Boolean getCancel() {
        return cancel;
    }

    public void setCancel(Boolean cancel) {
        this.cancel = cancel;
    }

}
