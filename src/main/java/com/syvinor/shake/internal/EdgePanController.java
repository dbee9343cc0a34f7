/*
 * Shows or hides the right-edge swipe view according to the edge-pan flag, and answers a swipe by
 * opening the home screen or starting a report, as the default screen setting decides. initialize
 * must run first, because every other method uses the view it creates.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.ShakeScreen;

public class EdgePanController implements TouchListener.EdgeListener {

    private final FeatureFlagProvider settings;
    private final ViewFactory viewFactory;
    private final ActivityHolder activityTracker;
    private final ReportFlowController navigator;
    private EdgePanView view;

    public EdgePanController(FeatureFlagProvider appSettings, ViewFactory viewFactory, ActivityHolder activityTracker, ReportFlowController navigator) {
        this.settings = appSettings;
        this.viewFactory = viewFactory;
        this.activityTracker = activityTracker;
        this.navigator = navigator;
    }

    public void initialize() {
        view = viewFactory.create();
    }

    public void refresh() {
        // refresh follows flag changes in both directions, resume only attaches, and pause always
        // detaches.
        if (settings.isRightEdgePanEnabled()) {
            attach();
        } else {
            detach();
        }
    }

    public void resume() {
        if (settings.isRightEdgePanEnabled()) {
            attach();
        }
    }

    public void pause() {
        detach();
    }

    private void attach() {
        // The view is not shown while the holder has no usable activity.
        if (!activityTracker.isActivityNull()) {
            view.show();
            view.setListener(this);
        }
    }

    private void detach() {
        view.setListener(null);
        view.hide();
    }

    @Override
    public void onEdgeSwipe() {
        Logger.debug("Right edge pan");

        if (settings.getDefaultScreen() == ShakeScreen.HOME) {
            navigator.showHome();
        } else {
            boolean includeAttachments = settings.shouldIncludeAttachments();
            navigator.prepareReport(includeAttachments, true, true);
        }
    }

}
