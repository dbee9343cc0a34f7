/*
 * Keeps a weak reference to an activity so shared controllers can check for it and name it without
 * keeping it alive. Each accessor reads through the reference, so it can find null when no
 * reference was set or the activity has been collected.
 */
package com.syvinor.shake.internal;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ActivityHolder {
    private WeakReference<Activity> activityRef;

    public final WeakReference<Activity> getActivityRef() {
        return this.activityRef;
    }

    public final String getActivityName() {
        String simpleName;
        WeakReference<Activity> weakReference = this.activityRef;
        Activity activity = weakReference == null ? null : weakReference.get();
        // Returns an empty string when no reference is held, the activity is gone, or its simple
        // name is null.
        return (activity == null || (simpleName = activity.getClass().getSimpleName()) == null) ? "" : simpleName;
    }

    public final boolean isActivityNull() {
        WeakReference<Activity> weakReference = this.activityRef;
        return LinkOpener.isActivityUnavailable(weakReference == null ? null : weakReference.get());
    }

    public final void setActivityRef(WeakReference<Activity> weakReference) {
        this.activityRef = weakReference;
    }
}
