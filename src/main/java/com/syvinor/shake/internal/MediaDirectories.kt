/*
 * Creates or opens private app directories for screenshots, videos, attachments, drawings and two
 * kinds of recording, and builds new screenshot and video file paths.
 */
package com.syvinor.shake.internal

import android.content.Context
import java.io.File

internal class MediaDirectories(private val context: Context) {
    private val screenshotsDir: File = context.getDir("screenshots", Context.MODE_PRIVATE)
    private val videosDir: File = context.getDir("videos", Context.MODE_PRIVATE)
    val attachmentsDir: File = context.getDir("attachments", Context.MODE_PRIVATE)
    val drawingsDir: File = context.getDir("drawings", Context.MODE_PRIVATE)
    val inAppRecordingDir: File = context.getDir("inapp_recording", Context.MODE_PRIVATE)
    val autoRecordingDir: File = context.getDir("auto_recording", Context.MODE_PRIVATE)

    /**
     * Clears only the screenshot, video, attachment and drawing directories, leaving both
     * recording directories untouched.
     */
    fun clearMediaDirs() {
        FileUtils.deleteRecursively(screenshotsDir, true)
        FileUtils.deleteRecursively(videosDir, true)
        FileUtils.deleteRecursively(attachmentsDir, true)
        FileUtils.deleteRecursively(drawingsDir, true)
    }

    fun createScreenshotPath(): String {
        // Names the file after the current time in milliseconds, so two calls within the same
        // millisecond return the same path.
        return File(
            context.getDir("screenshots", Context.MODE_PRIVATE),
            "screenshot${FileUtils.getCurrentTimeMillis()}.jpeg"
        ).absolutePath
    }

    fun createVideoPath(): String {
        // Uses the same timestamp naming as screenshots, with an mp4 extension in the videos
        // directory.
        return File(
            context.getDir("videos", Context.MODE_PRIVATE),
            "video${FileUtils.getCurrentTimeMillis()}.mp4"
        ).absolutePath
    }
}
