/*
 * Ties screen recording to app visibility. start registers for activity callbacks and process
 * background events. Going to the background records whether the service was running and stops it.
 * When a trackable activity resumes, a fresh recording starts if resume is disabled; if resume is
 * enabled, the earlier recording resumes only if it had been running.
 */
package com.syvinor.shake.internal.shake.recording;

import android.app.Activity;
import android.app.Application;

import com.syvinor.shake.internal.FeatureFlagProvider;
import com.syvinor.shake.internal.LinkOpener;
import com.syvinor.shake.internal.helpers.BackgroundListener;
import com.syvinor.shake.internal.helpers.BackgroundObserver;
import com.syvinor.shake.internal.helpers.LifecycleCallbacks;

public class RecordingLifecycleCallbacks extends LifecycleCallbacks implements BackgroundListener {

    private final Application application;
    private final BackgroundObserver backgroundObserver;
    private final RecordingController controller;
    private final FeatureFlagProvider settings;

    private boolean wasServiceRunning = false;

    public RecordingLifecycleCallbacks(Application application,
                                       RecordingController controller,
                                       FeatureFlagProvider settings,
                                       BackgroundObserver backgroundObserver) {
        this.application = application;
        this.controller = controller;
        this.settings = settings;
        this.backgroundObserver = backgroundObserver;
    }

    public void start() {
        application.registerActivityLifecycleCallbacks(this);
        backgroundObserver.setCallback(this);
        backgroundObserver.startObserving();
    }

    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);

        // Skip activities that should not be tracked
        if (!LinkOpener.isTrackable(activity)) return;

        // With resume enabled this branch never runs, so startRecording is not called from here.
        if (!controller.isServiceRunning()
                && !settings.isRecordingResumeEnabled()
                && !settings.isRecordingBlocked()) {
            controller.startRecording(false);
        }

        if (wasServiceRunning
                && !controller.isServiceRunning()
                && settings.isRecordingResumeEnabled()
                && !settings.isRecordingBlocked()) {
            controller.resumeRecording(false);
        }

        // Reset after each resume, so only the first resume after going to the background can
        // resume recording.
        wasServiceRunning = false;
    }

    @Override
    public void onBackground() {
        // Read before stopRecording, which is the call that ends the service.
        wasServiceRunning = controller.isServiceRunning();
        // A null listener clears any pending one, so the save that follows reports to nobody.
        controller.stopRecording(null);
    }

    @Override
    public void onForeground() {
        // ignore
    }
}
