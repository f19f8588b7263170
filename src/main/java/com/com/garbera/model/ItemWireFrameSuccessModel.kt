/*
 * Pairs an Int s that starts at zero with a nullable ItemDataModel and an error string.
 */
package com.com.garbera.model

class ItemWireFrameSuccessModel{
    var s: Int? = 0
    var itemData: ItemDataModel? = null
    var error: String? = null
}
