package com.com.garbera.model

/**
 * Carries error, msg and s from GarberaSModel besides crm and number.
 */
class PiingoMobileModel : GarberaSModel() {
    var crm: String? = null
    var number: String? = null
}
