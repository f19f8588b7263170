/*
 * Maps String keys to PricingModel entries; the map itself stays null until assigned.
 */
package com.com.garbera.model

class PriceModel {
    var data: HashMap<String, PricingModel>? = null
}
