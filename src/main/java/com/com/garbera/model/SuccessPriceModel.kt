package com.com.garbera.model

class SuccessPriceModel {
    /**
     * This s is nullable, unlike the non-null s in GarberaSModel.
     */
    var s: Int? = 0
    var prices: List<PriceModel>? = null
}
