/*
 * Relays process-wide foreground and background transitions to one listener. The constructor binds
 * to the process lifecycle owner. After startObserving registers this object, ON_START calls
 * onForeground and ON_STOP calls onBackground on the listener last set. Events that arrive with no
 * listener set are dropped.
 */
package com.syvinor.shake.internal.helpers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

public class BackgroundObserver implements LifecycleObserver {

    private BackgroundListener callback;
    private final LifecycleOwner lifecycleOwner;

    public BackgroundObserver() {
        lifecycleOwner = ProcessLifecycleOwner.get();
    }

    public void startObserving() {
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onAppStart() {
        if (callback != null) {
            callback.onForeground();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onAppStop() {
        if (callback != null) {
            callback.onBackground();
        }
    }

    public void setCallback(BackgroundListener callback) {
        this.callback = callback;
    }
}
