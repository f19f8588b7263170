// Stand-in for the Braintree SDK (billing; the payment gateway is not here): only the members this app calls.
package com.braintreepayments.api;

import androidx.appcompat.app.AppCompatActivity;

import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PaymentMethodNonce;

import java.util.ArrayList;
import java.util.List;

/** Holds the listeners that hear of a tokenized card. */
public class BraintreeFragment {
    private final List<PaymentMethodNonceCreatedListener> listeners = new ArrayList<>();

    private BraintreeFragment() {
    }

    public static BraintreeFragment newInstance(AppCompatActivity activity, String authorization) {
        return new BraintreeFragment();
    }

    public void addListener(PaymentMethodNonceCreatedListener listener) {
        listeners.add(listener);
    }

    void postCallback(PaymentMethodNonce nonce) {
        for (PaymentMethodNonceCreatedListener listener : listeners) {
            listener.onPaymentMethodNonceCreated(nonce);
        }
    }
}
