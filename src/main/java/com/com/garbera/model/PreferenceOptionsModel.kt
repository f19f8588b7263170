package com.com.garbera.model

class PreferenceOptionsModel {
    var optionName: String? = null
    var note: String? = null
    /**
     * Each option may carry its own parameter list, which is empty when absent.
     */
    var optionParams: List<OptionParams> = emptyList()
}
