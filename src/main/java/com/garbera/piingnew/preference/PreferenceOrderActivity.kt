/*
 * Shows the preference screen by inflating its layout on top of the shared base activity.
 */
package com.garbera.piingnew.preference

import android.os.Bundle
import com.garbera.piingnew.BaseActivity
import com.garbera.piingnew.R

class PreferenceOrderActivity : BaseActivity() {
    override  fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.preference)
    }


}
