/*
 * Lets Gson deserialize into HashMap<String, String> by keeping its type arguments.
 */
package com.garbera.piingnew.piingbooking

import com.google.gson.reflect.TypeToken

internal class PlaceOrderActivityGetServiceTypeType : TypeToken<HashMap<String, String>>() {

}
