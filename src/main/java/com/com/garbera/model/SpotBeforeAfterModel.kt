/*
 * Holds one image's id, URL and type, each nullable.
 */
package com.com.garbera.model

class SpotBeforeAfterModel {
    var _id: String? = null
    var imgUrl: String? = null
    var imgType: String? = null
}
