/*
 * Holds cart state as a mutable bean: string identifiers and a status, two String-keyed maps of
 * ServiceCartModel, payment and address ids, a PromoModel, a list of Preference and a set of boxed
 * bill amounts. No method computes or checks anything. Each getter hands back the stored reference
 * and each setter overwrites it, so amounts such as total or dueBillAmount hold only what a caller
 * assigned. Fields with no initialiser start null; only isRemove starts with a value, false.
 */
package com.com.garbera.model;

import java.util.HashMap;
import java.util.List;

public class UserCartModel {
    /**
     * Fields without a modifier are package-private, so code in this package can change them
     * directly and bypass the setters.
     */
    String _id;
    String status;
    Double total;
    /**
     * getServices returns this same map instance, so entries added to or removed from the returned
     * map change the cart. The map stays null until setServices is called.
     */
    HashMap<String,ServiceCartModel> services;
    /**
     * Same key and value types as services but a separate map; setBags swaps the reference and
     * never merges entries.
     */
    HashMap<String,ServiceCartModel> bags;
    String oid;
    String cartId,orderSpeed;
    String uid;
    String t;
    String paymentTypeId;
    PromoModel promo;
    String pickupAddressId,deliveryAddressId;
    /**
     * Public boxed Float amounts, so any class can also assign them directly. Each is null until
     * set, and unboxing a null one, as in walletAmount + gstAmount, throws NullPointerException.
     */
    public Float walletAmount,gstAmount,cashback,dueBillAmount,freeAmount,grossBillAmount;
    /**
     * Double while the amounts above are Float, so combining it with them widens the result to
     * double.
     */
    public Double garberaPassDiscount;

    /**
     * Reads logisticsFee, which is declared further down; a method body may use a field declared
     * later in the class.
     */
    public Float getLogisticsFee() {
        return logisticsFee;
    }

    public void setLogisticsFee(Float logisticsFee) {
        this.logisticsFee = logisticsFee;
    }

    public Float logisticsFee;
    public Float promoAmount;
    public List<Preference> preferences;
    /**
     * Primitive, so it starts false and can never be null, unlike the boxed amounts. It is read
     * through isRemove and written through setRemove.
     */
    boolean isRemove=false;

    public Double getGarberaPassDiscount() {
        return garberaPassDiscount;
    }

    public void setGarberaPassDiscount(Double garberaPassDiscount) {
        this.garberaPassDiscount = garberaPassDiscount;
    }

    public String getPaymentTypeId() {
        return paymentTypeId;
    }

    public void setPaymentTypeId(String paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    public String getPickupAddressId() {
        return pickupAddressId;
    }

    public void setPickupAddressId(String pickupAddressId) {
        this.pickupAddressId = pickupAddressId;
    }

    public String getDeliveryAddressId() {
        return deliveryAddressId;
    }

    public void setDeliveryAddressId(String deliveryAddressId) {
        this.deliveryAddressId = deliveryAddressId;
    }

    public List<Preference> getPreferences() {
        return preferences;
    }

    public void setPreferences(List<Preference> preferences) {
        this.preferences = preferences;
    }

    public PromoModel getPromo() {
        return promo;
    }

    public void setPromo(PromoModel promo) {
        this.promo = promo;
    }

    public Float getPromoAmount() {
        return promoAmount;
    }

    public void setPromoAmount(Float promoAmount) {
        this.promoAmount = promoAmount;
    }

    public Float getFreeAmount() {
        return freeAmount;
    }

    public void setFreeAmount(Float freeAmount) {
        this.freeAmount = freeAmount;
    }

    public Float getGstAmount() {
        return gstAmount;
    }

    public void setGstAmount(Float gstAmount) {
        this.gstAmount = gstAmount;
    }

    public Float getGrossBillAmount() {
        return grossBillAmount;
    }

    public void setGrossBillAmount(Float grossBillAmount) {
        this.grossBillAmount = grossBillAmount;
    }

    public Float getWalletAmount() {
        return walletAmount;
    }

    public void setWalletAmount(Float walletAmount) {
        this.walletAmount = walletAmount;
    }

    public Float getDueBillAmount() {
        return dueBillAmount;
    }

    public void setDueBillAmount(Float dueBillAmount) {
        this.dueBillAmount = dueBillAmount;
    }

    public Float getCashback() {
        return cashback;
    }

    public void setCashback(Float cashback) {
        this.cashback = cashback;
    }

    public HashMap<String, ServiceCartModel> getBags() {
        return bags;
    }

    public void setBags(HashMap<String, ServiceCartModel> bags) {
        this.bags = bags;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public HashMap<String, ServiceCartModel> getServices() {
        return services;
    }

    public void setServices(HashMap<String, ServiceCartModel> services) {
        this.services = services;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getOrderSpeed() {
        return orderSpeed;
    }

    public void setOrderSpeed(String orderSpeed) {
        this.orderSpeed = orderSpeed;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public void setRemove(boolean remove){
        isRemove=remove;
    }
    public boolean isRemove() {
        return isRemove;
    }
}
