/*
 * Groups the card, cash and payNow options, each a nullable PaymentType, and is nested in
 * PaymentModel.
 */
package com.com.garbera.model

class PaymentMethodModel {
    var card: PaymentType? = null
    var cash: PaymentType? = null
    var payNow: PaymentType? = null
}
