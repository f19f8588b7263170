package com.garbera.piingnew.piingbooking

import android.os.Bundle

import com.garbera.piingnew.BaseActivity
import com.garbera.piingnew.WalletAmountFragment2

/**
 * The wallet from the More menu: the wallet tab's fragment on a screen of its own, where it shows
 * its back button.
 */
class WalletActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, WalletAmountFragment2.getInstance()).commit()
        }
        trackEventAppsFlyer(this, "AF_MY_WALLET_SCREEN")
    }
}
