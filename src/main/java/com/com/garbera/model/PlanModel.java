/*
 * Describes one plan: its id, display text, an amount as a double and a total order count.
 */
package com.com.garbera.model;

public class PlanModel {
    private String planId;
    private String text;
    private double amount;
    private int totalOrderCount;

    public String getPlanId() {
        return planId;
    }

    public String getText() {
        return text;
    }

    public double getAmount() {
        return amount;
    }

    public int getTotalOrderCount() {
        return totalOrderCount;
    }
}
