/*
 * Holds four strings, pSer, pDis, dSer and dDis, and is read as the ser object inside TotalSum2.
 * None of them carries @Expose, so a Gson that reads only exposed fields leaves all four null.
 */
package com.com.garbera.model;

public class SurChargeDiscountModel {


    String pSer;
    String pDis;
    String dSer;
    String dDis;

    public String getpSer() {
        return pSer;
    }

    public void setpSer(String pSer) {
        this.pSer = pSer;
    }

    public String getpDis() {
        return pDis;
    }

    public void setpDis(String pDis) {
        this.pDis = pDis;
    }

    public String getdSer() {
        return dSer;
    }

    public void setdSer(String dSer) {
        this.dSer = dSer;
    }

    public String getdDis() {
        return dDis;
    }

    public void setdDis(String dDis) {
        this.dDis = dDis;
    }
}
