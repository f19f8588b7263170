/*
 * Gives Gson the HashMap<String, String> type for deserializing a flat string map.
 */
package com.garbera.piingnew.piingbooking

import com.google.gson.reflect.TypeToken

internal class PlaceOrderActivity1GetServiceTypeType : TypeToken<HashMap<String, String>>() {

}
