/*
 * Open base response with error and msg texts and an s value that starts at 0.
 */
package com.com.garbera.model

open class SuccessModel {
    var error: String? = null
    var msg: String? = null
    var s: Int = 0
}
