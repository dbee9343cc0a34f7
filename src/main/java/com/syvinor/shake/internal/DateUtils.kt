/*
 * Converts between epoch milliseconds and a timestamp string with six fraction digits and a
 * numeric zone offset, and reformats such strings for display. Each call builds its own
 * SimpleDateFormat, and parsing and default formatting both use UTC. The parse and display methods
 * turn failures into an empty string or 0 instead of throwing.
 */
package com.syvinor.shake.internal

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal object DateUtils {

    @JvmStatic
    fun formatDisplayDate(dateString: String): String {
        return try {
            val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            val date = parser.parse(dateString)
            val dateFormatter = SimpleDateFormat("d EEE, HH:mm", Locale.getDefault())
            // A null parse result and any exception from parsing or formatting both end as an
            // empty string.
            date?.let { dateFormatter.format(it) } ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun parseToMillis(dateString: String): Long {
        return try {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            // A null parse result falls back to the current time, not to 0.
            val date = dateFormat.parse(dateString) ?: Date()
            date.time
        } catch (e: ParseException) {
            0L
        }
    }

    @JvmStatic
    fun currentTimestamp(): String {
        val instance = Calendar.getInstance()
        // The default zone argument means the current time is written in UTC.
        return formatTimestamp(instance.timeInMillis)
    }

    @JvmStatic
    fun formatTimestamp(
        millis: Long,
        timeZone: TimeZone = TimeZone.getTimeZone("UTC")
    ): String {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.US).apply {
            this.timeZone = timeZone
        }.format(
            Calendar.getInstance().apply {
                timeInMillis = millis
            }.time
        )
    }

    // Removes the characters at indices 22 to 24; returns "" for null or too short input
    fun trimMicroseconds(dateString: String?): String {
        return try {
            dateString?.removeRange(22..24) ?: ""
        } catch (e: Exception) {
            ""
        }
    }

}
