package com.garbera.piingnew

import android.content.Intent

import androidx.core.app.JobIntentService

/**
 * Open for subclassing. As shown, each enqueued intent finishes without doing anything.
 */
open class MyJobService: JobIntentService() {
    // No background work is performed here.
    override fun onHandleWork(intent: Intent) {
    }
}
