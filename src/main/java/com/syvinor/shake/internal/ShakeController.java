/*
 * Starts and stops accelerometer shake detection according to the shake-invoking flag and whether
 * an activity is available, and turns a detected shake into navigation: the home screen or a new
 * report, as the default screen setting decides. initialize must run first, because every other
 * method uses the detector it creates.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.ShakeScreen;

public class ShakeController implements ShakeDetector.ShakeListener {
    private final FeatureFlagProvider settings;
    private final SensorProvider sensorManager;
    private final ActivityHolder activityTracker;
    private final ReportFlowController navigator;
    private final ShakeDetectorFactory detectorFactory;
    private ShakeDetector detector;

    public ShakeController(FeatureFlagProvider settings, SensorProvider sensorService, ActivityHolder activityHolder, ReportFlowController navigator, ShakeDetectorFactory shakeDetectorFactory) {
        this.settings = settings;
        this.sensorManager = sensorService;
        this.activityTracker = activityHolder;
        this.navigator = navigator;
        this.detectorFactory = shakeDetectorFactory;
    }

    public void initialize() {
        detector = detectorFactory.create(this);
    }

    public void refresh() {
        if (settings.isShakeInvokingEnabled()) {
            // ShakeDetector.start returns early when it is already running, so refresh and resume
            // can be called repeatedly.
            startDetection();
        } else {
            stopDetection();
        }
    }

    public void resume() {
        startIfEnabled();
    }

    public void pause() {
        stopDetection();
    }

    public void setSensitivity(double sensitivity) {
        detector.setSensitivity(sensitivity);
    }

    private void startIfEnabled() {
        if (settings.isShakeInvokingEnabled()) {
            startDetection();
        }
    }

    private void startDetection() {
        // Without an available activity nothing starts, and this call does not retry later.
        if (!activityTracker.isActivityNull()) {
            detector.start(sensorManager);
        }
    }

    private void stopDetection() {
        detector.stop();
    }

    @Override
    public void onShake() {
        // Checked again because the flag can be turned off while the detector is still registered,
        // until refresh stops it.
        if (!settings.isShakeInvokingEnabled()) return;


        if (settings.getDefaultScreen() == ShakeScreen.HOME) {
            navigator.showHome();
        } else {
            boolean includeAttachments = settings.shouldIncludeAttachments();
            navigator.prepareReport(includeAttachments, true, true);
        }
    }
}
