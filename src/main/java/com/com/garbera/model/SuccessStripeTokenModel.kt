/*
 * Adds nullable token and customerId strings to SuccessModel's fields.
 */
package com.com.garbera.model

class SuccessStripeTokenModel : SuccessModel() {
    var token: String? = null
    var customerId: String? = null
}
