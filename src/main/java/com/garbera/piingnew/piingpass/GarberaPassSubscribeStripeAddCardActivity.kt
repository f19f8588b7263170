package com.garbera.piingnew.piingpass

import android.content.Intent

import com.garbera.piingnew.piingstripe.GarberaStripeAddCardActivity

/**
 * The pass screens open this when the user has no card. Once the card is saved, the subscribe (or
 * payment update) screen takes over with the same extras and answers the caller in its place.
 */
class GarberaPassSubscribeStripeAddCardActivity : GarberaStripeAddCardActivity() {

    override fun onCardAdded(payment: String?) {
        val subscribeIntent = Intent(this, GarberaPassSubscribePaymentActivity::class.java)
        subscribeIntent.putExtras(intent)
        subscribeIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        startActivity(subscribeIntent)
        finish()
    }
}
