/*
 * Subclassing TypeToken keeps HashMap<String, PaymentType> available at runtime for Gson to
 * deserialize into.
 */
package com.garbera.piingnew.piingbooking

import com.com.garbera.model.PaymentType
import com.google.gson.reflect.TypeToken

internal class DateSelectActivityOnPaymentSuccessGsonType : TypeToken<HashMap<String, PaymentType>>() {

}
