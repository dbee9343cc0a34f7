package com.syvinor.shake.internal;

import com.syvinor.shake.ShakeScreen;

/**
 * Opens the home screen or a new report when a screenshot is detected, but only while screenshot
 * invocation is enabled.
 */
public class ScreenshotController implements ScreenshotDetector.Listener {

    private final ScreenshotDetectorFactory captureFactory;
    private final FeatureFlagProvider settings;
    private final ActivityHolder screenshotState;
    private final ReportFlowController bubble;

    private ScreenshotDetector captureHandle;

    public ScreenshotController(
            ScreenshotDetectorFactory captureFactory,
            FeatureFlagProvider settings,
            ActivityHolder screenshotState,
            ReportFlowController bubble
    ) {
        this.captureFactory = captureFactory;
        this.settings = settings;
        this.screenshotState = screenshotState;
        this.bubble = bubble;
    }

    public void start() {
        // Must run before any other method, because captureHandle is null until then.
        captureHandle = captureFactory.create(this);
    }

    public void updateVisibility() {
        if (settings.isInvokedByScreenshot()) {
            captureHandle.start();
        } else {
            captureHandle.stop();
        }
    }

    public void onBubbleResume() {
        // Resumes detection only when an activity is held.
        if (settings.isInvokedByScreenshot() && !screenshotState.isActivityNull()) {
            captureHandle.start();
        }
    }

    public void stopCapture() {
        captureHandle.stop();
    }

    @Override
    public void onScreenshotTaken(String screenshotPath) {
        if (!settings.isInvokedByScreenshot()) return;

        Logger.debug("Screenshot invocation");

        if (settings.getDefaultScreen() == ShakeScreen.HOME) {
            bubble.showHome();
        } else {
            boolean allowScreenshot = settings.isScreenshotAllowed();
            // The screenshot is attached only when screenshots are allowed.
            bubble.prepareReport(allowScreenshot, true, true);
        }
    }
}
