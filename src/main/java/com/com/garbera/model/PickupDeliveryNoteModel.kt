/*
 * Data class that requires p and d and defaults atype to "S".
 */
package com.com.garbera.model

data class PickupDeliveryNoteModel(
        var atype: String? = "S",
        var p: String?,
        var d: String?
) {
    /**
     * Because pAt and dAt are declared outside the constructor, equals, hashCode, copy and this
     * toString all skip them.
     */
    var pAt: String? = "door"
    var dAt: String? = "door"
    override fun toString(): String {
        return "PickupDeliveryNoteModel(atype=$atype, p=$p, d=$d)"
    }
}
