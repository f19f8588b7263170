/*
 * Adds a nullable OrderModel em and a date string to GarberaSModel.
 */
package com.com.garbera.model

class GarberaSuccessModel : GarberaSModel() {
    var em: OrderModel? = null
    var date: String? = null
}
