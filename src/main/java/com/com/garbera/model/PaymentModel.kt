/*
 * Extends SuccessModel with one nullable PaymentMethodModel, unlike AllPaymentModel's map.
 */
package com.com.garbera.model

class PaymentModel : SuccessModel() {
    var paymentMethod: PaymentMethodModel? = null
}
