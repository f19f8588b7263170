/*
 * Holds a bill: a list of ServiceTypeBill entries in r, identifiers, money values kept as text, a
 * TotalSum2 and a SurChargeDiscountModel, each behind a plain getter and setter with no checks or
 * arithmetic. Only noShowFee carries Gson annotations; the rest are plain private fields, so how
 * they map to JSON depends on the Gson configuration in use.
 */
package com.com.garbera.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewBillModel {


    /**
     * The explicit null matches the default; getR returns null until setR runs, so callers must
     * check before iterating.
     */
    private List<ServiceTypeBill> r = null;
    private String oid;
    /**
     * These amounts are Strings, so callers parse them before any arithmetic, and a null or
     * non-numeric value makes that parse throw.
     */
    private String subTotal;
    private String finalTotal;
    private String gst;
    private String deliveryCh;
    private String pickupSrDs;
    private String deliverySrDs;
    private String billType;
    private String billId;
    private TotalSum2 totalSum;
    private String invoiceNo;
    private String billAmount;
    private String uid;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Kept apart from oid; the two are set independently and nothing keeps them in step.
     */
    private String orderNo;

    public SurChargeDiscountModel getSer() {
        return ser;
    }

    public void setSer(SurChargeDiscountModel ser) {
        this.ser = ser;
    }

    private SurChargeDiscountModel ser;

    @SerializedName("noShowFee")
    @Expose
    private String noShowFee;

    public String getNoShowFee() {
        return noShowFee;
    }

    public void setNoShowFee(String noShowFee) {
        this.noShowFee = noShowFee;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public String getFinalTotal() {
        return finalTotal;
    }

    public void setFinalTotal(String finalTotal) {
        this.finalTotal = finalTotal;
    }

    public String getGst() {
        return gst;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }

    public String getDeliveryCh() {
        return deliveryCh;
    }

    public void setDeliveryCh(String deliveryCh) {
        this.deliveryCh = deliveryCh;
    }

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

    public TotalSum2 getTotalSum() {
        return totalSum;
    }

    public void setTotalSum(TotalSum2 totalSum) {
        this.totalSum = totalSum;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public List<ServiceTypeBill> getR() {
        return r;
    }

    public void setR(List<ServiceTypeBill> r) {
        this.r = r;
    }
}
