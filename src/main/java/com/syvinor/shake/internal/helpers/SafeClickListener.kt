package com.syvinor.shake.internal.helpers

import android.os.SystemClock
import android.view.View

/**
 * A click listener that ignores clicks coming within a second of the last one it passed on.
 */
class SafeClickListener(private val onSafeClick: (View) -> Unit) : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // 0 means no click has passed yet, so the first click always goes through. elapsedRealtime
        // does not jump when the wall clock changes.
        if (lastClick != 0L && now - lastClick < INTERVAL_MS) return
        // Only clicks that pass restart the interval; ignored ones do not extend it.
        lastClick = now
        onSafeClick(v)
    }

    private companion object {
        const val INTERVAL_MS = 1000L
    }
}
