/*
 * Spot state: string status fields, a nullable Float timeSpent, and checkPoint starting at 0.
 */
package com.com.garbera.model

class SpotModel {
    var status: String? = null
    var spotType: String? = null
    var removed: String? = null
    var timeSpent: Float? = null
    var checkPoint: Int? = 0
}
