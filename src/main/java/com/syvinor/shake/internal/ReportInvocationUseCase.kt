package com.syvinor.shake.internal

class ReportInvocationUseCase(
    private val shakeReportGenerator: ReportCollector,
    private val invocationData: ShakeInvocationData
) : UseCase<Unit, Unit>() {

    /**
     * Always collects both video and logs for a manual invocation.
     */
    override suspend operator fun invoke(params: Unit) {
        invocationData.run {
            val pair = shakeReportGenerator.collectReport(excludeVideo = false, excludeLogs = false)
            videoPath = pair.videoPath
            screenshotPath = pair.screenshotPath
            shakeReport = pair.shakeReport
        }
    }
}
