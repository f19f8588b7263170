/*
 * Adds uid, t, a prefVer flag that starts false, and the preferences text to BaseModel.
 */
package com.com.garbera.model

class PreferenceSaveModel : BaseModel() {
    var uid: String? = null
    var t: String? = null
    var prefVer: Boolean? = false
    var preferences: String? = null
}
