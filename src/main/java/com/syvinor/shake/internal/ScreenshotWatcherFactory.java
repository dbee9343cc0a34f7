/*
 * Holds one context and builds a new ScreenshotWatcher, with its own background thread, on each
 * createWatcher call.
 */
package com.syvinor.shake.internal;

import android.content.Context;

public class ScreenshotWatcherFactory {
    private final Context context;

    public ScreenshotWatcherFactory(Context context) {
        this.context = context;
    }

    public ScreenshotWatcher createWatcher(ScreenshotWatcher.ScreenshotListener listener) {
        return new ScreenshotWatcher(this.context, this.context.getContentResolver(), listener);
    }
}
