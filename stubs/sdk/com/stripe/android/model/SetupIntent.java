// Stand-in for the Stripe SDK (billing; the payment gateway is not here): only the types this app names.
package com.stripe.android.model;

public class SetupIntent {
}
