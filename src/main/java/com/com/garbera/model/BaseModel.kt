/*
 * Open base class that defaults osType to IpAddress.Android and ver to a fixed string.
 */
package com.com.garbera.model

import com.garbera.piingnew.IpAddress

open class BaseModel {
    var osType: String? = IpAddress.Android
    var ver: String? = "2.829"
}
