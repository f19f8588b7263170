/*
 * Groups pass display settings, all nullable and null until assigned: titles, service-type arrays,
 * a price list, garment prices and FAQ entries.
 */
package com.com.garbera.model

import com.com.garbera.model.piingpassmodel.PiingPassPriceModel

class GarberaPassSettings {
    var title: String? = null
    var subTitle: String? = null
    var garberaPassPriceList: List<PiingPassPriceModel>? = null
    var perPiece: Double? = null
    /**
     * serviceTypesId and serviceTypes are separate arrays, and nothing here keeps their lengths or
     * order matched.
     */
    var serviceTypesId: Array<String>? = null
    var serviceTypes: Array<String>? = null
    var subForText: String? = null
    var seServiceText1: String? = null
    var seServiceText2: String? = null
    var freeDelivery1: String? = null
    var freeDelivery2: String? = null
    var title3: String? = null
    var garmentList: List<ItemPriceModel>? = null
    var fq: List<FaqModel>? = null
    var saveAmountPerMonth: String? = null
    fun passPercent(): Double {
        return 0.0
    }
}
