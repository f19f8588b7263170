/*
 * Collects a cart for saving: ids, a service map keyed by String, speed, payment, addresses,
 * promo, preferences and a garberaPass flag that starts false.
 */
package com.com.garbera.model

class UserCartSaveModel {
    var uid: String? = null
    var t: String? = null
    var cartId: String? = null
    var oid: String? = null
    var services: HashMap<String, ServiceCartModel>? = null
    var orderSpeed: String? = null
    var paymentTypeId: String? = null
    var pickupAddressId: String? = null
    var deliveryAddressId: String? = null
    var promo: String? = null
    var preferences: String? = null
    var garberaPass: Boolean? = false
}
