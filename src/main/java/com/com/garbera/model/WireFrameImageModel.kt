/*
 * Holds front and back image strings, both null until set.
 */
package com.com.garbera.model

class WireFrameImageModel {
    var front: String? = null
    var back: String? = null
}
