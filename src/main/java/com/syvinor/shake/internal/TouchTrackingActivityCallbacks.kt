/*
 * Once registerCallbacks adds it to the application, it wraps each trackable activity's window
 * callback in a TouchWindowCallback on every resume. That wrapper passes touches to the shared
 * TouchTracker and holds the activity only weakly. The previous callback is handed to the wrapper.
 */
package com.syvinor.shake.internal

import android.app.Activity
import android.app.Application
import java.lang.ref.WeakReference
import com.syvinor.shake.internal.helpers.LifecycleCallbacks

internal class TouchTrackingActivityCallbacks(
    private val application: Application,
    private val touchTracker: TouchTracker
) : LifecycleCallbacks() {

    /**
     * Registers touch tracking for activities.
     */
    fun registerCallbacks() {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        if (LinkOpener.isTrackable(activity)) {
            val callback = activity.window.callback
            // Skipping callbacks that are already wrapped keeps repeated resumes from stacking
            // wrappers.
            if (callback !is TouchWindowCallback) {
                val touchWindowCallback =
                    TouchWindowCallback(callback, WeakReference(activity), touchTracker)
                activity.window.callback = touchWindowCallback
            }
        }
    }
}
