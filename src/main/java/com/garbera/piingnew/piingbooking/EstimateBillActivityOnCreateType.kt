/*
 * Captures HashMap<String, List<wfdetails>> so Gson can build that nested map type.
 */
package com.garbera.piingnew.piingbooking

import com.com.garbera.model.wfdetails
import com.google.gson.reflect.TypeToken

internal class EstimateBillActivityOnCreateType : TypeToken<HashMap<String, List<wfdetails>>>() {

}
