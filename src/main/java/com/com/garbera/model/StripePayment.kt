/*
 * Bundles Stripe Token and SetupIntent objects with customer, payment method, uid and t strings,
 * all nullable.
 */
package com.com.garbera.model

import com.stripe.android.model.SetupIntent
import com.stripe.android.model.Token

class StripePayment {
    var paymentMethodNonce: Token? = null
    var customerId: String? = null
    var data: SetupIntent? = null
    var paymentMethodId: String? = null
    var uid: String? = null
    var t: String? = null
}
