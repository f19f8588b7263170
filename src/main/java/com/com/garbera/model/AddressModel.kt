/*
 * Extends SuccessModel with a nullable list of AllAddressModel entries, initially null.
 */
package com.com.garbera.model

class AddressModel : SuccessModel() {
    var addresses: List<AllAddressModel>? = null
}
