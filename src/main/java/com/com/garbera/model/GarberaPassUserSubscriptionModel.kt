/*
 * Describes one user's pass subscription; every field is nullable, dates are kept as strings, and
 * active starts false.
 */
package com.com.garbera.model

class GarberaPassUserSubscriptionModel {
    var __v: String? = null
    var _id: String? = null
    var active: Boolean? = false
    var sDate: String? = null
    var nextPlanId: String? = null
    var rDate: String? = null
    var CDate: String? = null
    var status: String? = null
    var uid: String? = null
    var planId: String? = null
    var paymentId: String? = null
    var MDate: String? = null
}
