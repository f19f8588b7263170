// Stand-in for the Braintree SDK (billing; the payment gateway is not here): only the members this app calls.
package com.braintreepayments.api;

import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.PaymentMethodNonce;

/**
 * Tokenizing answers unpaid: with no gateway the card is refused, and no nonce reaches the
 * listeners (the app registers no error listener, so the refusal is silent).
 */
public class Card {
    /** Null in the app. Only a test may set a gateway, to answer with a nonce (paid). */
    public static Gateway gateway;

    public interface Gateway {
        /** The nonce for the card, or null to refuse it. */
        PaymentMethodNonce tokenize(CardBuilder cardBuilder);
    }

    public static void tokenize(BraintreeFragment fragment, CardBuilder cardBuilder) {
        PaymentMethodNonce nonce = gateway == null ? null : gateway.tokenize(cardBuilder);
        if (nonce != null) {
            fragment.postCallback(nonce);
        }
    }
}
