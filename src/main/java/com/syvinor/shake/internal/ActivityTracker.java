/*
 * Records an onStart event for each host-app activity when activity history is enabled. It writes
 * the event to the event store on a background pool, so the calling thread does not wait on
 * storage.
 */
package com.syvinor.shake.internal;

import android.app.Activity;

import com.syvinor.shake.internal.domain.models.ActivityEvent;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ActivityTracker {
    private final ShakeDao eventStore;
    private final ExecutorService executor;
    private final FeatureFlagProvider featureFlagProvider;

    public ActivityTracker(ShakeDao eventStore, FeatureFlagProvider featureFlagProvider) {
        this.eventStore = eventStore;
        this.featureFlagProvider = featureFlagProvider;
        executor = Executors.newCachedThreadPool();
    }

    public List<ActivityEvent> getActivityEvents() {
        return eventStore.getActivityEvents();
    }

    public void trackActivityStart(final Activity activity) {
        if (!featureFlagProvider.isActivityHistoryEnabled()) {
            return;
        }

        String activityClass = activity.getComponentName().getClassName();

        // Filter Shake activities
        if (activityClass.startsWith("com.syvinor.shake")) {
            return;
        }

        // Keeps only the simple name: com.example.app.MainActivity splits into four parts, and the
        // last, MainActivity, is stored.
        String[] parts = activityClass.split("[.]");
        final String className = parts[parts.length - 1];

        final ActivityEvent event = new ActivityEvent();
        event.setActivity(className);
        event.setMethod("onStart");
        event.setTimestamp(DateUtils.currentTimestamp());
        // The event is fully built on the caller's thread, and only the insert runs on the cached
        // pool, so inserts may finish out of order.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                eventStore.insertActivityEvent(event);
            }
        });
    }

}
