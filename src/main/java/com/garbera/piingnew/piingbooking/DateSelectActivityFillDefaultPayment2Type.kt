/*
 * Gives Gson the full HashMap<String, PaymentType> type, which erasure would otherwise lose.
 */
package com.garbera.piingnew.piingbooking

import com.com.garbera.model.PaymentType
import com.google.gson.reflect.TypeToken

internal class DateSelectActivityFillDefaultPayment2Type : TypeToken<HashMap<String, PaymentType>>() {

}
