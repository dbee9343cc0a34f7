package com.syvinor.shake.internal

import android.os.Process
import com.syvinor.shake.internal.domain.models.ConsoleLogEvent

/**
 * The app's console (logcat) lines of the activity history: refresh replaces the stored lines with
 * the process's current logcat buffer.
 */
internal class ConsoleLogsManager(private val db: ShakeDao) {
    val consoleLogs: List<ConsoleLogEvent>
        get() = db.consoleLogEvents.filterNotNull()

    fun refresh() {
        try {
            // -d dumps the buffer and exits, so readLines ends. --pid keeps only this process's
            // lines.
            val process = Runtime.getRuntime().exec(arrayOf("logcat", "-d", "-v", "time", "--pid=${Process.myPid()}"))
            val lines = process.inputStream.bufferedReader().use { it.readLines() }
            // Keeps at most the last 1000 lines. Each line is stamped with the refresh time.
            val events = lines.takeLast(MAX_LINES).map { ConsoleLogEvent(it, DateUtils.currentTimestamp()) }
            db.clearConsoleLogEvents()
            db.insertConsoleLogEvents(events)
        } catch (e: Exception) {
            Logger.debugWithError("Failed to read console logs.", e)
        }
    }

    private companion object {
        const val MAX_LINES = 1000
    }
}
