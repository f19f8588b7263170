// Stand-in for the Stripe SDK (billing; the payment gateway is not here): only the members this app calls.
package com.stripe.android;

import com.stripe.android.model.Token;

public interface TokenCallback {
    void onError(Exception error);

    void onSuccess(Token token);
}
