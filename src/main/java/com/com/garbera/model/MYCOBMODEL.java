/*
 * Gathers the choices for one booking in a single mutable object: pickup and delivery slots and
 * times, addresses, order type and speed, payment, promo code, preferences and notes. Most values
 * are private fields behind getters and setters, but several are public fields, so they can change
 * without going through a setter. A few start with non-null defaults (slotRId, orderType,
 * orderSpeed, pAt and dAt). Nothing here validates or links related fields, so callers must keep
 * them consistent.
 */
package com.com.garbera.model;

import java.util.List;

public class MYCOBMODEL {
    private String cartID;

    public String getSlotRId() {
        return slotRId;
    }

    public void setSlotRId(String slotRId) {
        this.slotRId = slotRId;
    }

    /**
     * Starts as a non-null string, unlike most string fields here, so getSlotRId on a fresh
     * instance does not return null.
     */
    private String slotRId="";

    public String getPickUPdisT() {
        return pickUPdisT;
    }

    public void setPickUPdisT(String pickUPdisT) {
        this.pickUPdisT = pickUPdisT;
    }

    public String getPickUpseT() {
        return pickUpseT;
    }

    public void setPickUpseT(String pickUpseT) {
        this.pickUpseT = pickUpseT;
    }

    public String getDeliverydisT() {
        return deliverydisT;
    }

    public void setDeliverydisT(String deliverydisT) {
        this.deliverydisT = deliverydisT;
    }

    public String getDeliveryseT() {
        return deliveryseT;
    }

    public void setDeliveryseT(String deliveryseT) {
        this.deliveryseT = deliveryseT;
    }

    /**
     * Four strings declared together. Their accessor names differ in case, pickUPdisT versus
     * pickUpseT, so mappers matching by name must use each spelling as it stands.
     */
    private String pickUPdisT,pickUpseT,deliverydisT,deliveryseT;


    public String getJobtype() {
        return jobtype;
    }

    public void setJobtype(String jobtype) {
        this.jobtype = jobtype;
    }

    String jobtype;

    public String getPadid() {
        return padid;
    }

    public void setPadid(String padid) {
        this.padid = padid;
    }

    String padid;

    public String getPdate() {
        return pdate;
    }

    public void setPdate(String pdate) {
        this.pdate = pdate;
    }

    String pdate;

    /**
     * Holds S until setOrderType replaces it.
     */
    private String orderType="S";


    private String pref;

    public String getPref() {
        return pref;
    }

    public void setPref(String pref) {
        this.pref = pref;
    }

    public String getOrderSpeed() {
        return orderSpeed;
    }

    public void setOrderSpeed(String orderSpeed) {
        this.orderSpeed = orderSpeed;
    }

    /**
     * Holds R until setOrderSpeed replaces it.
     */
    private String orderSpeed="R";

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    private String promoCode;

    public String getDeliveryAddressId() {
        return DeliveryAddressId;
    }

    public void setDeliveryAddressId(String deliveryAddressId) {
        DeliveryAddressId = deliveryAddressId;
    }

    /**
     * DeliveryAddressId, DeliveryDate, DeliverySlotId and PaymentTypeId are public capitalised
     * fields, so direct writes bypass their setters and field-based mappers see the capitalised
     * names.
     */
    public String DeliveryAddressId;

    public String getDeliveryDate() {
        return DeliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        DeliveryDate = deliveryDate;
    }

    public String DeliveryDate;

    public long getDeliverySlotId() {
        return DeliverySlotId;
    }

    public void setDeliverySlotId(long deliverySlotId) {
        DeliverySlotId = deliverySlotId;
    }

    /**
     * A long, while slotRId is a string; the delivery slot reads 0 when never set.
     */
    public long DeliverySlotId;

    public String getPaymentTypeId() {
        return PaymentTypeId;
    }

    public void setPaymentTypeId(String paymentTypeId) {
        PaymentTypeId = paymentTypeId;
    }

    public String PaymentTypeId;

    /**
     * Set to false explicitly, which matches the default a boolean field would get anyway.
     */
    boolean crtinst = false;
    public boolean isCrtinst() {
        return crtinst;
    }

    public void setCrtinst(boolean crtinst) {
        this.crtinst = crtinst;
    }


    String pid;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    String oid;
    public String getCobid() {
        return cobid;
    }

    public void setCobid(String cobid) {
        this.cobid = cobid;
    }
    String cobid;
    String colocatedpickup;

    public String getColocatedpickup() {
        return colocatedpickup;
    }

    public void setColocatedpickup(String colocatedpickup) {
        this.colocatedpickup = colocatedpickup;
    }

