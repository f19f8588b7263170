/*
 * Extends the shared status fields with a referral amount, code, month and message.
 */
package com.com.garbera.model

class GarberaRefModel: GarberaSModel() {
    var amount: Double? = null
    var refCode: String? = null
    var refMonth: String? = null
    var refMsg: String? = null
}
