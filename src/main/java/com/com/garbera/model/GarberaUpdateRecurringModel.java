/*
 * Holds the reply to a recurring-order update: the recurring order itself, read by Gson from key
 * em, plus a message, an error text and an integer s, each reached through a plain getter and
 * setter.
 */
package com.com.garbera.model;

import com.google.gson.annotations.SerializedName;

public class  GarberaUpdateRecurringModel {
    /**
     * Only this field is renamed; error keeps its own name as key even though its accessors are
     * getErr and setErr.
     */
    @SerializedName("em")
    RecurringOrderModel recurringOrderModel;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    String msg;

    public String getErr() {
        return error;
    }

    public void setErr(String error) {
        this.error = error;
    }

    String error;
    int s;

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public RecurringOrderModel getRecurringOrderModel() {
        return recurringOrderModel;
    }

    public void setRecurringOrderModel(RecurringOrderModel recurringOrderModel) {
        this.recurringOrderModel = recurringOrderModel;
    }
}
