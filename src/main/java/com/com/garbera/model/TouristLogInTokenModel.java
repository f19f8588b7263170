/*
 * Stores one user's record: identifiers, a verified flag, discount and price values kept as
 * strings, feedback and pending-order data, and pass-related models with a price list. Each of
 * these sits behind a getter and setter. clear() resets most of the record in one call so the same
 * object can be reused, and anything it leaves must be overwritten through setters or public
 * fields. Nothing here parses prices or discounts, so callers convert them before any arithmetic,
 * and every string reads null until it is set.
 */
package com.com.garbera.model;

import com.com.garbera.model.piingpassmodel.PiingPassPriceModel;

import java.util.List;

public class TouristLogInTokenModel {

    /**
     * Most fields here are package-private, so classes in the same package can read and write them
     * without the setters.
     */
    String uid;
    String t;
    String phone;
    /**
     * Primitive booleans such as verified default to false, so a flag that was never set can't be
     * told apart from one set to false.
     */
    boolean verified;
    /**
     * freeWashDiscount, recDiscount and recDiscountType are strings, so a caller applying a
     * discount must parse the value and interpret the type itself.
     */
    String freeWashDiscount;
    String userType;
    String refCode;
    String recDiscount;
    String recDiscountType;
    String refMessage;
    boolean pendingOrder;
    /**
     * pendingOrderId is stored apart from the pendingOrder flag. Nothing here keeps the two
     * consistent, so either can be set without the other.
     */
    String pendingOrderId;
    /**
     * email and password are private, unlike the fields around them. Only their own getters and
     * setters reach them, and clear() sets both to null.
     */
    private String email;
    private String password;
    /**
     * The accessors for dFeedBack and pFeedBack are isdFeedBack and ispFeedBack, which keep the
     * lower-case letter after "is".
     */
    boolean dFeedBack;
    boolean pFeedBack;
    String feedBackOid;
    /**
     * Prices such as clipHangerPrice and foldPrice are strings, so parse them before arithmetic
     * and expect null after clear().
     */
    String clipHangerPrice;
    String foldPrice;
    String curtainCleaning;
    /**
     * referralCodeMsg is stored as given, and clear() resets it to null.
     */
    String referralCodeMsg;
    /**
     * clear() resets pass and passRefCode, unlike the Garbera Pass models declared below.
     */
    boolean pass;
    String passRefCode;
    /**
     * The field is named isTourist while its accessors are isTourist() and setTourist, so a
     * bean-style lookup by property name finds tourist, not isTourist.
     */
    boolean isTourist;
    String paymentGateway;
    /**
     * The public fields garberaPassDiscount, garberaPassStatusModel, garberaPassSettingsModel,
     * garberaPassPriceList and amount can be written directly by any class, bypassing their
     * setters.
     */
    public String garberaPassDiscount;
    boolean showGarberaPassAtCart;
    public GarberaPassStatusModel garberaPassStatusModel;
    public GarberaPassSettingsModel garberaPassSettingsModel;
    /**
     * Holds PiingPassPriceModel entries. The getter returns the stored list itself, which is null
     * until it is set.
     */
    public List<PiingPassPriceModel> garberaPassPriceList;
    public String amount;
    String spotPrice;
    /**
     * This is a primitive int, so it reads 0 when unset, and clear() puts it back to 0.
     */
    int activeOrders;
    /**
     * This percentage is kept as a string, so callers convert it before applying it. It is null
     * until set and again after clear().
     */
    String greenDryCleaningPercentage;

    public List<PiingPassPriceModel> getGarberaPassPriceList() {
        return garberaPassPriceList;
    }

    public void setGarberaPassPriceList(List<PiingPassPriceModel> garberaPassPriceList) {
        this.garberaPassPriceList = garberaPassPriceList;
    }

    public GarberaPassStatusModel getGarberaPassStatusModel() {
        return garberaPassStatusModel;
    }

    public void setGarberaPassStatusModel(GarberaPassStatusModel garberaPassStatusModel) {
        this.garberaPassStatusModel = garberaPassStatusModel;
    }

    public GarberaPassSettingsModel getGarberaPassSettingsModel() {
        return garberaPassSettingsModel;
    }

    public void setGarberaPassSettingsModel(GarberaPassSettingsModel garberaPassSettingsModel) {
        this.garberaPassSettingsModel = garberaPassSettingsModel;
    }

    public String getGarberaPassDiscount() {
        return garberaPassDiscount;
    }

    public void setGarberaPassDiscount(String garberaPassDiscount) {
        this.garberaPassDiscount = garberaPassDiscount;
    }

    public boolean isShowGarberaPassAtCart() {
        return showGarberaPassAtCart;
    }

    public void setShowGarberaPassAtCart(boolean showGarberaPassAtCart) {
        this.showGarberaPassAtCart = showGarberaPassAtCart;
    }

    public String getSpotPrice() {
        return spotPrice;
    }

    public void setSpotPrice(String spotPrice) {
        this.spotPrice = spotPrice;
    }

    public String getPassRefCode() {
        return passRefCode;
    }

    public void setPassRefCode(String passRefCode) {
        this.passRefCode = passRefCode;
    }

    public String getPaymentGateway() {
        return paymentGateway;
    }

