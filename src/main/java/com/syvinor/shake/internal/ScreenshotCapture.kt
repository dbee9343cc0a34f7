package com.syvinor.shake.internal

import android.app.Activity
import java.io.File

internal class ScreenshotCapture(
        private val filesProvider: MediaDirectories,
        private val screenshotObfuscator: PrivateViewMasker
) {

    /**
     * Returns the intended path even when a later step fails, so the file may be absent. Returns
     * "" if the path itself could not be created.
     */
    fun takeScreenshot(activity: Activity): String {
        var pathToScreenshot = ""
        try {
            pathToScreenshot = filesProvider.createScreenshotPath()

            val screenshotBitmap = ScreenshotCapturer.captureScreenshot(activity)

            // Masking happens before saving, so private views are never written to the file. 80 is
            // the compression quality passed to compressBitmap.
            screenshotObfuscator.maskPrivateViews(screenshotBitmap)

            ImageUtils.compressBitmap(screenshotBitmap, File(pathToScreenshot), 80)
        } catch (ex: Exception) {
            Logger.error("Taking screenshot failed.", ex)
        }

        return pathToScreenshot
    }
}
