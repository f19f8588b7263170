/*
 * Carries the fields of a recurring update as nullable strings: ids, frequency, service types,
 * speed, pickup and delivery address, date and slot, payment type, notes, promo code and
 * preferences.
 */
package com.com.garbera.model

class RecurringUpdateModel {
    var roid: String? = null
    var uid: String? = null
    var t: String? = null
    var frequency: String? = null
    var serviceTypes: String? = null
    var orderSpeed: String? = null
    var orderType: String? = null
    var status: String? = null
    var pickupAddressId: String? = null
    /**
     * Dates are plain strings, so this class checks no format.
     */
    var pickUpDate: String? = null
    var pickUpSlotId: String? = null
    var pSer: String? = null
    var pDis: String? = null
    var deliveryAddressId: String? = null
    var deliveryDate: String? = null
    var deliverySlotId: String? = null
    var dSer: String? = null
    var dDis: String? = null
    var paymentTypeId: String? = null
    var notes: String? = null
    var promoCode: String? = null
    var preferences: String? = null
}
