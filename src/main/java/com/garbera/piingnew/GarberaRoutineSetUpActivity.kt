/*
 * Entry screen for setting up a routine: shows the starting price from the "planAmount" extra and
 * forwards the "routine" JSON, untouched, to GarberaRoutinePlanSelectActivity.
 */
package com.garbera.piingnew

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

class GarberaRoutineSetUpActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_piingroutinesetup)

        findViewById<AppCompatImageView>(R.id.ivcancel).setOnClickListener {
            onBackPressed()
        }

        findViewById<AppCompatTextView>(R.id.tvminprice).apply {
            // Falls back to 99.0 when the extra is absent; the double is concatenated raw, so 49.5
            // shows as "Plan starts at $49.5/month."
            text = "Plan starts at $" + intent.getDoubleExtra("planAmount", 99.00) + "/month."
        }

        findViewById<AppCompatButton>(R.id.btsetuproutine).setOnClickListener {
            var inents = Intent(this, GarberaRoutinePlanSelectActivity::class.java)
            inents.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            inents.putExtra("routine" , getIntent().getStringExtra("routine"))
            startActivity(inents)

        }
    }
}
