/*
 * Makes HashMap<String, List<wfdetails>> visible to Gson at runtime for parsing.
 */
package com.garbera.piingnew.piingbooking

import com.com.garbera.model.wfdetails
import com.google.gson.reflect.TypeToken

internal class OrderPreferencesActivitySetUserCartModelType : TypeToken<HashMap<String, List<wfdetails>>>() {
}
