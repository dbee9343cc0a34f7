/*
 * On each activity start, checks for a stored crash report and either asks the user about it or
 * sends it at once, depending on a feature flag. A stored crash recording is finalized and its
 * path kept in localVideoPath until a report is sent or opened. The dialog's primary button opens
 * the report for editing and the secondary sends it; both then dismiss dialogs through the prompt
 * controller. Sending and opening both reset the video path and the dialog reference.
 */
package com.syvinor.shake.internal

import android.app.Activity
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.helpers.LifecycleCallbacks
import com.syvinor.shake.internal.shake.recording.RecordingFileAssembler

internal class SavedCrashReportHandler(
    private val crashProvider: CrashReportStore,
    private val screenRecordingMerger: RecordingFileAssembler,
    private val featureFlagProvider: FeatureFlagProvider,
    private val invocationLifecycleObserver: ShakePromptController,
    private val shakeReportOpener: ReportFlowController,
    private val shakeReportSender: ShakeReportDispatcher,
    ) : LifecycleCallbacks() {

    private var crashDialog: CrashBottomSheetMessage? = null
    /**
     * Stays null until a finalized recording file is found, and while it is null every start
     * retries finalizing.
     */
    private var localVideoPath: String? = null

    fun hasCrashDialog(): Boolean {
        return crashDialog != null
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)

        try {
            if (!LinkOpener.isActivityReady(activity)) return

            if (!crashProvider.hasCrashFile()) return

            // Crash screen recording path
            if (crashProvider.isVideoSendEnabled() && localVideoPath == null) {
                val crashVideo = crashProvider.recordingFile.absolutePath
                screenRecordingMerger.finalizeRecording(crashVideo)
                // The path is kept only if the finalized file exists; otherwise the report goes
                // without video.
                if (FileUtils.fileExists(crashVideo)) {
                    localVideoPath = crashVideo
                }
            }

            // Ask about sending crash report
            if (featureFlagProvider.shouldShowCrashDialog()) {
                showCrashDialog(activity)
            } else {
                sendCrashReport()
            }
        } catch (e: Exception) {
            // Any failure in the checks, finalization or dialog is logged and swallowed so the
            // activity start continues.
            Logger.debug("Failed to handle saved crash.")
        }
    }

    private fun showCrashDialog(activity: Activity) {
        // Dismisses an earlier dialog so repeated starts do not stack them; the reference stays
        // set until a send or open, which is what hasCrashDialog reports.
        if (crashDialog != null) {
            crashDialog?.dismiss()
        }

        val crashMessage = CrashBottomSheetMessage(
            title = activity.getString(R.string.shake_sdk_dialog_crash_title),
            message = activity.getString(R.string.shake_sdk_dialog_crash_message),
            buttonTitle = activity.getString(R.string.shake_sdk_dialog_crash_button),
            buttonAction = {
                openCrashReport()
                invocationLifecycleObserver.dismissDialogs(activity)
            },
            secondaryButtonAction = {
                sendCrashReport()
                invocationLifecycleObserver.dismissDialogs(activity)
            },
            iconId = R.drawable.shake_sdk_ic_crash_detected,
            useStacking = true
        )
        crashDialog = crashMessage

        crashMessage.build(activity)?.show()
    }

    private fun sendCrashReport() {
        val shakeReport = crashProvider.loadReport()
        // When loadReport returns null nothing is sent and the stored path and dialog are left as
        // they were.
        if (shakeReport != null) {
            shakeReport.localVideo = localVideoPath

            shakeReportSender.sendReport(shakeReport)

            // Clean
            localVideoPath = null
            crashDialog = null
        }
    }

    private fun openCrashReport() {
        val shakeReport = crashProvider.loadReport()
        if (shakeReport != null) {
            val shakeReportScreenshot = shakeReport.localScreenshot
            // Media paths are blanked on the report itself and passed to submitReport separately,
            // with the video taken from localVideoPath rather than the report.
            shakeReport.localVideo = ""
            shakeReport.localScreenshot = ""

            val shakeReportScreenshotOrDefault = shakeReportScreenshot ?: ""
            val shakeReportVideoOrDefault = localVideoPath ?: ""
            shakeReportOpener.submitReport(shakeReportScreenshotOrDefault, shakeReportVideoOrDefault, shakeReport)

            // Clean
            localVideoPath = null
            crashDialog = null
        }
    }
}
