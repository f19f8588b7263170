package com.com.garbera.model

/**
 * Holds one order's billing record: nullable Double amounts for the bill, the cash, card and
 * wallet split, discounts, fees and totals, plus date strings, id strings, a nested
 * SurChargeDiscountModel and three Boolean flags. Every property except the flags starts null, so
 * readers must handle missing values. It contains every property of GarberaPassInvoice under the
 * same name.
 */
class GarberaPassOrderModel {
    /**
     * Names such as AmountPaid, CDate, _id and __v keep their exact capitalisation and
     * underscores, so any name-based mapping depends on them.
     */
    var AmountPaid: Double? = null
    var CDate: String? = null
    var InvoiceNo: String? = null
    var MDate: String? = null
    var OnTime: String? = null
    var _id: String? = null
    var billAmount: Double? = null
    var cardAmount: Double? = null
    var cashAmount: Double? = null
    var cashBack: Double? = null
    var coDiscount: Double? = null
    var coDiscountPer: Double? = null
    var delivery: Double? = null
    var deliveryDate: String? = null
    var freeAmount: Double? = null
    var grossBillAmount: Double? = null
    var gstAmount: Double? = null
    var logisticsFee: Double? = null
    var minOrderValue: Double? = null
    var noShowFee: Double? = null
    var oid: String? = null
    var passDiff: Double? = null
    var passDiscount: Double? = null
    var pickUp: Double? = null
    var pickUpDate: String? = null
    var promoAmount: Double? = null
    var reWashDiscount: Double? = null
    /**
     * ser is the only nested object property and stays null unless assigned.
     */
    var ser: SurChargeDiscountModel? = null
    var status: String? = null
    var totalBillAmount: Double? = null
    var uid: String? = null
    var walletAmount: Double? = null
    /**
     * partial, deliveryFree and partiallyPaid are the only properties with non-null defaults, and
     * each starts false.
     */
    var partial: Boolean? = false
    var deliveryFree: Boolean? = false
    var partiallyPaid: Boolean? = false
    var __v: String? = null
}
