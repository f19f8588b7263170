/*
 * Names one preference with its placeholder and a nullable list of options.
 */
package com.com.garbera.model

class PreferenceList {
    var prefName: String? = null
    var placeholder: String? = null
    var options: List<PreferenceOptionsModel>? = null
}
