/*
 * Gathers events from the network, system, screen, log, notification and touch trackers into one
 * list, plus console logs when the feature flag allows, and packs them into an ActivityHistory
 * under an event-count limit and a byte budget. collectEvents merges, sorts and trims the list.
 * buildHistory walks the result from its end, sizes each event and files it into the bucket
 * matching its type until the budget is reached.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ActivityEvent
import com.syvinor.shake.internal.domain.models.ActivityHistory
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent.EventType
import com.syvinor.shake.internal.domain.models.ConsoleLogEvent
import com.syvinor.shake.internal.domain.models.LogEvent
import com.syvinor.shake.internal.domain.models.NetworkRequest
import com.syvinor.shake.internal.domain.models.NotificationEventResource
import com.syvinor.shake.internal.domain.models.SystemEvent
import com.syvinor.shake.internal.domain.models.TouchEvent
import com.syvinor.shake.internal.shake.notification.NotificationEventManager

internal class ActivityHistoryBuilder(
    private val systemEventsManager: SystemEventTracker,
    private val touchTracker: TouchTracker,
    private val networkTracker: NetworkRequestHandler,
    private val activityEventsManager: ActivityTracker,
    private val logTracker: LogTracker,
    private val consoleLogsManager: ConsoleLogsManager,
    private val notificationTracker: NotificationEventManager,
    private val featureFlagProvider: FeatureFlagProvider
) {

    private fun collectEvents(): List<ActivityHistoryEvent> {
        val events = ArrayList<ActivityHistoryEvent>()
        try {
            events.addAll(networkTracker.requests)
            events.addAll(systemEventsManager.events)
            events.addAll(activityEventsManager.activityEvents)
            events.addAll(logTracker.logEvents)
            events.addAll(notificationTracker.notificationEvents)
            events.addAll(touchTracker.touchEvents)

            // refresh runs before consoleLogs is read, so the read sees whatever refresh produced.
            // With the flag off, console logs are left out entirely.
            if (featureFlagProvider.isConsoleLogsEnabled()) {
                consoleLogsManager.refresh()
                events.addAll(consoleLogsManager.consoleLogs)
            }

            // Sorting uses the events' own ordering, so the "last" events below are the last in
            // that ordering.
            events.sort()

            // Keeps only the tail of the sorted list: with 1500 events, subList(501, 1500) returns
            // the last 999, and with exactly 1000 it returns subList(1, 1000).
            if (events.size >= MAX_EVENTS) {
                return events.subList(events.size - MAX_EVENTS + 1, events.size)
            }
        } catch (e: Exception) {
            // On any exception, the events added so far are returned as they are, which may leave
            // them unsorted and untrimmed.
            Logger.debugWithError("Failed to create activity history list.", e)
        }

        return events
    }

    fun buildHistory(): ActivityHistory {
        val history = ActivityHistory()
        var totalSize = 0

        // Walks from the end of the sorted list, so the last events fill the budget first.
        for (event in collectEvents().reversed()) {
            val eventSize = SizeCalculator.instance.serializedSize(event)
            if (eventSize == 0) {
                continue
            }

            // Stops at the first event that would reach the limit rather than trying smaller ones
            // after it: a total of 5,000,000 plus an event of 300,000 gives 5,300,000, which is at
            // least 5,242,880, so the loop ends.
            if (totalSize + eventSize >= MAX_SIZE_BYTES) {
                break
            }
            totalSize += eventSize

            // An event whose type matches none of these cases still counts toward totalSize but is
            // not stored.
            when (event.getActivityHistoryEventType()) {
                EventType.LOG -> history.getLogEvents().add(event as LogEvent)
                EventType.CONSOLE_LOG -> history.getConsoleLogEvents().add(event as ConsoleLogEvent)
                EventType.NOTIFICATION -> history.getNotificationEvents().add(event as NotificationEventResource)
                EventType.NETWORK_REQUEST -> history.getNetworkRequests().add(event as NetworkRequest)
                EventType.SYSTEM -> history.getSystemEvents().add(event as SystemEvent)
                EventType.TOUCH -> history.getTouchEvents().add(event as TouchEvent)
                EventType.VIEW_CONTROLLER_HISTORY -> history.getActivityEvents().add(event as ActivityEvent)
                else -> {}
            }
        }

        return history
    }

    private companion object {
        const val MAX_EVENTS = 1000

        /**
         * 5 MiB, that is, 5,242,880 bytes.
         */
        const val MAX_SIZE_BYTES = 5 * 1024 * 1024
    }
}
