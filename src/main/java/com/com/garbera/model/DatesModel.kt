/*
 * Extends SuccessModel with general, pickup and delivery Dates lists that start null, each matched
 * by name with a slot id string that starts empty.
 */
package com.com.garbera.model

class DatesModel : SuccessModel() {
    var dates: List<Dates>? = null
    var pickupDates: List<Dates>? = null
    var deliveryDates: List<Dates>? = null
    var slotRId: String? = ""
    var pickupSlotRId: String? = ""
    var deliverySlotRId: String? = ""
}
