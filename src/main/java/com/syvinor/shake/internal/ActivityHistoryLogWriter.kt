package com.syvinor.shake.internal

import android.util.Log
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent
import com.syvinor.shake.internal.helpers.LogWriter
import java.io.File

internal class ActivityHistoryLogWriter(private val logWriter: LogWriter) :
    UseCase<ActivityHistoryLogWriter.Params?, Unit>() {
    
    /**
     * Any failure, including an empty event list, is logged, and no file is written.
     */
    override fun execute(params: Params?) {
        try {
            // A missing params object gives an empty path and an empty list.
            val filePath = params?.filePath ?: ""
            val data = params?.data ?: arrayListOf()
            val logData = joinEvents(data)
            val logFile = File(filePath)
            logWriter.write(logData, logFile)
        } catch (e: Exception) {
            Log.d("Shake", "Failed to write activity history log", e)
        }
    }

    /**
     * Writes every event on its own line.
     * An empty line separates events of different types.
     */
    private fun joinEvents(list: List<ActivityHistoryEvent>): String {
        // `first` throws on an empty list. Example: events A1, A2, B1 give "A1\nA2\n\nB1\n".
        var result = list.first().format() + "\n"
        list.reduce { previous: ActivityHistoryEvent, event: ActivityHistoryEvent ->
            if (previous.activityHistoryEventType != event.activityHistoryEventType) {
                result += "\n"
            }
            result = result + event.format() + "\n"
            event
        }
        return result
    }

    data class Params(
        val filePath: String,
        val data: List<ActivityHistoryEvent>
    )
}
