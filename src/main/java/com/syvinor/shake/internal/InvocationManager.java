/*
 * Builds and starts the four ways a report can be invoked: the floating button, device shaking,
 * screenshots and an edge pan gesture. It then forwards lifecycle events to them so they pause,
 * resume or refresh together. All controllers share one activity holder, feature flag provider and
 * report flow controller. Each is created and started in the constructor, so the instance is live
 * as soon as it exists.
 */
package com.syvinor.shake.internal;

import android.app.Activity;
import android.content.Context;

import com.syvinor.shake.ShakeGlobalReportConfiguration;
import com.syvinor.shake.internal.shake.recording.RecordingController;

import java.lang.ref.WeakReference;

public class InvocationManager {

    private final ShakeButtonPresenter shakeButtonPresenter;
    private final ShakeController shakeController;
    private final ScreenshotController screenshotController;
    private final ViewFactory viewFactory;
    private final EdgePanController edgePanController;
    /**
     * Created during field initialisation, so it already exists when the constructor hands it to
     * the button presenter.
     */
    private final BubbleController bubbleController = new BubbleController();

    public InvocationManager(
        Context context,
        ActivityHolder activityHolder,
        FeatureFlagProvider featureFlagProvider,
        RecordingController recordingSession,
        ReportFlowController reportFlowController,
        ShakeGlobalReportConfiguration shakeGlobalReportConfiguration
    ) {

        this.shakeButtonPresenter = new ShakeButtonPresenter(
            featureFlagProvider, bubbleController, activityHolder, reportFlowController, recordingSession
        );
        shakeButtonPresenter.showButton();


        this.shakeController = new ShakeController(
            featureFlagProvider,
            new SensorAccess(context).createSensorProvider(),
            activityHolder,
            reportFlowController,
            new ShakeDetectorFactory()
        );
        shakeController.initialize();
        // Sensitivity is applied after initialize, starting from the configured shaking threshold;
        // onShake can change it later.
        shakeController.setSensitivity(shakeGlobalReportConfiguration.getShakingThreshold());

        ScreenshotWatcherFactory screenshotWatcherFactory = new ScreenshotWatcherFactory(context);

        this.screenshotController = new ScreenshotController(
            screenshotWatcherFactory,
            featureFlagProvider,
            activityHolder,
            reportFlowController
        );
        screenshotController.start();

        // The view factory is built before the edge pan controller, which takes it as a
        // dependency.
        this.viewFactory = new ViewFactory(context);
        this.edgePanController = new EdgePanController(
            featureFlagProvider,
            viewFactory,
            activityHolder,
            reportFlowController
        );
        edgePanController.initialize();
    }

    /**
     * Only the bubble controller and the view factory receive the activity reference here.
     */
    public void setActivity(WeakReference<Activity> activity) {
        this.bubbleController.setActivity(activity);
        this.viewFactory.setActivity(activity);
    }

    public void onStart() {
        this.shakeButtonPresenter.refreshButton();
        this.shakeController.resume();
        this.screenshotController.onBubbleResume();
        this.edgePanController.resume();
    }

    public void onStop() {
        this.shakeButtonPresenter.refreshButton();
        this.shakeController.pause();
        this.screenshotController.stopCapture();
        this.edgePanController.pause();
    }

    /**
     * Hides the button and pauses shaking, screenshot capture and edge pan; it matches onStop
     * except that the button is hidden rather than refreshed.
     */
    public void onResume() {
        this.shakeButtonPresenter.hideButton();
        this.shakeController.pause();
        this.screenshotController.stopCapture();
        this.edgePanController.pause();
    }

    public void onShake(
        int sensitivity
    ) {
        this.shakeController.setSensitivity(sensitivity);
    }

    public void onDestroy() {
        this.shakeButtonPresenter.updateButton();
        this.shakeController.refresh();
        this.screenshotController.updateVisibility();
        this.edgePanController.refresh();
    }
}
