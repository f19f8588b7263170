/*
 * Holds mutable, nullable itemId, itemType and name strings.
 */
package com.com.garbera.model

class SplitAccessoryModel {
    var itemId: String? = null
    var itemType: String? = null
    var name: String? = null
}
