/*
 * Hosts a ShoeBagPriceFragment, built with 0, "BAG" and "R", in the flpricing container.
 */
package com.garbera.piingnew.piingbooking

import android.os.Bundle

import com.garbera.piingnew.BaseActivity
import com.garbera.piingnew.R
import com.garbera.piingnew.fragment.ShoeBagPriceFragment

class PriceShoeBagActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_priceshoebag)
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and adding again would stack a duplicate.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.flpricing, ShoeBagPriceFragment.getInstance(
            0,
            "BAG", "R"
        )).commit()
    }
}