    public String getModifieddate() {
        return modifieddate;
    }

    public void setModifieddate(String modifieddate) {
        this.modifieddate = modifieddate;
    }

    String modifieddate;
    boolean curtains;
    /**
     * Public, and also reachable through getdNote and setdNote; both routes share one reference,
     * so changes to the note object show through either.
     */
    public PickupDeliveryNoteModel dNote;

    public boolean isCurtains() {
        return curtains;
    }

    public void setCurtains(boolean curtains) {
        this.curtains = curtains;
    }
    /**
     * deliveryTime and ptime are strings; the isDTime and isPTime flags below are separate and are
     * not touched by these setters.
     */
    private String deliveryTime;
    private String ptime;


    /**
     * days is an int defaulting to 0, while estimateDeliveryDays below is kept as a string;
     * neither is derived from the other.
     */
    private int days;
    private String colocatedDelivery;
    private String frequency;
    private boolean updateprf;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getPtime() {
        return ptime;
    }

    public void setPtime(String ptime) {
        this.ptime = ptime;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getColocatedDelivery() {
        return colocatedDelivery;
    }

    public void setColocatedDelivery(String colocatedDelivery) {
        this.colocatedDelivery = colocatedDelivery;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public boolean isUpdateprf() {
        return updateprf;
    }

    public void setUpdateprf(boolean updateprf) {
        this.updateprf = updateprf;
    }

    private boolean updateRecurring;
    private String status;


    private String estimateDeliveryDays;




    private int curtainRooms;
    private boolean fromUpdateScreen;
    /**
     * Fields and methods live in separate namespaces in Java, so the field isDTime and the method
     * isDTime() can share a name. The fields are public, so they can also be written directly.
     */
    public boolean isCardSelected,isDTime, isPTime;

    public boolean isDTime() {
        return isDTime;
    }

    public void setDTime(boolean DTime) {
        isDTime = DTime;
    }

    public boolean isPTime() {
        return isPTime;
    }

    public void setPTime(boolean PTime) {
        isPTime = PTime;
    }

    public boolean isCardSelected() {
        return isCardSelected;
    }

    public void setCardSelected(boolean cardSelected) {
        isCardSelected = cardSelected;
    }




    public boolean isUpdateRecurring() {
        return updateRecurring;
    }

    public void setUpdateRecurring(boolean updateRecurring) {
        this.updateRecurring = updateRecurring;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEstimateDeliveryDays() {
        return estimateDeliveryDays;
    }

    public void setEstimateDeliveryDays(String estimateDeliveryDays) {
        this.estimateDeliveryDays = estimateDeliveryDays;
    }




    public void setCurtainRooms(int curtainInt) {
        curtainRooms = curtainInt;
    }

    public int getCurtainRooms() {
        return curtainRooms;
    }

    /**
     * isFromUpdateScreen and getFromUpdateScreen both return the same field, so either name reads
     * the same value.
     */
    public boolean isFromUpdateScreen() {
        return fromUpdateScreen;
    }

    public void setFromUpdateScreen(boolean fromUpdateScreen) {
        this.fromUpdateScreen = fromUpdateScreen;
    }

    public boolean getFromUpdateScreen() {
        return this.fromUpdateScreen;
    }



    /**
     * The setter parameter is cartId while the field is cartID; only the field name matters to
     * field-based mappers.
     */
    public void setCartID(String cartId) {
        cartID = cartId;
    }
    public String getCartID() {
        return cartID;
    }

    /**
     * Stores the given list reference itself, so later changes to the caller's list show through
     * getCartPrefences.
     */
    public void setCartPrefences(List<Preference> cartPrefences) {
        this.cartPrefences = cartPrefences;
    }
    public List<Preference> getCartPrefences() {
        return cartPrefences;
    }

    private List<Preference> cartPrefences;
    /**
     * garberaPass, desc and dpid are public fields with accessors, so they too can change without
     * a setter call.
     */
    public boolean garberaPass;
    public String desc,dpid;

    public boolean isGarberaPass() {
        return garberaPass;
    }

    public void setGarberaPass(boolean garberaPass) {
        this.garberaPass = garberaPass;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDpid() {
        return dpid;
    }

    public void setDpid(String dpid) {
        this.dpid = dpid;
    }



    public PickupDeliveryNoteModel getdNote() {
        return dNote;
    }

    public void setdNote(PickupDeliveryNoteModel dNote) {
        this.dNote = dNote;
    }

    /**
     * Pickup and delivery places both default to door until their setters replace them.
     */
    public String pAt = "door";
    public String dAt = "door";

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
}
