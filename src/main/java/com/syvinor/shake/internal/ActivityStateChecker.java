package com.syvinor.shake.internal;

import android.app.Activity;

/**
 * Keeps the tracked activity only while it can still be drawn (not finishing or destroyed).
 */
class ActivityStateChecker {
    private Activity currentActivity;

    /**
     * An unavailable activity clears the reference rather than leaving the previous activity
     * tracked.
     */
    void track(Activity activity) {
        currentActivity = LinkOpener.isActivityUnavailable(activity) ? null : activity;
    }

    Activity getCurrentActivity() {
        return currentActivity;
    }
}
