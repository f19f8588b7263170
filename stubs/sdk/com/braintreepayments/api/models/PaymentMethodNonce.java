// Stand-in for the Braintree SDK (billing; the payment gateway is not here): only the members this app calls.
package com.braintreepayments.api.models;

public abstract class PaymentMethodNonce {
    public abstract String getNonce();
}
