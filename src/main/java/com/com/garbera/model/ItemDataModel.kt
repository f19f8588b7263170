/*
 * Holds one nullable wireframe image model, which stays null until it is assigned.
 */
package com.com.garbera.model

class ItemDataModel {
    var wireframe: WireFrameImageModel? = null
}
