/*
 * Gathers the parts of a report in parallel on the IO dispatcher: the screen recording path, a
 * screenshot path and a built ShakeReport. Each part can be turned off, which leaves that field
 * null. The recording is obtained by stopping the RecordingController and waiting for its
 * callback. The screenshot uses whatever activity ActivityHolder still references.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.shake.recording.RecordingCallback
import com.syvinor.shake.internal.shake.recording.RecordingController
import com.syvinor.shake.report.ReportType
import com.syvinor.shake.report.ShakeReportData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class ReportCollector(
    private val screenProvider: ActivityHolder,
    private val screenshotCapture: ScreenshotCapture,
    private val screenRecordingManager: RecordingController,
    private val shakeReportBuilder: ShakeReportBuilder,
) {

    /**
     * The default data is read from ReportDataHolder each time the call is made without data.
     */
    suspend fun collectReport(
        shouldCaptureScreenshot: Boolean = true,
        shouldRecordScreen: Boolean = true,
        shouldBuildReport: Boolean = true,
        data: ShakeReportData? = ReportDataHolder.getReportData(),
        type: ReportType = ReportType.MANUAL,
    ): ShakeInvocationData = withContext(Dispatchers.IO) {
        // The three async jobs start at once and are awaited below; if one throws, withContext
        // fails and the other jobs are cancelled.
        val recordingPath = async {
            if (shouldRecordScreen) {
                recordScreen()
            } else {
                null
            }
        }

        val screenshotPath = async {
            if (shouldCaptureScreenshot) {
                captureScreenshot()
            } else {
                null
            }
        }

        val report = async {
            if (shouldBuildReport) {
                buildReport(data, type)
            } else {
                null
            }
        }

        return@withContext ShakeInvocationData(
            videoPath = recordingPath.await(),
            screenshotPath = screenshotPath.await(),
            shakeReport = report.await(),
        )
    }

    /**
     * Suspends until the recorder reports its file; the coroutine stays suspended if the callback
     * never fires, and a second callback would throw.
     */
    private suspend fun recordScreen(): String? = suspendCoroutine { continuation ->
        screenRecordingManager.stopRecording(object : RecordingCallback {

            override fun onRecordingFinished(filePath: String?) {
                continuation.resume(filePath)
            }

        })
    }

    /**
     * Returns null when no activity is held or the weak reference has been cleared.
     */
    private fun captureScreenshot(): String? = screenProvider.activityRef?.get()?.let { screenshotCapture.takeScreenshot(it) }

    private fun buildReport(
        data: ShakeReportData?,
        type: ReportType
    ): ShakeReport = shakeReportBuilder
        .withReportData(data)
        .withReportType(type)
        .build()
}
