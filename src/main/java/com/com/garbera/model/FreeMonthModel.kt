/*
 * Holds two nullable strings, toYou and toyourFriend, both initially null.
 */
package com.com.garbera.model

class FreeMonthModel {
    var toYou: String? = null
    var toyourFriend: String? = null
}
