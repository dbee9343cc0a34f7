/*
 * Describes one attached file by its paths, name, extension, MIME type and canvas drawings and
 * blurs, and classifies it by MIME type prefix.
 */
package com.syvinor.shake.internal.domain.models

import com.syvinor.shake.internal.view.CanvasElement
import java.util.UUID

/**
 * Each instance built without an explicit id gets a fresh random UUID string.
 */
data class Attachment(
    var originalFile: String = "",
    var editingFile: String = "",
    var fileName: String = "",
    var fileExt: String = "",
    var mimeType: String = "",
    var drawings: ArrayList<CanvasElement> = arrayListOf(),
    var blurs: ArrayList<CanvasElement> = arrayListOf(),
    val id: String = UUID.randomUUID().toString()
) {
    /**
     * Anything whose MIME type starts with neither "image" nor "video" counts as other, including
     * an empty type.
     */
    fun isOther(): Boolean {
        return !isVideo() && !isImage()
    }

    fun isImage(): Boolean {
        return mimeType.startsWith("image")
    }

    fun isVideo(): Boolean {
        return mimeType.startsWith("video")
    }
}
