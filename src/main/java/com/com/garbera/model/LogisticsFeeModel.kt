/*
 * Holds a logistics fee defaulting to 0.0, a nested DRModel and two message strings.
 */
package com.com.garbera.model

class LogisticsFeeModel {
    var LogisticsFee: Double? = 0.0
    var dr: DRModel? = null
    var drMSG: String? = null
    var minOrderMSG: String? = null
}
