/*
 * Connects screenshot detection to the report flow. start asks the factory for a watcher with this
 * controller as its listener. updateVisibility and onBubbleResume start or stop that watcher
 * according to the invoked-by-screenshot setting. onScreenshot opens either the home screen or a
 * new report. start must run first, because the other methods use the watcher it creates.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.ShakeScreen;

public class ScreenshotController implements ScreenshotWatcher.ScreenshotListener {

    private final ScreenshotWatcherFactory captureFactory;
    private final FeatureFlagProvider settings;
    private final ActivityHolder activityHolder;
    private final ReportFlowController reportFlowController;

    private ScreenshotWatcher captureHandle;

    public ScreenshotController(
            ScreenshotWatcherFactory captureFactory,
            FeatureFlagProvider settings,
            ActivityHolder activityHolder,
            ReportFlowController reportFlowController
    ) {
        this.captureFactory = captureFactory;
        this.settings = settings;
        this.activityHolder = activityHolder;
        this.reportFlowController = reportFlowController;
    }

    public void start() {
        captureHandle = captureFactory.createWatcher(this);
    }

    public void updateVisibility() {
        if (settings.isInvokedByScreenshot()) {
            captureHandle.startWatching();
        } else {
            captureHandle.stopWatching();
        }
    }

    public void onBubbleResume() {
        // A resume restarts watching only when an activity is held, and it never stops watching.
        if (settings.isInvokedByScreenshot() && !activityHolder.isActivityNull()) {
            captureHandle.startWatching();
        }
    }

    public void stopCapture() {
        captureHandle.stopWatching();
    }

    @Override
    public void onScreenshot(String screenshotPath) {
        // The setting is checked again so that a screenshot reported while it is off is ignored.
        if (!settings.isInvokedByScreenshot()) return;

        Logger.debug("Screenshot invocation");

        if (settings.getDefaultScreen() == ShakeScreen.HOME) {
            reportFlowController.showHome();
        } else {
            boolean allowScreenshot = settings.isScreenshotAllowed();
            reportFlowController.prepareReport(allowScreenshot, true, true);
        }
    }
}
