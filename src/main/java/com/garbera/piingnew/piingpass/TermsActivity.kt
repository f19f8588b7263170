package com.garbera.piingnew.piingpass

import com.garbera.piingnew.FaqActivity

/**
 * The pass screens' terms link: FaqActivity's terms page.
 */
class TermsActivity : FaqActivity() {
    override fun isTerms(): Boolean {
        return true
    }
}
