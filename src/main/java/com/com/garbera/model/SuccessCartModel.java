/*
 * Wraps a cart response: the int s, an error text, the UserCartModel cart and its
 * LogisticsFeeModel.
 */
package com.com.garbera.model;

public class SuccessCartModel {
    private int s;
    private String error;
    private UserCartModel cart;
    private LogisticsFeeModel logisticsFee;

    public int getS() {
        return s;
    }

    public String getError() {
        return error;
    }

    public UserCartModel getCart() {
        return cart;
    }

    public LogisticsFeeModel getLogisticsFee() {
        return logisticsFee;
    }

}
