/*
 * Holds an Int s that starts at zero, plus five nullable lists: split and accessory hold
 * SplitMarksModel, and their splitItem and accessoryItem counterparts hold SplitAccessoryModel.
 */
package com.com.garbera.model

class ItemWireFrameMarksSuccessModel{
    var s: Int? = 0
    var itemWireFrames: List<SplitMarksModel>? = null
    var split: List<SplitMarksModel>? = null
    var accessory: List<SplitMarksModel>? = null
    var splitItem: List<SplitAccessoryModel>? = null
    var accessoryItem: List<SplitAccessoryModel>? = null
}
