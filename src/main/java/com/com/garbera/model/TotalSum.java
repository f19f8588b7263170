/*
 * Holds bill totals as strings: discount, promo, logistics fee, GST, free-wash, wallet, balance,
 * paid and total amounts, plus a display amount and message. Nothing here does arithmetic, so
 * callers parse each string before adding or comparing, and every field is null until its setter
 * runs. The field names are all lower case and carry no Gson annotations, unlike the camelCase
 * serialized names in TotalSum2.
 */
package com.com.garbera.model;

public class TotalSum {

    /**
     * These fields are package-private, so other classes in com.com.garbera.model can read and
     * write them directly without the setters.
     */
    String discountvalue;
    String promoamount;
    String logisticsfee;
    String gstamount;
    String freewashamount;
    String walletamount;
    String balanceamount;
    String discountpercentage;
    String totaldiscountamount;
    String amountpaid;
    String totalamount;
    /**
     * amount is kept apart from totalamount and amountpaid. Nothing in this class ties them
     * together, so keeping them consistent is up to the caller.
     */
    String amount;

    String displayamount;

    public String getDisplaymsg() {
        return displaymsg;
    }

    public void setDisplaymsg(String displaymsg) {
        this.displaymsg = displaymsg;
    }

    /**
     * displaymsg is paired with displayamount, and both are plain strings that are stored with no
     * formatting applied.
     */
    String displaymsg;

    public String getDisplayamount() {
        return displayamount;
    }

    public void setDisplayamount(String displayamount) {
        this.displayamount = displayamount;
    }

    public String getAmountpaid() {
        return amountpaid;
    }

    public void setAmountpaid(String amountpaid) {
        this.amountpaid = amountpaid;
    }

    public String getPromoamount() {
        return promoamount;
    }

    public void setPromoamount(String promoamount) {
        this.promoamount = promoamount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getLogisticsfee() {
        return logisticsfee;
    }

    public void setLogisticsfee(String logisticsfee) {
        this.logisticsfee = logisticsfee;
    }

    public String getDiscountvalue() {
        return discountvalue;
    }

    public void setDiscountvalue(String discountvalue) {
        this.discountvalue = discountvalue;
    }

    public String getDiscountpercentage() {
        return discountpercentage;
    }

    public void setDiscountpercentage(String discountpercentage) {
        this.discountpercentage = discountpercentage;
    }

    public String getTotaldiscountamount() {
        return totaldiscountamount;
    }

    public void setTotaldiscountamount(String totaldiscountamount) {
        this.totaldiscountamount = totaldiscountamount;
    }

    public String getGstamount() {
        return gstamount;
    }

    public void setGstamount(String gstamount) {
        this.gstamount = gstamount;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(String totalamount) {
        this.totalamount = totalamount;
    }

    public String getFreewashamount() {
        return freewashamount;
    }

    public void setFreewashamount(String freewashamount) {
        this.freewashamount = freewashamount;
    }

    public String getWalletamount() {
        return walletamount;
    }

    public void setWalletamount(String walletamount) {
        this.walletamount = walletamount;
    }

    public String getBalanceamount() {
        return balanceamount;
    }

    public void setBalanceamount(String balanceamount) {
        this.balanceamount = balanceamount;
    }
}
