// Stand-in for the Stripe SDK (billing; the payment gateway is not here): only the members this app calls.
package com.stripe.android;

import android.content.Context;

import com.stripe.android.model.Card;

/** Answers unpaid: every card is refused. */
public class Stripe {
    public Stripe(Context context, String publishableKey) {
    }

    public void createToken(Card card, TokenCallback callback) {
        callback.onError(new IllegalStateException("The card was not accepted: no payment gateway."));
    }
}
