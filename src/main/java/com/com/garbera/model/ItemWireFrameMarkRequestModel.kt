package com.com.garbera.model

/**
 * Adds nullable uid, t, itemId and wType strings to BaseModel.
 */
class ItemWireFrameMarkRequestModel : BaseModel() {
    var uid: String? = null
    var t: String? = null
    var itemId: String? = null
    var wType: String? = null
}
