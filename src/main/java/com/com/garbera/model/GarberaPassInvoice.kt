/*
 * Holds invoice amounts as nullable Doubles, with the InvoiceNo, oid, uid and status strings, all
 * null until assigned. Each property name also appears in GarberaPassOrderModel.
 */
package com.com.garbera.model

class GarberaPassInvoice {
    var billAmount: Double? = null
    var coDiscount: Double? = null
    var grossBillAmount: Double? = null
    var InvoiceNo: String? = null
    var oid: String? = null
    var passDiff: Double? = null
    var passDiscount: Double? = null
    var status: String? = null
    var totalBillAmount: Double? = null
    var uid: String? = null
}
