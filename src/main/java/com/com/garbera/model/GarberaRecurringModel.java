/*
 * Wraps a recurring-order response: the int s and the RecurringOrderModel list, which is read from
 * the JSON key em.
 */
package com.com.garbera.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GarberaRecurringModel {
    private int s;
    @SerializedName("em")
    private List<RecurringOrderModel> recurringOrderModelList;

    public int getS() {
        return s;
    }

    public List<RecurringOrderModel> getRecurringOrderModelList() {
        return recurringOrderModelList;
    }
}
