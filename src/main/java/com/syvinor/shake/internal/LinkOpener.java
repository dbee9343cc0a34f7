package com.syvinor.shake.internal;

import android.app.Activity;

/**
 * Activity and link helpers.
 */
public final class LinkOpener {
    private LinkOpener() {
    }

    /**
     * An activity that is gone, finishing or destroyed cannot host anything.
     */
    public static boolean isActivityUnavailable(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Touches are tracked on the host's own live activities, not on the library's screens.
     */
    public static boolean isTrackable(Activity activity) {
        return !isActivityUnavailable(activity) && !activity.getClass().getName().startsWith("com.syvinor.shake");
    }
}
