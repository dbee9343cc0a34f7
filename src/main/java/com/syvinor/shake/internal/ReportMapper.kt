/*
 * Copies a user's report form input into a ShakeReport in place. The description becomes the title
 * and the email becomes the tester email. The first image and first video attachments become the
 * screenshot and the video, and the remaining attachments join the local files. A chosen feedback
 * type adds its tag.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.report.FeedbackType
import com.syvinor.shake.report.ShakeFile

internal class ReportMapper {

    private fun getVideoFile(attachments: List<Attachment>): String? {
        return attachments.find { it.isVideo() }?.editingFile
    }

    private fun getScreenshotFile(attachments: List<Attachment>): String? {
        return attachments.find { it.isImage() }?.editingFile
    }

    private fun findFeedbackType(
        feedbackTypeId: Int?,
        feedbackTypes: List<FeedbackType>
    ): FeedbackType? {
        // The id is a zero-based position in feedbackTypes, e.g. 2 picks the third entry. Null
        // gives null, and an id outside the list throws.
        return feedbackTypeId?.let { feedbackTypes[it] }
    }

    private fun collectLocalFiles(
        shakeReport: ShakeReport,
        attachments: List<Attachment>?
    ): MutableList<ShakeFile> {
        val files = mutableListOf<ShakeFile>()
        files.addAll(shakeReport.localFiles)

        attachments?.forEach {
            // Skips files already taken as screenshot or video. For example, with two images the
            // first becomes the screenshot and the second is added here.
            if (it.editingFile != shakeReport.localScreenshot && it.editingFile != shakeReport.localVideo) {
                files.add(ShakeFile(it.fileName, it.editingFile))
            }
        }

        return files
    }

    fun apply(shakeReport: ShakeReport, userInput: ShakeReportInput) {
        // Transform to ShakeReport
        val attachments = userInput.attachments
        val description = userInput.description
        val email = userInput.email
        val screenshotFile = getScreenshotFile(attachments)
        val videoFile = getVideoFile(attachments)
        val feedbackType = findFeedbackType(userInput.feedbackTypeId, userInput.feedbackTypes)

        shakeReport.title = description
        shakeReport.testerEmail = email
        shakeReport.localScreenshot = screenshotFile
        shakeReport.localVideo = videoFile
        // Must run after the screenshot and video are set, since collectLocalFiles compares
        // against those fields.
        shakeReport.localFiles = collectLocalFiles(shakeReport, attachments)

        if (feedbackType != null) {
            shakeReport.tags.add(feedbackType.tag)
            shakeReport.feedbackType = feedbackType.tag
        }
    }
}
