/*
 * Maps a bill-total JSON object through Gson, and @Expose and @SerializedName bind each field to a
 * camelCase key. Most values are strings, so any sum or comparison needs parsing by the caller,
 * and a key missing from the JSON leaves its field null. Two fields have structure: ser holds a
 * nested SurChargeDiscountModel, and discountBreakdown holds a list of DiscountBreakdown entries.
 * Beyond getters and setters there is no logic, so an instance reflects only what was parsed or
 * set.
 */
package com.com.garbera.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TotalSum2 {

    @Expose
    @SerializedName("discountValue")
    private String discountValue;
    @Expose
    @SerializedName("promoAmount")
    private String promoAmount;
    @Expose
    @SerializedName("logisticsFee")
    private String logisticsFee;
    @Expose
    @SerializedName("gstAmount")
    private String gstAmount;
    @Expose
    @SerializedName("freeWashAmount")
    private String freeWashAmount;
    @Expose
    @SerializedName("walletAmount")
    private String walletAmount;
    @Expose
    @SerializedName("balanceAmount")
    private String balanceAmount;
    @Expose
    @SerializedName("discountPercentage")
    private String discountPercentage;
    @Expose
    @SerializedName("totalDiscountAmount")
    private String totalDiscountAmount;
    @Expose
    @SerializedName("amountPaid")
    private String amountPaid;
    /**
     * Stored apart from totalAmount and amountPaid; no code here keeps the three in step.
     */
    @Expose
    @SerializedName("amount")
    private String amount;
    /**
     * deliverySrDs is paired with pickupSrDs further down. Both are plain strings read from their
     * own keys and are separate from the ser object.
     */
    @Expose
    @SerializedName("deliverySrDs")
    private String deliverySrDs;

    public String getNoShowFee() {
        return noShowFee;
    }

    public void setNoShowFee(String noShowFee) {
        this.noShowFee = noShowFee;
    }

    public String getReWashDiscount() {
        return reWashDiscount;
    }

    public void setReWashDiscount(String reWashDiscount) {
        this.reWashDiscount = reWashDiscount;
    }

    /**
     * This is declared after its accessors. Like the other strings here, it is null when its key
     * is absent.
     */
    @Expose
    @SerializedName("noShowFee")
    private String noShowFee;

    @Expose
    @SerializedName("reWashDiscount")
    private String reWashDiscount;

    public SurChargeDiscountModel getSer() {
        return ser;
    }

    public void setSer(SurChargeDiscountModel ser) {
        this.ser = ser;
    }

    @Expose
    @SerializedName("ser")
    private SurChargeDiscountModel ser;


    @Expose
    @SerializedName("pickupSrDs")
    private String pickupSrDs;

    public String getPickupSrDs() {
        return pickupSrDs;
    }

    public void setPickupSrDs(String pickupSrDs) {
        this.pickupSrDs = pickupSrDs;
    }

    public String getDeliverySrDs() {
        return deliverySrDs;
    }

    public void setDeliverySrDs(String deliverySrDs) {
        this.deliverySrDs = deliverySrDs;
    }

    /**
     * This is set to null explicitly, so getDiscountBreakdown returns null rather than an empty
     * list when the key is missing. Check for null before iterating.
     */
    @Expose
    @SerializedName("discountBreakdown")
    private java.util.List<DiscountBreakdown> discountBreakdown = null;


    @Expose
    @SerializedName("totalAmount")
    private String totalAmount;

    /**
     * Read from the camelCase key displayMsg, where TotalSum uses the lower-case field displaymsg.
     */
    @Expose
    @SerializedName("displayMsg")
    private String displayMsg;

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getDisplayMsg() {
        return displayMsg;
    }

    public void setDisplayMsg(String displayMsg) {
        this.displayMsg = displayMsg;
    }

    /**
     * Returns the list reference itself, so changes made through it alter this object's breakdown.
     */
    public java.util.List<DiscountBreakdown> getDiscountBreakdown() {
        return discountBreakdown;
    }

    public void setDiscountBreakdown(java.util.List<DiscountBreakdown> discountBreakdown) {
        this.discountBreakdown = discountBreakdown;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getLogisticsFee() {
        return logisticsFee;
    }

    public void setLogisticsFee(String logisticsFee) {
        this.logisticsFee = logisticsFee;
    }

    public String getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(String discountValue) {
        this.discountValue = discountValue;
    }

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public String getPromoAmount() {
        return promoAmount;
    }

    public void setPromoAmount(String promoAmount) {
        this.promoAmount = promoAmount;
    }

    public String getTotalDiscountAmount() {
        return totalDiscountAmount;
    }

    public void setTotalDiscountAmount(String totalDiscountAmount) {
        this.totalDiscountAmount = totalDiscountAmount;
    }

    public String getGstAmount() {
        return gstAmount;
    }

    public void setGstAmount(String gstAmount) {
        this.gstAmount = gstAmount;
    }

    public String getFreeWashAmount() {
        return freeWashAmount;
    }

    public void setFreeWashAmount(String freeWashAmount) {
        this.freeWashAmount = freeWashAmount;
    }

    public String getWalletAmount() {
        return walletAmount;
    }

    public void setWalletAmount(String walletAmount) {
        this.walletAmount = walletAmount;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(String amountPaid) {
        this.amountPaid = amountPaid;
    }
}
