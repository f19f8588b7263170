package com.com.garbera.model

/**
 * Adds nullable uid, t and itemType strings to BaseModel.
 */
class ItemWireFrameRequestModel : BaseModel() {
    var uid: String? = null
    var t: String? = null
    var itemType: String? = null
}
