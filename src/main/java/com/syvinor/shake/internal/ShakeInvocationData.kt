/*
 * Holds mutable shake-sequence state: report, screenshot path, video path and a message flag;
 * clear wipes it between sequences.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport

/**
 * Temporary stores data during shake sequence
 */
internal data class ShakeInvocationData(
    var shakeReport: ShakeReport? = null,
    var screenshotPath: String? = null,
    var videoPath: String? = null,
    var isShowMessage: Boolean = false
) {

    /**
     * Restores every field to its constructor default, so one instance can be reused.
     */
    fun clear() {
        shakeReport = null
        screenshotPath = null
        videoPath = null
        isShowMessage = false
    }

    override fun toString(): String {
        return "ShakeInvocationData(shakeReport=$shakeReport, screenshotPath=$screenshotPath, videoPath=$videoPath, isShowMessage=$isShowMessage)"
    }

}
