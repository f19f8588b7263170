/*
 * Extends SuccessModel with a nullable Int days count that starts at zero.
 */
package com.com.garbera.model

class EstimateDaysModel : SuccessModel() {
    var days: Int? = 0
}
