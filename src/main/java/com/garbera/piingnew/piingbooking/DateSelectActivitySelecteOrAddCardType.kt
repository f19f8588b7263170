/*
 * Lets Gson read JSON as HashMap<String, PaymentType> despite generic type erasure.
 */
package com.garbera.piingnew.piingbooking

import com.com.garbera.model.PaymentType
import com.google.gson.reflect.TypeToken

internal class DateSelectActivitySelecteOrAddCardType : TypeToken<HashMap<String, PaymentType>>() {

}
