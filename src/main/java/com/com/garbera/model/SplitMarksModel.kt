/*
 * Ties a tagged item to its marks; spotId and name start empty, and the other fields start null.
 */
package com.com.garbera.model

class SplitMarksModel {
    var _id: String? = null
    var itemId: String? = null
    var tagNo: String? = null
    var wType: String? = null
    var marks: List<MarksModel>? = null
    var itemCode: String? = null
    var spotId: String? = ""
    var name: String? = ""
}
