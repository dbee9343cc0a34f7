/*
 * Collects a report with both screen recording and report building switched on. It copies the
 * resulting video path, screenshot path and report into the shared invocation data, and params is
 * ignored.
 */
package com.syvinor.shake.internal

internal class ReportInvocationUseCase(
    private val shakeReportGenerator: ReportCollector,
    private val invocationData: ShakeInvocationData
) : SuspendUseCase<Unit, Unit>() {

    override suspend fun execute(params: Unit?) {
        invocationData.run {
            val pair = shakeReportGenerator.collectReport(shouldRecordScreen = true, shouldBuildReport = true)
            videoPath = pair.videoPath
            screenshotPath = pair.screenshotPath
            shakeReport = pair.shakeReport
        }
    }
}
