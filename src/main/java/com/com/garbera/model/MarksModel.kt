/*
 * Describes one mark through nullable Float x and y, an Int radius, a SpotModel with its spotID, a
 * list of SpotBeforeAfterModel images, and type, note and status strings.
 */
package com.com.garbera.model

class MarksModel {
    var _id: String? = null
    var images: List<SpotBeforeAfterModel>? = null
    var lType: String? = null
    var note: String? = null
    var radius: Int? = null
    var spot: SpotModel? = null
    var spotID: String? = null
    var status: String? = null
    var x: Float? = null
    var y: Float? = null
    /**
     * Unlike the other properties, sRemoved and spotting start false and sType starts as "N".
     */
    var sRemoved: Boolean? = false
    var spotting: Boolean? = false
    var sType: String? = "N"
}
