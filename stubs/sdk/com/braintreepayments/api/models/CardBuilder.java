// Stand-in for the Braintree SDK (billing; the payment gateway is not here): only the members this app calls.
package com.braintreepayments.api.models;

public class CardBuilder {
    private String cardNumber;
    private String expirationMonth;
    private String expirationYear;
    private String cvv;

    public CardBuilder cardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }

    public CardBuilder expirationMonth(String expirationMonth) {
        this.expirationMonth = expirationMonth;
        return this;
    }

    public CardBuilder expirationYear(String expirationYear) {
        this.expirationYear = expirationYear;
        return this;
    }

    public CardBuilder cvv(String cvv) {
        this.cvv = cvv;
        return this;
    }
}
