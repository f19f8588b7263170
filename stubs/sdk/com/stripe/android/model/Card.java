// Stand-in for the Stripe SDK (billing; the payment gateway is not here): only the members this app calls.
package com.stripe.android.model;

public class Card {
    public Card(String number, Integer expMonth, Integer expYear, String cvc) {
    }
}
