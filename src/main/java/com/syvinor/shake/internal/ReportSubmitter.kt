/*
 * Sends a report without asking the user. submitReport returns early if the configuration is null
 * or the feature flags forbid reporting. Otherwise, on an IO coroutine, it merges the attachments,
 * collects the report and media, drops the parts the configuration leaves out and uploads the
 * result. A Mutex runs one collect-and-upload at a time. The upload uses a callback and is wrapped
 * as a suspending call. On success, a "report sent" message can be shown on the main thread.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.ShakeReportConfiguration
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.shake.recording.RecordingController
import com.syvinor.shake.report.ReportType
import com.syvinor.shake.report.ShakeFile
import com.syvinor.shake.report.ShakeReportData
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class ReportSubmitter(
    private val screenProvider: ActivityHolder,
    private val featureFlagProvider: FeatureFlagProvider,
    private val reportManager: ReportUploader,
    private val lifecycleObserver: ShakePromptController,
    private val shakeReportGenerator: ReportCollector,
    private val screenRecordingManager: RecordingController,
) {
    /**
     * Work runs on the IO dispatcher, so submitReport returns to its caller before anything is
     * collected or sent.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Concurrent submissions queue on this lock. Each one holds it from collection until its
     * upload callback returns.
     */
    private val mutex = Mutex()

    fun submitReport(
        title: String?,
        configurationAttachments: ShakeReportData?,
        setAttachments: ShakeReportData?,
        configuration: ShakeReportConfiguration?,
    ) {
        if (configuration == null || featureFlagProvider.isReportingDisabled() || !featureFlagProvider.isFeatureEnabled()) {
            return
        }

        scope.launch {
            mutex.withLock {
                // Explicitly set attachments come before configuration attachments in the merged
                // list.
                val attachments = mergeAttachments(setAttachments, configurationAttachments)
                val shakeReportResult =
                    shakeReportGenerator.collectReport(
                        configuration.screenshot,
                        configuration.video,
                        true,
                        attachments,
                        ReportType.AUTOMATIC,
                    )
                val localScreenshot = shakeReportResult.screenshotPath
                val localVideo = shakeReportResult.videoPath

                // This runs before the null-report check, so recording restarts after collection
                // even when no report was produced.
                if (featureFlagProvider.isRecordingEnabled()) {
                    screenRecordingManager.startRecording(true)
                }

                if (shakeReportResult.shakeReport == null) {
                    // With no report, nothing is uploaded, and the lock is released on return.
                    return@withLock
                }

                val shakeReport = shakeReportResult.shakeReport!!
                shakeReport.title = title
                // A media path is attached only when the configuration asked for that medium.
                // Black box and activity history are cleared when their flags are off.
                if (configuration.screenshot) {
                    shakeReport.localScreenshot = localScreenshot
                }
                if (configuration.video) {
                    shakeReport.localVideo = localVideo
                }
                if (!configuration.blackBoxData) {
                    shakeReport.blackBox = null
                }
                if (!configuration.activityHistoryData) {
                    shakeReport.activityHistory = null
                }

                val wasReportSendingSuccessful: Boolean = sendReport(shakeReport)
                if (wasReportSendingSuccessful) {
                    if (configuration.showReportSentMessage) {
                        // With no live activity, the coroutine ends here. The report has already
                        // been sent, so only the message is skipped.
                        val activity = screenProvider.activityRef?.get() ?: return@launch
                        // Showing the message touches UI, so it runs on the main dispatcher.
                        withContext(Dispatchers.Main) {
                            lifecycleObserver.showReportSent(activity)
                        }
                    }
                } else {
                    Logger.debug("Failed uploading silent report")
                }
            }
        }
    }

    /**
     * Concatenates both attachment lists without removing duplicates. For example, set [a, b] plus
     * configuration [c] gives [a, b, c], and two nulls give an empty list.
     */
    private fun mergeAttachments(
        setAttachment: ShakeReportData?,
        configurationAttachment: ShakeReportData?
    ): ShakeReportData {
        val setAttachments = setAttachment?.attachedFiles()
        val configurationAttachments = configurationAttachment?.attachedFiles()
        val allAttachments = mutableListOf<ShakeFile>()
        if (setAttachments != null) {
            allAttachments.addAll(setAttachments)
        }
        if (configurationAttachments != null) {
            allAttachments.addAll(configurationAttachments)
        }
        return ShakeReportData { allAttachments }
    }

    // Suspends until the upload callback reports success or failure.
    private suspend fun sendReport(shakeReport: ShakeReport): Boolean =
        suspendCoroutine { continuation ->
            reportManager.sendReport(shakeReport, object : Toggleable {
                // enable means the upload succeeded and disable means it failed. Until one of them
                // is called, this coroutine stays suspended and keeps holding the mutex.
                override fun enable() {
                    continuation.resume(true)
                }

                override fun disable() {
                    continuation.resume(false)
                }
            })
        }
}
