/*
 * Carries one order between JSON and app code: ids for the order, the user, addresses and slots,
 * pickup and delivery dates as strings, payment and status fields, notes, preferences and amounts.
 * Gson uses each field's own name as its key, since every @SerializedName here repeats the field
 * name. Fields without @Expose, such as pAt, dAt, cPid and promoCode, are skipped only by a Gson
 * built to honour @Expose. Each accessor reads or writes one field with no checks, except
 * deliverAtDoor, whose boxed value reads back as false whenever it is null.
 */
package com.com.garbera.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * No field has an initial value beyond Java defaults: null for references, false for booleans and
 * 0 for numbers.
 */
public class OrderModel  {
    @Expose
    @SerializedName("orderNo")
    private String orderNo;

    String pAt;
    String dAt;
    boolean itisRoutine;

    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }

    /**
     * A missing pass key leaves false, so an absent value reads the same as an explicit false.
     */
    boolean pass;

    public boolean isItisRoutine() {
        return itisRoutine;
    }

    public void setItisRoutine(boolean itisRoutine) {
        this.itisRoutine = itisRoutine;
    }

    public int getNoOfRoom() {
        return noOfRoom;
    }

    public void setNoOfRoom(int noOfRoom) {
        this.noOfRoom = noOfRoom;
    }

    /**
     * Defaults to 0 when absent; nothing here rejects negative counts.
     */
    int noOfRoom;

   /**
    * Gson builds these nested objects from JSON objects under keys dNote and ser, leaving null
    * when a key is absent.
    */
   PickupDeliveryNoteModel dNote;
    SurChargeDiscountModel ser;

    public PickupDeliveryNoteModel getdNote() {
        return dNote;
    }

    public void setdNote(PickupDeliveryNoteModel dNote) {
        this.dNote = dNote;
    }

    public String getpAt() {
        return pAt;
    }

    public void setpAt(String pAt) {
        this.pAt = pAt;
    }

    public String getdAt() {
        return dAt;
    }

    public void setdAt(String dAt) {
        this.dAt = dAt;
    }

    public SurChargeDiscountModel getSer() {
        return ser;
    }

    public void setSer(SurChargeDiscountModel ser) {
        this.ser = ser;
    }

    public String getcPid() {
        return cPid;
    }

    public void setcPid(String cPid) {
        this.cPid = cPid;
    }

    public String getPpid() {
        return ppid;
    }

    public void setPpid(String ppid) {
        this.ppid = ppid;
    }

    public String getDpid() {
        return dpid;
    }

    public void setDpid(String dpid) {
        this.dpid = dpid;
    }

    public String getPiingoName() {
        return piingoName;
    }

    public void setPiingoName(String piingoName) {
        this.piingoName = piingoName;
    }

    public String getPiingoImg() {
        return piingoImg;
    }

    public void setPiingoImg(String piingoImg) {
        this.piingoImg = piingoImg;
    }

    public boolean isTrackingStatus() {
        return trackingStatus;
    }

    public void setTrackingStatus(boolean trackingStatus) {
        this.trackingStatus = trackingStatus;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    String cPid;
    String ppid;
    String dpid;
    String piingoName;

    String piingoImg;
           boolean trackingStatus;
    String statusCode;
    String statusMsg;
    /**
     * amount and orderAmount are separate doubles with no link; setting one leaves the other at
     * its own value, 0.0 by default.
     */
    private double amount;

    /**
     * Boxed overload: passing null stores null, which both getters then report as false.
     */
    public void setDeliverAtDoor(Boolean deliverAtDoor) {
        this.deliverAtDoor = deliverAtDoor;
    }

    public String getPcmsg() {
        return pcmsg;
    }

    public void setPcmsg(String pcmsg) {
        this.pcmsg = pcmsg;
    }

    String pcmsg;

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    String displayMessage;
    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    /**
     * Free-form text; no set of allowed values is checked here.
     */
    String billStatus;
private double orderAmount;

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    /**
     * Reads deliverAtDoor, returning false until a setter has stored a non-null value.
     */
    public boolean isDeliverAtDoor() {
        return Boolean.TRUE.equals(deliverAtDoor);
    }

    /**
     * Boxed, so it has three states: null (never set, or set to null), true and false; only true
     * makes the getters return true.
     */
    private Boolean deliverAtDoor;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    private String userName;

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    private String direction;

    /**
     * Returns the stored list itself, so a caller that edits it changes this model.
     */
    public List<AllAddressModel> getCurrentAddress() {
        return currentAddress;
    }

    public void setCurrentAddress(List<AllAddressModel> currentAddress) {
        this.currentAddress = currentAddress;
    }

    private List<AllAddressModel> currentAddress;

    /**
     * Same answer as isDeliverAtDoor; a stored null yields false from both.
     */
    public boolean getDeliverAtDoor() {
        return Boolean.TRUE.equals(deliverAtDoor);
    }

    /**
     * Primitive overload; the value is autoboxed, so after this call the field is never null.
     */
    public void setDeliverAtDoor(boolean deliverAtDoor) {
        this.deliverAtDoor = deliverAtDoor;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderSpeed() {
        return orderSpeed;
    }

    public void setOrderSpeed(String orderSpeed) {
        this.orderSpeed = orderSpeed;
    }

    public List<String> getServiceTypes() {
        return serviceTypes;
    }

    public void setServiceTypes(List<String> serviceTypes) {
        this.serviceTypes = serviceTypes;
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

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    public List<Preference> getPreferences() {
        return preferences;
    }

    public void setPreferences(List<Preference> preferences) {
        this.preferences = preferences;
    }

    public String getOrderBookedBy() {
        return orderBookedBy;
    }

    public void setOrderBookedBy(String orderBookedBy) {
        this.orderBookedBy = orderBookedBy;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    @Expose
    @SerializedName("oid")
    private String oid;

    public boolean isPartial() {
        return partial;
    }

    public void setPartial(boolean partial) {
        this.partial = partial;
    }

    /**
     * Primitive, so a missing partial key leaves it false.
     */
    @Expose
    @SerializedName("partial")
    boolean partial;

    @Expose
    @SerializedName("uid")
    private String uid;
    @Expose
    @SerializedName("orderType")
    private String orderType;
    @Expose
    @SerializedName("orderSpeed")
    private String orderSpeed;
    /**
     * The explicit null is the default anyway; with no serviceTypes key the getter returns null
     * rather than an empty list, so callers that loop over it must check first.
     */
    @Expose
    @SerializedName("serviceTypes")
    private List<String> serviceTypes = null;
    @Expose
    @SerializedName("pickupAddressId")
    private String pickupAddressId;
    @Expose
    @SerializedName("pickUpDate")
    private String pickUpDate;
    @Expose
    @SerializedName("pickUpSlotId")
    private String pickUpSlotId;
    @Expose
    @SerializedName("deliveryAddressId")
    private String deliveryAddressId;
    @Expose
    @SerializedName("deliveryDate")
    private String deliveryDate;
    @Expose
    @SerializedName("deliverySlotId")
    private String deliverySlotId;

    @Expose
    @SerializedName("paymentTypeId")
    private String paymentTypeId;
    @Expose
    @SerializedName("notes")
    private String notes;
    /**
     * Same null default as serviceTypes; when present, the list is whatever Gson builds from the
     * preferences array.
     */
    @Expose
    @SerializedName("preferences")
    private List<Preference> preferences = null;
    @Expose
    @SerializedName("orderBookedBy")
    private String orderBookedBy;
    @Expose
    @SerializedName("status")
    private Status status;
    private String promoCode;
}
