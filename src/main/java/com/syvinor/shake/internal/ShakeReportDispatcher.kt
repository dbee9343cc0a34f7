/*
 * Enriches and sends a shake report: a tracked touch event is added to the report's activity
 * history, then any user input is applied through the mapper, and the report is handed to the
 * uploader.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport

internal class ShakeReportDispatcher(
    private val userInputProcessor: ReportMapper,
    private val touchTracker: TouchTracker,
    private val reportManager: ReportUploader
) {

    fun sendReport(shakeReport: ShakeReport, input: ShakeReportInput? = null) {
        // Attach last TouchEvent
        attachTouchEvent(shakeReport)

        // Handle data entered by user
        input?.let { data ->
            userInputProcessor.apply(shakeReport, data)
        }

        // Send report
        reportManager.sendReport(shakeReport, null)
    }

    private fun attachTouchEvent(report: ShakeReport) {
        // Crash reports take the tracker's crash touch event, while other reports take its latest
        // touch event.
        when (report.isCrashReport()) {
            true -> {
                val touchEvent = touchTracker.getCrashTouchEvent()
                if (touchEvent != null) {
                    // If the report has no activity history, the touch event is dropped without
                    // error.
                    report.activityHistory?.addTouchEvent(touchEvent)
                }
            }
            false -> {
                val touchEvent = touchTracker.getLatestTouchEvent()
                if (touchEvent != null) {
                    report.activityHistory?.addTouchEvent(touchEvent)
                }
            }
        }
    }
}
