package com.syvinor.shake.internal.helpers

import java.io.File

/**
 * Writes an exported text (the activity history and its details) to a file, replacing what the
 * file held; the history exporters call it. Not the library's own log (internal.LogWriter).
 */
internal class LogWriter {
    fun write(text: String, file: File) {
        // Replaces the whole file, written as UTF-8; parent folders are not created.
        file.writeText(text)
    }
}
