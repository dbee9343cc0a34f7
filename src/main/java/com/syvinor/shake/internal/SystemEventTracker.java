/*
 * Records app launch, background and foreground events while system event tracking is enabled.
 * Each track method builds an event and hands its insertion into ShakeDao to the executor.
 * getEvents reads from ShakeDao directly, and notifyListener calls the change listener only when
 * one is held.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.SystemEvent;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class SystemEventTracker {

    private final FeatureFlagProvider settings;
    private final ShakeDao eventStore;
    private final ExecutorService executor;
    private EventListener listener;

    public SystemEventTracker(FeatureFlagProvider settings, ShakeDao eventStore, ExecutorService executorService) {
        this.settings = settings;
        this.eventStore = eventStore;
        this.executor = executorService;
    }

    public void trackBackground() {
        // The flag is read at call time, so events from periods when tracking was off are never
        // stored.
        if (!settings.isSystemEventTrackingEnabled()) {
            return;
        }

        SystemEvent event = SystemEvent.buildBackgroundSystemEvent();
        submit(event);
    }

    public void trackForeground() {
        if (!settings.isSystemEventTrackingEnabled()) {
            return;
        }

        SystemEvent event = SystemEvent.buildForegroundSystemEvent();
        submit(event);
    }

    public void trackAppLaunched() {
        if (!settings.isSystemEventTrackingEnabled()) {
            return;
        }
        SystemEvent event = SystemEvent.buildAppLaunchedSystemEvent();
        submit(event);
    }

    public List<SystemEvent> getEvents() {
        // This bypasses the executor, so it queries on the calling thread and may miss inserts
        // still queued.
        return eventStore.getSystemEvents();
    }

    private void submit(SystemEvent event) {
        executor.execute(new Runnable() {

            @Override
            public void run() {
                eventStore.insertSystemEvent(event);
            }
        });
    }

    public interface EventListener {
        void onChange();
    }

    public void notifyListener() {
        if (listener != null) {
            listener.onChange();
        }
    }
}
