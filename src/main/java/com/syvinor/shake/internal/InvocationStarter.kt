package com.syvinor.shake.internal

import android.app.Activity
import android.app.Application
import com.syvinor.shake.internal.helpers.BackgroundObserver
import com.syvinor.shake.internal.helpers.LifecycleCallbacks
import com.syvinor.shake.internal.shake.recording.RecordingController
import com.syvinor.shake.internal.shake.recording.RecordingDirectory
import com.syvinor.shake.internal.shake.recording.RecordingLifecycleCallbacks
import com.syvinor.shake.internal.shake.recording.RecordingState

/**
 * Builds the invocation and report parts of the library (the four invocation controllers under
 * InvocationManager, the report flow and its collector, the recording controller, the new-ticket
 * screen's attachment factory, the home screen's "submit ticket" use case), puts them in
 * ServiceRegistry, and drives InvocationManager and the screen recording (RecordingLifecycleCallbacks)
 * from the activity and process lifecycle. Called by Shake.start once ServiceRegistry holds
 * featureFlagProvider, authenticateAppUseCase, reportBuilder and shakeInvocationData, and after
 * ResumedActivityTracker (which fills activityHolder on resume) is registered.
 */
internal object InvocationStarter {

    /**
     * Each call builds a new set of parts, overwrites the ServiceRegistry entries and registers
     * another set of lifecycle callbacks. The returned manager is the one stored in the registry.
     */
    fun start(
        application: Application,
        activityHolder: ActivityHolder,
        touchTracker: TouchTracker,
        privacyManager: PrivacyManager,
    ): InvocationManager {
        val featureFlagProvider = ServiceRegistry.featureFlagProvider
        val mediaDirectories = MediaDirectories(application)
        val invocationData = ServiceRegistry.shakeInvocationData
        // Positional pairs: the first directory and state are for in-app recording, the second for
        // auto recording. Swapping the arguments swaps the two.
        val recordingController = RecordingController(
            application,
            featureFlagProvider,
            RecordingDirectory(mediaDirectories.inAppRecordingDir),
            RecordingDirectory(mediaDirectories.autoRecordingDir),
            RecordingState(),
            RecordingState(),
        )
        // Screenshots pass through the private-view masker built over the given privacy manager.
        val screenshotCapture = ScreenshotCapture(mediaDirectories, PrivateViewMasker(application, privacyManager))
        val reportCollector = ReportCollector(activityHolder, screenshotCapture, recordingController, ServiceRegistry.reportBuilder)
        val reportFlowController = ReportFlowController(
            activityHolder,
            featureFlagProvider,
            touchTracker,
            recordingController,
            invocationData,
            reportCollector,
            ServiceRegistry.authenticateAppUseCase,
        )
        // Construction already shows the button and starts detection, before any of the registry
        // entries below are set.
        val invocationManager = InvocationManager(
            application,
            activityHolder,
            featureFlagProvider,
            recordingController,
            reportFlowController,
            ShakeStore.getConfiguration(),
        )

        // Registry entries are assigned only after every part is built. Anything that reads them
        // during the construction above still sees the earlier values.
        ServiceRegistry.recordingController = recordingController
        ServiceRegistry.invocationManager = invocationManager
        ServiceRegistry.attachmentsBuilder = AttachmentFactory(application, mediaDirectories)
        ServiceRegistry.submitNewTicketUseCase = ReportInvocationUseCase(reportCollector, invocationData)
        ServiceRegistry.reportFlowController = reportFlowController
        ServiceRegistry.screenshotCapture = screenshotCapture
        // Built last because it needs the finished invocationManager.
        ServiceRegistry.shakePromptController = ShakePromptController(featureFlagProvider, invocationData, invocationManager)

        // Registered only after everything is built, so no activity callback reaches parts that
        // are not yet built.
        application.registerActivityLifecycleCallbacks(InvocationLifecycle(invocationManager, ServiceRegistry.shakePromptController))
        // Recording follows the activity lifecycle and app background state on its own, separately
        // from InvocationLifecycle.
        RecordingLifecycleCallbacks(application, recordingController, featureFlagProvider, BackgroundObserver()).start()
        return invocationManager
    }

    /**
     * Invocation runs while one of the host's activities is in front: ShakePromptController starts
     * it on its resume (and shows the intro once); on its pause the button is taken off it and the
     * detectors stop (onResume does both), so the next activity gets a button of its own. On the
     * library's own screen all stay off.
     */
    private class InvocationLifecycle(
        private val invocationManager: InvocationManager,
        private val prompt: ShakePromptController,
    ) : LifecycleCallbacks() {
        override fun onActivityResumed(activity: Activity) {
            prompt.onActivityResumed(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            invocationManager.onResume()
        }
    }
}
