/*
 * Reports every activity start in the application to an ActivityTracker. register adds this object
 * to the application's lifecycle callbacks, and from then on each onActivityStarted call passes
 * the started activity to trackActivityStart.
 */
package com.syvinor.shake.internal;

import android.app.Activity;
import android.app.Application;

import com.syvinor.shake.internal.helpers.LifecycleCallbacks;

public class ActivityStartTracker extends LifecycleCallbacks {

    private final Application application;
    private final ActivityTracker listener;

    public ActivityStartTracker(Application application, ActivityTracker listener) {
        this.application = application;
        this.listener = listener;
    }

    public void register() {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
        listener.trackActivityStart(activity);
    }
}
