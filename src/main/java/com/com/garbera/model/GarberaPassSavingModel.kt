package com.com.garbera.model

/**
 * Inherits error, msg and s from GarberaSModel along with the invoice and orders.
 */
class GarberaPassSavingModel : GarberaSModel() {
    var invi: GarberaPassInvoice? = null
    var ods: List<GarberaPassOrderModel>? = null
}
