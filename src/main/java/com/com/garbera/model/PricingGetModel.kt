/*
 * Adds nullable uid, t, orderType and serviceType strings to BaseModel.
 */
package com.com.garbera.model

class PricingGetModel : BaseModel() {
    var uid: String? = null
    var t: String? = null
    var orderType: String? = null
    var serviceType: String? = null
}