    public void setPaymentGateway(String paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    public int getActiveOrders() {
        return activeOrders;
    }

    public void setActiveOrders(int activeOrders) {
        this.activeOrders = activeOrders;
    }

    public String getCurtainCleaning() {
        return curtainCleaning;
    }

    public void setCurtainCleaning(String curtainCleaning) {
        this.curtainCleaning = curtainCleaning;
    }

    public String getReferralCodeMsg() {
        return referralCodeMsg;
    }

    public void setReferralCodeMsg(String referralCodeMsg) {
        this.referralCodeMsg = referralCodeMsg;
    }

    public String getBagCleaning() {
        return bagCleaning;
    }

    public void setBagCleaning(String bagCleaning) {
        this.bagCleaning = bagCleaning;
    }

    public String getGreenDryCleaningPercentage() {
        return greenDryCleaningPercentage;
    }

    public void setGreenDryCleaningPercentage(String greenDryCleaningPercentage) {
        this.greenDryCleaningPercentage = greenDryCleaningPercentage;
    }

    public String getShoeStartingPrice() {
        return shoeStartingPrice;
    }

    public void setShoeStartingPrice(String shoeStartingPrice) {
        this.shoeStartingPrice = shoeStartingPrice;
    }

    public String getBagStartPrice() {
        return bagStartPrice;
    }

    public void setBagStartPrice(String bagStartPrice) {
        this.bagStartPrice = bagStartPrice;
    }

    String bagCleaning;
    String shoeStartingPrice;
    String bagStartPrice;

    public String getShoePolishing() {
        return shoePolishing;
    }

    public void setShoePolishing(String shoePolishing) {
        this.shoePolishing = shoePolishing;
    }

    public String getShoeCleaning() {
        return shoeCleaning;
    }

    public void setShoeCleaning(String shoeCleaning) {
        this.shoeCleaning = shoeCleaning;
    }

    String shoePolishing;
    String shoeCleaning;

    public String getClipHangerPrice() {
        return clipHangerPrice;
    }

    public void setClipHangerPrice(String clipHangerPrice) {
        this.clipHangerPrice = clipHangerPrice;
    }

    public String getFoldPrice() {
        return foldPrice;
    }

    public void setFoldPrice(String foldPrice) {
        this.foldPrice = foldPrice;
    }

    public boolean isdFeedBack() {
        return dFeedBack;
    }

    public void setdFeedBack(boolean dFeedBack) {
        this.dFeedBack = dFeedBack;
    }

    public boolean ispFeedBack() {
        return pFeedBack;
    }

    public void setpFeedBack(boolean pFeedBack) {
        this.pFeedBack = pFeedBack;
    }

    public String getFeedBackOid() {
        return feedBackOid;
    }

    public void setFeedBackOid(String feedBackOid) {
        this.feedBackOid = feedBackOid;
    }

    public boolean isPendingOrder() {
        return pendingOrder;
    }

    public void setPendingOrder(boolean pendingOrder) {
        this.pendingOrder = pendingOrder;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getFreeWashDiscount() {
        return freeWashDiscount;
    }

    public void setFreeWashDiscount(String freeWashDiscount) {
        this.freeWashDiscount = freeWashDiscount;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public String getRecDiscount() {
        return recDiscount;
    }

    public void setRecDiscount(String recDiscount) {
        this.recDiscount = recDiscount;
    }

    public String getRecDiscountType() {
        return recDiscountType;
    }

    public void setRecDiscountType(String recDiscountType) {
        this.recDiscountType = recDiscountType;
    }

    public String getRefMessage() {
        return refMessage;
    }

    public void setRefMessage(String refMessage) {
        this.refMessage = refMessage;
    }

    public String getPendingOrderId() {
        return pendingOrderId;
    }

    public void setPendingOrderId(String pendingOrderId) {
        this.pendingOrderId = pendingOrderId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isTourist() {
        return isTourist;
    }

    /**
     * The setter assigns without this because its parameter, tourist, differs from the field name
     * isTourist.
     */
    public void setTourist(boolean tourist) {
        isTourist = tourist;
    }

    /**
     * Resets most fields to null, false or 0. The Garbera Pass status, settings and price list,
     * garberaPassDiscount, showGarberaPassAtCart, amount, spotPrice, shoeStartingPrice, bagStartPrice
     * and shoePolishing keep their values, so a caller that needs them cleared must set them
     * separately.
     */
    public void clear() {
        // After the identity fields are reset, getUid(), getT() and getPhone() return null and
        // isVerified() returns false.
        uid = null;
        t = null;
        phone = null;
        verified = false;
        freeWashDiscount = null;
        userType = null;
        refCode = null;
        recDiscount = null;
        recDiscountType = null;
        refMessage = null;
        pendingOrder = false;
        pendingOrderId = null;
        email = null;
        this.password = null;
        // Both feedback flags go back to false, and feedBackOid becomes null a few lines below, so
        // after clear() isdFeedBack() and ispFeedBack() return false and getFeedBackOid() returns
        // null.
        dFeedBack = false;
        pFeedBack = false;
        pendingOrder = false;
        pendingOrderId = null;
        feedBackOid = null;
        clipHangerPrice = null;
        foldPrice = null;
        curtainCleaning = null;
        referralCodeMsg = null;
        pass = false;
        passRefCode = null;
        isTourist = false;
        paymentGateway = null;
        // Worked example: a record with activeOrders 3, a payment gateway set and isTourist true
        // ends with 0, null and false after these lines.
        activeOrders = 0;
        greenDryCleaningPercentage = null;
        bagCleaning = null;
        shoeCleaning = null;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * setPass is the only method in this class that can set this flag to true, and clear() is the
     * only one that resets it to false.
     */
    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }
}
