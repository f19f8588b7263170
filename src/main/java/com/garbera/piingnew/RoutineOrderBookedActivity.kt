/*
 * Shows a booked-routine confirmation for two seconds, then returns to ViewPager_MainActivity at
 * page 0 and finishes itself; back presses are ignored meanwhile.
 */
package com.garbera.piingnew

import android.content.Intent
import android.os.Bundle
import android.os.Handler

class RoutineOrderBookedActivity : BaseActivity() {
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_routine)

        handler.postDelayed({
            val inet = Intent(applicationContext, ViewPager_MainActivity::class.java)
            inet.putExtra("pos", 0)
            // NEW_TASK is needed because applicationContext, not the activity, starts the screen;
            // CLEAR_TOP drops screens above the main one.
            inet.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            inet.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(inet)
            overridePendingTransition(0,
                    R.anim.slide_out_down)
            finish()
        }, 2000)

    }

    override fun onDestroy() {
        // Drops the pending navigation so it cannot fire after the activity is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onBackPressed() {
        return
    }
}
