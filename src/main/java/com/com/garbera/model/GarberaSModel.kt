/*
 * Open base class with nullable error and msg, and a non-null s starting at 0.
 */
package com.com.garbera.model

open class GarberaSModel {
    var error: String? = null
    var msg: String? = null
    var s: Int = 0
}
