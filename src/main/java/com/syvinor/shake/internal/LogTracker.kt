package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.LogEvent

/**
 * The custom log events of the activity history, as stored in the database.
 */
internal class LogTracker(private val db: ShakeDao) {
    /**
     * Read from the database on every access, and null entries are dropped.
     */
    val logEvents: List<LogEvent>
        get() = db.logEvents.filterNotNull()
}
