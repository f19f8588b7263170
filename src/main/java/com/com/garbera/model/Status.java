/*
 * Carries a status read through Gson. mainStatus and mainStatusCode are exposed JSON fields. The
 * itemized, partial and re-wash flags have no annotations, so when Gson reads only exposed fields
 * they stay false until their setters run.
 */
package com.com.garbera.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Status {

    @Expose
    @SerializedName("mainStatus")
    private String mainStatus;
    @Expose
    @SerializedName("mainStatusCode")
    private String mainStatusCode;


    /**
     * The field name starts with a capital letter, so setItemized assigns it without this; the
     * parameter name differs from it only in case.
     */
    private boolean Itemized;

    private boolean partial;

    private boolean reWash;

    public boolean isItemized() {
        return Itemized;
    }

    public void setItemized(boolean itemized) {
        Itemized = itemized;
    }

    public boolean isPartial() {
        return partial;
    }

    public void setPartial(boolean partial) {
        this.partial = partial;
    }

    public boolean isReWash() {
        return reWash;
    }

    public void setReWash(boolean reWash) {
        this.reWash = reWash;
    }

    public String getMainStatus() {
        return mainStatus;
    }

    public void setMainStatus(String mainStatus) {
        this.mainStatus = mainStatus;
    }

    public String getMainStatusCode() {
        return mainStatusCode;
    }

    public void setMainStatusCode(String mainStatusCode) {
        this.mainStatusCode = mainStatusCode;
    }
}
