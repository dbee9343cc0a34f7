package com.syvinor.shake.internal.helpers;

/**
 * Told by BackgroundObserver when the process comes to the foreground or goes to the background.
 */
public interface BackgroundListener {
    void onForeground();

    /**
     * Called when the process goes to the background; the counterpart of onForeground.
     */
    void onBackground();
}
