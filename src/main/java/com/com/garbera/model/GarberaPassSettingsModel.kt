/*
 * Wraps GarberaPassSettings in em and adds the shared error, msg and s fields.
 */
package com.com.garbera.model

class GarberaPassSettingsModel : GarberaSModel() {
    var em: GarberaPassSettings? = null
}
