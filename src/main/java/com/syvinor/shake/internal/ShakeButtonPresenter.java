/*
 * Drives the floating report button from the feature flags and answers its events. The view is
 * created lazily through the bubble controller on the first applyButtonState call that finds an
 * activity. It is attached only when it accepts the current flags and is updated in place
 * afterwards. A tap toggles between starting recording and reporting with it, a long press opens
 * the report flow or home screen, and dragging moves the view.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.ShakeScreen;
import com.syvinor.shake.internal.shake.recording.RecordingController;
import com.syvinor.shake.internal.view.bubble.ButtonEventListener;

public class ShakeButtonPresenter implements ButtonEventListener {
    private final FeatureFlagProvider featureFlagProvider;
    private final BubbleController bubbleController;
    private final ActivityHolder activityHolder;
    private final ReportFlowController reportFlowController;
    private final RecordingController recordingController;
    private ShakeButtonView buttonView;

    public ShakeButtonPresenter(FeatureFlagProvider featureFlagProvider,
                                BubbleController bubbleController,
                                ActivityHolder activityHolder,
                                ReportFlowController reportFlowController,
                                RecordingController recordingController) {
        this.featureFlagProvider = featureFlagProvider;
        this.bubbleController = bubbleController;
        this.activityHolder = activityHolder;
        this.reportFlowController = reportFlowController;
        this.recordingController = recordingController;
    }

    private void removeButton() {
        if (buttonView != null) {
            buttonView.show();
            // Dropping the reference makes the next applyButtonState ask the bubble controller for
            // a fresh view.
            buttonView = null;
        }
    }

    private ShakeButtonView getOrCreateButton() {
        if (buttonView == null) {
            buttonView = bubbleController.createBubbleCallbacks();
        }
        return buttonView;
    }

    @Override
    public void onButtonClick() {
        // Once the recording service is running, the same tap instead starts a report and clears
        // the consent flag.
        if (!recordingController.isServiceRunning()) {
            // Start recording if not running
            ShakeStore.setConsentGiven(true);
            recordingController.resumeRecording(true);
            refreshButton();
        } else {
            // Report with recording
            reportFlowController.prepareReport(false, true, false);
            ShakeStore.setConsentGiven(false);
        }
    }

    @Override
    public void onButtonLongClick() {
        Logger.debug("Bubble pressed");

        // A pending upload takes priority over the default screen choice. In every branch the
        // pending flag is cleared afterwards, so it affects only one long press.
        if (ShakeStore.isPendingUpload()) {
            reportFlowController.prepareReport(true, false, false);
        } else if (featureFlagProvider.getDefaultScreen() == ShakeScreen.HOME) {
            reportFlowController.showHome();
        } else {
            boolean showSummary = featureFlagProvider.isRecordingEnabled();
            reportFlowController.prepareReport(showSummary, true, true);
        }

        ShakeStore.setPendingUpload(false);
    }

    public void showButton() {
        // Only an existing view is re-attached to this listener; with none yet, nothing happens
        // until updateButton or refreshButton creates one.
        if (buttonView != null) {
            buttonView.attach(this);
            applyButtonState(featureFlagProvider.isReportButtonEnabled(),
                    featureFlagProvider.isInspectEnabled(),
                    featureFlagProvider.isBlackBoxEnabled());
        }
    }

    public void updateButton() {
        boolean bubbleEnabled = featureFlagProvider.isReportButtonEnabled();
        boolean inspectorEnabled = featureFlagProvider.isInspectEnabled();
        boolean blackboxEnabled = featureFlagProvider.isBlackBoxEnabled();

        // If any one of the three flags is on, the button is kept; only all three off drops it,
        // which refreshButton never does.
        if (bubbleEnabled || inspectorEnabled || blackboxEnabled) {
            applyButtonState(bubbleEnabled, inspectorEnabled, blackboxEnabled);
        } else {
            removeButton();
        }
    }

    public void refreshButton() {
        boolean bubbleEnabled = featureFlagProvider.isReportButtonEnabled();
        boolean inspectorEnabled = featureFlagProvider.isInspectEnabled();
        boolean blackboxEnabled = featureFlagProvider.isBlackBoxEnabled();

        if (bubbleEnabled || inspectorEnabled || blackboxEnabled) {
            applyButtonState(bubbleEnabled, inspectorEnabled, blackboxEnabled);
        }
    }

    public void hideButton() {
        removeButton();
    }

    @Override
    public void onDrag(float x, float y) {
        buttonView.moveTo(x, y);
    }

    private void applyButtonState(boolean reportEnabled, boolean inspectEnabled, boolean blackboxEnabled) {
        // No current activity means there is nowhere to attach, so the call does nothing and no
        // view is created.
        if (activityHolder.isActivityNull()) {
            return;
        }

        try {
            ShakeButtonView button = getOrCreateButton();
            if (!button.isAttached()) {
                if (button.canAttach(reportEnabled, inspectEnabled, blackboxEnabled)) {
                    button.attach(this);
                }
            } else {
                button.update(reportEnabled, inspectEnabled, blackboxEnabled);
            }
        } catch (IllegalStateException e) {
            Logger.debugWithError("Failed attaching shake button", e);
        }
    }

}
