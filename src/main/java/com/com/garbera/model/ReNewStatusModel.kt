/*
 * Holds a nullable error flag that starts false, and an error message.
 */
package com.com.garbera.model

class ReNewStatusModel {
    var error: Boolean? = false
    var errorMsg: String? = null
}
