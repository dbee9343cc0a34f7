package com.syvinor.shake.internal

import android.app.Activity
import android.view.WindowManager

/**
 * Prepares the hosting activity's window for a form screen: the keyboard resizes the content
 * instead of covering the fields.
 */
internal object ActivityConfigurator {
    fun configure(activity: Activity) {
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
