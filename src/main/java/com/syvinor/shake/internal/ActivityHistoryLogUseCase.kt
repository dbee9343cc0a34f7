/*
 * Turns a list of detail items into one plain-text block and hands it to the log writer for the
 * given file path. Each entry is a localized heading followed by its text and a blank line.
 * Exceptions thrown while building or writing are caught and logged at debug level rather than
 * passed to the caller.
 */
package com.syvinor.shake.internal

import android.content.Context
import android.util.Log
import com.syvinor.shake.internal.helpers.LogWriter
import java.io.File

internal class ActivityHistoryLogUseCase(
    private val context: Context,
    private val logWriter: LogWriter
) : UseCase<ActivityHistoryLogUseCase.Params, Unit>() {

    data class Params(
        val filePath: String,
        val data: List<DetailItem>
    )

    override fun execute(params: Params?) {
        try {
            // A null params falls back to an empty path and an empty list; it does not return
            // early.
            val fileUri = params?.filePath ?: ""
            val activityHistoryFormatted = buildHistoryText(
                params?.data ?: ArrayList()
            )

            logWriter.write(activityHistoryFormatted, File(fileUri))
        } catch (e: Exception) {
            Log.d("Shake", "Failed to write activity history detail log", e)
        }
    }

    private fun buildHistoryText(list: List<DetailItem>): String {
        var formattedText = ""
        list.forEach {
            // An item whose id resolves to "Screen" with text "Home" appends "Screen \nHome\n\n",
            // with a space before the first newline.
            formattedText += "${context.getLocalizedString(it.id)} \n${it.text}\n\n"
        }
        return formattedText
    }
}
