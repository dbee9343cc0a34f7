/*
 * Forwards app background and foreground transitions to SystemEventTracker, whose track methods
 * drop them while system event tracking is off. start registers this object as the observer's
 * callback before observation begins, so the first transition already has a target.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.helpers.BackgroundListener;
import com.syvinor.shake.internal.helpers.BackgroundObserver;

public class BackgroundSubscriber implements BackgroundListener {

    private final SystemEventTracker systemEvents;
    private final BackgroundObserver backgroundObserver;

    public BackgroundSubscriber(SystemEventTracker systemEvents, BackgroundObserver backgroundObserver) {
        this.systemEvents = systemEvents;
        this.backgroundObserver = backgroundObserver;
    }

    @Override
    public void onBackground() {
        systemEvents.trackBackground();
    }

    @Override
    public void onForeground() {
        systemEvents.trackForeground();
    }

    public void start() {
        backgroundObserver.setCallback(this);
        backgroundObserver.startObserving();
    }
}
