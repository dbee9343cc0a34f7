/*
 * Keeps the holder pointed at the currently resumed activity once registerCallbacks has been
 * called. A weak reference lets the activity be collected. Pausing clears it, so between a pause
 * and the next resume the holder has none.
 */
package com.syvinor.shake.internal

import android.app.Activity
import android.app.Application
import com.syvinor.shake.internal.helpers.LifecycleCallbacks
import java.lang.ref.WeakReference

class ResumedActivityTracker(
    private val application: Application,
    private val screenProvider: ActivityHolder
    ) : LifecycleCallbacks() {

    fun registerCallbacks() {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)

        screenProvider.activityRef = null
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)

        screenProvider.activityRef = WeakReference(activity)
    }
}
