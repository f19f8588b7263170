/*
 * Holds two Strings that Gson reads from the JSON keys code and jobtype. @Expose keeps both when
 * Gson excludes unannotated fields, and a missing key leaves the field null.
 */
package com.com.garbera.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Detail {

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("jobtype")
    private String jobtype;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public String getJobtype() {
        return jobtype;
    }

    public void setJobtype(String jobtype) {
        this.jobtype = jobtype;
    }
}
