/*
 * Holds one nullable Float, dTH2, starting at zero, and is nested in LogisticsFeeModel as dr.
 */
package com.com.garbera.model

class DRModel {
    var dTH2: Float? = 0.0f
}
