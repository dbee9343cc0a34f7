package com.syvinor.shake

/**
 * What a silent report (Shake.submitReport) carries besides its title and files: a screenshot, the
 * screen recording, the black box, the activity history, and whether the "report sent" message
 * shows once it is sent.
 */
class ShakeReportConfiguration {
    var screenshot = true
    var video = true
    var blackBoxData = true
    var activityHistoryData = true
    var showReportSentMessage = false
}
