/*
 * Holds six nullable properties, three String and three Double, all initially null.
 */
package com.com.garbera.model

class ItemPriceModel {

    var n: String? = null
    var dis: Double? = null
    var dip: Double? = null
    var img: String? = null
    var ic: String? = null
    var ip: Double? = null
}
