/*
 * Adds sl, a nullable mutable list of PreferenceList entries, to GarberaSModel.
 */
package com.com.garbera.model

class PreferenceSuccessModel : GarberaSModel() {
    var sl: MutableList<PreferenceList>? = null
}
