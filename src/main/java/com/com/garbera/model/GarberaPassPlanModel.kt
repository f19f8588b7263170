/*
 * Holds one pass plan's texts, ids and amounts; numeric fields start at zero, except planDiscount
 * at 30.0.
 */
package com.com.garbera.model

class GarberaPassPlanModel {
    var text: String? = null
    var text2: String? = null
    var desc: String? = null
    var planId: String? = null
    var days: String? = null
    var amount: Double? = 0.0
    var totalOrderCount: Int? = 0
    var oldAmount: Double? = 0.0
    var planDiscount: Double = 30.0
}
