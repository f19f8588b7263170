/*
 * Wraps a plan response: the int s, an error text, an active flag, an order count and the list of
 * PlanModel options, all read-only.
 */
package com.com.garbera.model;

import java.util.List;

public class GarberaRotineSuccessModel {
    private int s;
    private String error;
    private boolean active;
    private int orderCount;
    private List<PlanModel> plan;

    public int getS() {
        return s;
    }

    public String getError() {
        return error;
    }

    public boolean isActive() {
        return active;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public List<PlanModel> getPlan() {
        return plan;
    }
}
