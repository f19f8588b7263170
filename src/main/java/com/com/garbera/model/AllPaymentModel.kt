/*
 * Extends SuccessModel with a map from string keys to PaymentType, null until assigned.
 */
package com.com.garbera.model

import java.util.HashMap

class AllPaymentModel : SuccessModel(){
    var paymentMethod: HashMap<String, PaymentType>? = null
}
