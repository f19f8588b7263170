/*
 * Holds two nullable strings, q and a, both null until set.
 */
package com.com.garbera.model

class FaqModel {

    var q: String? = null
    var a: String? = null
}
