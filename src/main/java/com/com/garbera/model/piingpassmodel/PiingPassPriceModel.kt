/*
 * Holds a serviceType, two nullable Doubles ip and ipExpress, des and unit text, and a nullable
 * isPercent flag.
 */
package com.com.garbera.model.piingpassmodel

class PiingPassPriceModel {
    var serviceType: String? = null
    var ip: Double? = null
    var ipExpress: Double? = null
    var des: String? = null
    var unit: String? = null
    var isPercent: Boolean? = null
}
