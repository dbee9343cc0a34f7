package com.syvinor.shake.internal;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the windows a screenshot draws, the activity's own window first.
 */
class WindowInfoCollector {

    /**
     * The activity's window (its decor view with its layout params). The list is mutable: the
     * capturer takes the first entry off as the root.
     */
    static List<ViewWindow> collectWindows(Activity activity) {
        List<ViewWindow> windows = new ArrayList<>();
        View decorView = activity.getWindow().getDecorView();
        // The only entry, so taking the root off leaves the list empty.
        windows.add(new ViewWindow(decorView, activity.getWindow().getAttributes()));
        return windows;
    }
}
