/*
 * Opens ShakeActivity from three entry points: showHome, submitReport and prepareReport. Each one
 * first runs authentication and then stops if the feature flag is off. Otherwise it resets UI
 * state and fills the shared ShakeInvocationData with a video path, a screenshot path and a report
 * before launching the activity. showHome clears that data, submitReport takes it from the caller,
 * and prepareReport collects it on an IO coroutine.
 */
package com.syvinor.shake.internal

import android.app.Activity
import android.content.Intent
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.shake.recording.RecordingController
import com.syvinor.shake.ui.ShakeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ReportFlowController(
    private val screenProvider: ActivityHolder,
    private val featureFlagProvider: FeatureFlagProvider,
    private val touchTracker: TouchTracker,
    private val screenRecordingManager: RecordingController,
    private val invocationData: ShakeInvocationData,
    private val reportBuilder: ReportCollector,
    private val authenticateUseCase: AuthenticateAppUseCase
) {

    private var listener: ReportFlowListener? = null
    /**
     * prepareReport runs collectReport on this scope, away from the caller's thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    fun setListener(listener: ReportFlowListener?) {
        this.listener = listener
    }

    fun showHome() {
        // Authentication runs before the flag check, so it happens even when reporting is
        // disabled.
        authenticateUseCase.execute()

        if (!featureFlagProvider.isEnabled()) {
            return
        }

        // Recording stops and the invocation data is cleared, so attachments from an earlier
        // report do not reach the home screen.
        resetUi()
        stopRecording()

        invocationData.videoPath = null
        invocationData.screenshotPath = null
        invocationData.shakeReport = null

        startShakeActivity(ShakeActivity.SCREEN_HOME)
    }

    fun submitReport(screenshot: String, video: String, report: ShakeReport) {
        authenticateUseCase.execute()

        if (!featureFlagProvider.isEnabled()) {
            return
        }

        resetUi()
        stopRecording()

        invocationData.videoPath = video
        invocationData.screenshotPath = screenshot
        invocationData.shakeReport = report

        startShakeActivity(ShakeActivity.SCREEN_NEW_TICKET)
    }

    fun prepareReport(screenshot: Boolean, video: Boolean, logs: Boolean) {
        authenticateUseCase.execute()

        if (!featureFlagProvider.isEnabled()) {
            return
        }

        // Unlike showHome and submitReport, this flow does not stop recording.
        resetUi()

        scope.launch {
            val result = reportBuilder.collectReport(screenshot, video, logs)

            invocationData.videoPath = result.videoPath
            invocationData.screenshotPath = result.screenshotPath
            invocationData.shakeReport = result.shakeReport

            startShakeActivity(ShakeActivity.SCREEN_NEW_TICKET)
        }
    }

    // shakeScreen is the screen index read by ShakeActivity
    private fun startShakeActivity(shakeScreen: Int, ticketId: String = "") {
        // If getActivityRef or its get returns null, nothing is started and the call returns
        // quietly.
        val context = screenProvider.getActivityRef()?.get() ?: run {
            return
        }

        with(Intent(context, ShakeActivity::class.java)) {
            putExtra(ShakeActivity.EXTRA_SCREEN, shakeScreen)
            // ticketId defaults to an empty string, and every call in this class relies on that
            // default.
            putExtra(ShakeActivity.EXTRA_TICKET_ID, ticketId)
            context.startActivity(this)
        }
    }

    fun stopRecording() {
        screenRecordingManager.stopRecording(null)
    }

    /**
     * Marks Shake active in ShakeStore, calls the listener's onResume and resets the touch
     * tracker; each entry point calls this before launching a screen.
     */
    fun resetUi() {
        ShakeStore.setShakeActive(true)
        listener?.onResume()
        touchTracker.reset()
    }

}
