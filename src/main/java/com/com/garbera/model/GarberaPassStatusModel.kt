/*
 * Adds pass state to the inherited status fields: an active flag, plans, a free month, a
 * subscription record and renewal status.
 */
package com.com.garbera.model

class GarberaPassStatusModel : GarberaSModel() {
    var active: Boolean? = false
    var passRefCode: String? = null
    var plan: List<GarberaPassPlanModel>? = null
    var free: FreeMonthModel? = null
    var orderCount: Int? = 0
    var rt: GarberaPassUserSubscriptionModel? = null
    var reNewStatus: ReNewStatusModel? = null
}
