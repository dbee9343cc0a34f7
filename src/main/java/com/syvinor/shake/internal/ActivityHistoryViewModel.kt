/*
 * Builds the on-screen activity history for one ShakeReport and serves the detail and export
 * actions behind it. refreshActivityHistory gathers the report's touch, network, system, screen,
 * notification, custom-log and console-log events. It drops the categories switched off by the
 * seven show flags, sorts the rest newest first and turns each into a list row. Each row's tap
 * handler posts a title resource and a set of detail rows to the LiveData for that event kind. The
 * filtered, sorted list is kept in activityHistoryEvents, and exportActivityHistory writes that
 * list to a cache file, so an export reflects the filters as they stood at the last refresh.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.GsonBuilder
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ActivityEvent
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent
import com.syvinor.shake.internal.domain.models.ConsoleLogEvent
import com.syvinor.shake.internal.domain.models.LogEvent
import com.syvinor.shake.internal.domain.models.NetworkRequest
import com.syvinor.shake.internal.domain.models.NotificationEventResource
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.SystemEvent
import com.syvinor.shake.internal.domain.models.TouchEvent
import com.syvinor.shake.internal.helpers.EventLiveData
import kotlinx.coroutines.launch
import java.io.File
import java.util.Locale

/**
 * The report is read again on every refresh, and the log writer is optional. The unread-ticket
 * flow is collected in viewModelScope, so collection stops when the ViewModel is cleared.
 */
internal class ActivityHistoryViewModel(
    application: Application,
    private val shakeReport: ShakeReport,
    private val activityHistoryExporter: ActivityHistoryLogWriter?,
    private val hasUnreadTicketsUseCase: HasUnreadTicketsUseCase,
) : AndroidViewModel(application) {

    /**
     * Category switches, all on at start so the first refresh lists every kind of event.
     * setFilterEnabled maps ids 1 to 7 onto them in declaration order, and
     * getActivityHistoryFilters reports them back under the same ids.
     */
    private var showUserActions = true
    private var showScreenEvents = true
    private var showNetworkTraffic = true
    private var showSystemEvents = true
    private var showNotifications = true
    private var showCustomLogs = true
    private var showConsoleLogs = true

    /**
     * Events that passed the filters in the last refresh, newest first. The list is cleared and
     * refilled on every refresh and handed to the log writer on export.
     */
    private val activityHistoryEvents = mutableListOf<ActivityHistoryEvent>()

    /**
     * Replaced by a new holder on each refresh; its first row is always the screen heading.
     */
    val viewState = MutableLiveData<ListItemHolder>()
    /**
     * Each detail stream carries a title string resource paired with the rows built by the
     * buildDetailRows overload for that event type.
     */
    val systemEventDetail = EventLiveData<Pair<Int, ArrayList<DetailItem>>>()
    val screenEventDetail = EventLiveData<Pair<Int, ArrayList<DetailItem>>>()
    val userActionDetail = EventLiveData<Pair<Int, ArrayList<DetailItem>>>()
    val networkDetail = EventLiveData<Pair<Int, ArrayList<DetailItem>>>()
    val customLogDetail = EventLiveData<Pair<Int, ArrayList<DetailItem>>>()
    val notificationDetail = EventLiveData<Pair<Int, ArrayList<DetailItem>>>()
    val consoleLogDetail = EventLiveData<Pair<Int, ArrayList<DetailItem>>>()
    /**
     * Set only when an export left a file on disk.
     */
    val exportedFile = EventLiveData<File>()
    val hasUnreadTickets = EventLiveData<Boolean>()

    /**
     * Observation starts before the first refresh, and the refresh sets viewState before the
     * constructor returns, so the screen has a list as soon as it observes.
     */
    init {
        observeUnreadTickets()
        refreshActivityHistory()
    }

    /**
     * Writes the currently listed events to a log file in the app cache directory. The name joins
     * the app name, the word activity, a timestamp and a .log suffix.
     */
    fun exportActivityHistory() {
        val app = getApplication<Application>()

        // Prepare report file
        val reportName = app.getAppName() + "_activity_" + DateUtils.currentTimestamp() + ".log"
        val reportFile = File(app.cacheDir, reportName)

        val exportParams = ActivityHistoryLogWriter.Params(
            filePath = reportFile.absolutePath,
            data = activityHistoryEvents,
        )
        // With a null writer nothing is written here.
        activityHistoryExporter?.execute(exportParams)

        // Observers hear only of a file that exists once execute returns; a skipped or unwritten
        // export emits nothing.
        if (reportFile.exists()) {
            exportedFile.value = reportFile
        }
    }

    /**
     * Forwards every value of the use case's flow to hasUnreadTickets for as long as
     * viewModelScope is active.
     */
    private fun observeUnreadTickets() {
        viewModelScope.launch {
            hasUnreadTicketsUseCase.hasUnreadTickets().collect { hasUnread ->
                hasUnreadTickets.value = hasUnread
            }
        }
    }

    /**
     * The detail handlers ignore null, which reaches them when the row's safe cast failed, so
     * tapping such a row shows nothing.
     */
    private fun showSystemEventDetail(systemEvent: SystemEvent?) {
        if (systemEvent != null) {
            systemEventDetail.value = Pair(
                R.string.shake_sdk_activity_history_detail_system_event,
                buildDetailRows(systemEvent)
            )
        }
    }

    private fun showScreenEventDetail(screenEvent: ActivityEvent?) {
        if (screenEvent != null) {
            screenEventDetail.value = Pair(
                R.string.shake_sdk_activity_history_detail_screen_event,
                buildDetailRows(screenEvent)
            )
        }
    }

    private fun showUserActionDetail(userAction: TouchEvent?) {
        if (userAction != null) {
            userActionDetail.value = Pair(
                R.string.shake_sdk_activity_history_detail_user_action,
                buildDetailRows(userAction)
            )
        }
    }

    /**
     * The parameter shadows the LiveData of the same name, hence the explicit this on the
     * assignment.
     */
    private fun showNetworkDetail(networkDetail: NetworkRequest?) {
        if (networkDetail != null) {
            this.networkDetail.value = Pair(
                R.string.shake_sdk_activity_history_detail_network_request,
                buildDetailRows(networkDetail)
            )
        }
    }

    private fun showCustomLogDetail(networkDetail: LogEvent?) {
        if (networkDetail != null) {
            customLogDetail.value = Pair(
                R.string.shake_sdk_activity_history_detail_custom_log,
                buildDetailRows(networkDetail)
            )
        }
    }

    private fun showNotificationDetail(notificationEvent: NotificationEventResource?) {
        if (notificationEvent != null) {
            notificationDetail.value = Pair(
                R.string.shake_sdk_activity_history_detail_notification_event,
                buildDetailRows(notificationEvent)
            )
        }
    }

    private fun showConsoleLogDetail(consoleLogEvent: ConsoleLogEvent?) {
        if (consoleLogEvent != null) {
            consoleLogDetail.value = Pair(
                R.string.shake_sdk_activity_history_detail_console_log,
                buildDetailRows(consoleLogEvent)
            )
        }
    }

    /**
     * Unknown ids change no flag but still rebuild the list. For example, setFilterEnabled(3,
     * false) clears showNetworkTraffic, so the next list has no network rows and the next export
     * leaves them out.
     */
    fun setFilterEnabled(id: Int, enabled: Boolean) {
        when (id) {
            1 -> showUserActions = enabled
            2 -> showScreenEvents = enabled
            3 -> showNetworkTraffic = enabled
            4 -> showSystemEvents = enabled
            5 -> showNotifications = enabled
            6 -> showCustomLogs = enabled
            7 -> showConsoleLogs = enabled
        }
        refreshActivityHistory()
    }

    /**
     * Returns a fresh list on each call, built from the current flags. The ids here must stay in
     * step with the when in setFilterEnabled.
     */
    fun getActivityHistoryFilters(): List<FilterItem> {
        return arrayListOf(
            FilterItem(
                1,
                R.string.shake_sdk_activity_history_dialog_user_actions,
                showUserActions
            ),
            FilterItem(
                2,
                R.string.shake_sdk_activity_history_dialog_screen_events,
                showScreenEvents,
            ),
            FilterItem(
                3,
                R.string.shake_sdk_activity_history_dialog_network_traffic,
                showNetworkTraffic
            ),
            FilterItem(
                4,
                R.string.shake_sdk_activity_history_dialog_system_events,
                showSystemEvents
            ),
            FilterItem(
                5,
                R.string.shake_sdk_activity_history_dialog_notifications,
                showNotifications
            ),
            FilterItem(
                6,
                R.string.shake_sdk_activity_history_dialog_custom_logs,
                showCustomLogs
            ),
            FilterItem(
                7,
                R.string.shake_sdk_activity_history_dialog_console_logs,
                showConsoleLogs
            ),
        )
    }

    /**
     * Rebuilds both activityHistoryEvents and viewState from the report on each call. If the
     * report has no activity history, only the heading row is posted.
     */
    private fun refreshActivityHistory() {
        val items = ListItemHolder()
        items.items.add(HeadingItem(R.string.shake_sdk_activity_history_screen_title))

        val activityHistory = shakeReport.activityHistory
        // Touch events with an empty className are dropped before the crash and dismiss filter
        // runs.
        val touchEvents =
            activityHistory?.touchEvents?.filter { touch -> touch.className.isNotEmpty() }
                ?.toMutableList()
        // Crash and dismiss markers are not listed as user actions
        touchEvents?.removeAll(CrashOrDismissTouchFilter::isCrashOrDismissEvent)

        // Cleared before refilling so that repeated refreshes do not accumulate duplicates.
        activityHistoryEvents.clear()

        // Categories are appended in a fixed order: touch, network, system, screen, notification,
        // custom log, console log. The later sort is stable, so events with equal timestamps keep
        // this order.
        if (showUserActions) {
            activityHistoryEvents.addAll((touchEvents as List<TouchEvent>?).orEmpty())
        }
        if (showNetworkTraffic) {
            activityHistoryEvents.addAll((activityHistory?.networkRequests as List<NetworkRequest>?).orEmpty())
        }
        if (showSystemEvents) {
            activityHistoryEvents.addAll((activityHistory?.systemEvents as List<SystemEvent>?).orEmpty())
        }
        if (showScreenEvents) {
            activityHistoryEvents.addAll((activityHistory?.activityEvents as List<ActivityEvent>?).orEmpty())
        }
        if (showNotifications) {
            activityHistoryEvents.addAll((activityHistory?.notificationEvents as List<NotificationEventResource>?).orEmpty())
        }
        if (showCustomLogs) {
            activityHistoryEvents.addAll((activityHistory?.logEvents as List<LogEvent>?).orEmpty())
        }
        if (showConsoleLogs) {
            activityHistoryEvents.addAll((activityHistory?.consoleLogEvents as List<ConsoleLogEvent>?).orEmpty())
        }

        // A list of zero or one event needs no sort.
        if (activityHistoryEvents.size > 1) {
            // compareValues(b, a) reverses the natural order, putting the newest first; a null
            // timestamp counts as the smallest and so goes last.
            activityHistoryEvents.sortWith(TimestampDescComparator())
        }

        // Each event's type decides the row kind. A failed safe cast gives a null event: system,
        // touch and screen rows are still added, while network, log, notification and console
        // events produce no row.
        activityHistoryEvents.forEach {
            when (it.activityHistoryEventType) {
                ActivityHistoryEvent.EventType.SYSTEM -> {
                    val event = it as? SystemEvent
                    val eventText = event?.state ?: ""

                    items.items.add(
                        SystemEventItem(
                            eventText,
                            onPressed = { showSystemEventDetail(event) })
                    )
                }

                ActivityHistoryEvent.EventType.TOUCH -> {
                    val event = it as? TouchEvent

                    // Any className beginning with #SHAKE_INVOKED gets the shake icon, but only an
                    // exact match gets the ticket title below.
                    val touchEventIsShakeEvent = event != null
                            && event.className?.startsWith("#SHAKE_INVOKED") == true
                    val iconId = if (touchEventIsShakeEvent) {
                        R.drawable.shake_sdk_ic_shake
                    } else {
                        R.drawable.shake_sdk_ic_user_action
                    }

                    // For example, className #SHAKE_INVOKED with property SUBMITTED gives "Your
                    // ticket was submitted"; the property is lowercased using the device default
                    // locale.
                    val title = if (event?.className == "#SHAKE_INVOKED") {
                        val status =
                            event.property?.lowercase(Locale.getDefault())

                        "Your ticket was $status"
                    } else {
                        // Other touches read as className, a space, then property; for example,
                        // LoginButton with Click gives "LoginButton Click".
                        event?.className.toString() + " " + event?.property
                    }

                    items.items.add(
                        UserActionItem(
                            message = title,
                            icon = iconId,
                            onPressed = { showUserActionDetail(event) }
                        )
                    )
                }

                ActivityHistoryEvent.EventType.NETWORK_REQUEST -> {
                    val request = it as? NetworkRequest

                    // Status codes are strings, so the class is found by the first character: both
                    // 404 and 503 go red at text size 15.5.
                    val isClientError =
                        request != null && request.statusCode?.startsWith("4") == true
                    val isServerError =
                        request != null && request.statusCode?.startsWith("5") == true

                    // request cannot be null inside this branch, since both flags require it.
                    if (isClientError || isServerError) {
                        items.items.add(
                            NetworkTrafficItem(
                                title = request!!.url ?: "",
                                statusCode = request.statusCode,
                                colorRes = R.color.shake_sdk_red,
                                textSize = 15.5f,
                                onPressed = { showNetworkDetail(request) }
                            )
                        )
                    } else if (request != null && request.statusCode == "n/r") {
                        // A status of n/r is shown as the word ERROR in red at the smaller text
                        // size 8.5.
                        items.items.add(
                            NetworkTrafficItem(
                                title = request.url ?: "",
                                statusCode = "ERROR",
                                colorRes = R.color.shake_sdk_red,
                                textSize = 8.5f,
                                onPressed = { showNetworkDetail(request) }
                            )
                        )
                    } else if (request != null) {
                        // Any other status, including a null one, is shown in green with its own
                        // code.
                        items.items.add(
                            NetworkTrafficItem(
                                title = request.url ?: "",
                                statusCode = request.statusCode,
                                colorRes = R.color.shake_sdk_green,
                                textSize = 15.5f,
                                onPressed = { showNetworkDetail(request) }
                            )
                        )
                    }
                }

                ActivityHistoryEvent.EventType.VIEW_CONTROLLER_HISTORY -> {
                    val event = it as? ActivityEvent
                    // For example, activity MainActivity gives "MainActivity became a top view".
                    val title = event?.activity + " became a top view"

                    items.items.add(
                        ScreenEventItem(
                            title,
                            onPressed = { showScreenEventDetail(event) }
                        )
                    )
                }

                ActivityHistoryEvent.EventType.LOG -> {
                    val event = it as? LogEvent
                    event?.let { e ->
                        items.items.add(
                            LogMessageItem(
                                message = e.message,
                                logLevel = e.level,
                                onPressed = { showCustomLogDetail(e) }
                            )
                        )
                    }
                }

                ActivityHistoryEvent.EventType.NOTIFICATION -> {
                    val notificationEvent = it as? NotificationEventResource

                    notificationEvent?.let { event ->
                        items.items.add(
                            NotificationEventItem(
                                title = event.title,
                                onPressed = {
                                    showNotificationDetail(event)
                                })
                        )
                    }
                }

                ActivityHistoryEvent.EventType.CONSOLE_LOG -> {
                    val consoleLogEvent = it as? ConsoleLogEvent
                    // The row title drops the first 11 characters of the message, the same cut the
                    // detail row applies.
                    consoleLogEvent?.let { event ->
                        items.items.add(
                            ConsoleLogItem(
                                title = event.message.substring(11),
                                onPressed = {
                                    showConsoleLogDetail(event)
                                }
                            )
                        )
                    }
                }
                else -> {
                    // Do nothing
                }
            }
        }

        // Set once after all rows are built, so observers never see a partial list. setValue is
        // used, so refreshes must run on the main thread.
        viewState.value = items
    }

    /**
     * The system, screen, touch, log, notification and console overloads each yield two rows: a
     * value, then the timestamp passed through DateUtils.trimMicroseconds. Only the field used for
     * the value differs.
     */
    private fun buildDetailRows(systemEvent: SystemEvent): ArrayList<DetailItem> {
        val detailRows = arrayListOf<DetailItem>()
        val parsedTimestamp = DateUtils.trimMicroseconds(systemEvent.timestamp)

        detailRows.add(
            DetailItem(
                R.string.shake_sdk_activity_history_screen_value,
                systemEvent.state
            )
        )
        detailRows.add(
            DetailItem(
                R.string.shake_sdk_activity_history_screen_timestamp,
                parsedTimestamp
            )
        )

        return detailRows
    }

    private fun buildDetailRows(screenEvent: ActivityEvent): ArrayList<DetailItem> {
        val detailRows = arrayListOf<DetailItem>()
        val parsedTimestamp = DateUtils.trimMicroseconds(screenEvent.timestamp)

        detailRows.add(
            DetailItem(
                R.string.shake_sdk_activity_history_screen_value,
                screenEvent.activity
            )
        )
        detailRows.add(
            DetailItem(
                R.string.shake_sdk_activity_history_screen_timestamp,
                parsedTimestamp
            )
        )

        return detailRows
    }

    private fun buildDetailRows(userAction: TouchEvent): ArrayList<DetailItem> {
        val detailRows = arrayListOf<DetailItem>()
        val parsedTimestamp = DateUtils.trimMicroseconds(userAction.timestamp)

        detailRows.add(
            DetailItem(
                R.string.shake_sdk_activity_history_screen_value,
                userAction.property
            )
        )
        detailRows.add(
            DetailItem(
                R.string.shake_sdk_activity_history_screen_timestamp,
                parsedTimestamp
            )
        )

        return detailRows
    }

    /**
     * Yields nine rows in fixed order: URL, method, status, duration, request body, request
     * headers, response body, response headers, timestamp.
     */
    private fun buildDetailRows(networkDetail: NetworkRequest): ArrayList<DetailItem> {
        // A new pretty-printing Gson is built per call. toJson on a null value yields the text
        // null, and a string value comes out as a quoted, escaped JSON string.
        val gson = GsonBuilder().setPrettyPrinting().create()
        val prettyRequestHeaders = gson.toJson(networkDetail.requestHeaders)
        val prettyResponseHeaders = gson.toJson(networkDetail.responseHeaders)
        val prettyResponseBody = gson.toJson(networkDetail.responseBody)

        val prettyRequestBody: String
        val requestBody = networkDetail.requestBody
        // Only the request body gets a placeholder: a null or empty one is shown as /, while the
        // response body always goes through toJson.
        prettyRequestBody = if (requestBody.isNullOrEmpty()) {
            "/"
        } else {
            gson.toJson(networkDetail.requestBody)
        }

        // The duration is divided by 1000 before the float conversion and shown with an s suffix.
        val duration = (networkDetail.duration / 1000).toFloat()
        val parsedTimestamp = DateUtils.trimMicroseconds(networkDetail.timestamp)

        val detailRows = arrayListOf<DetailItem>()
        detailRows.add(
            DetailItem(
                R.string.shake_sdk_network_log_url_title,
                networkDetail.url
            )
        )
        detailRows.add(
            DetailItem(
                R.string.shake_sdk_network_log_method_title,
                networkDetail.method
            )
        )
        detailRows.add(
            DetailItem(
                R.string.shake_sdk_network_log_status_title,
                networkDetail.statusCode
            )
        )
        detailRows.add(
            DetailItem(
                R.string.shake_sdk_network_log_duration_title,
                "$duration s"
            )
        )
        detailRows.add(
            DetailItem(
                R.string.shake_sdk_network_log_request_body_title,
                prettyRequestBody
            )
        )
        detailRows.add(
            DetailItem(
                R.string.shake_sdk_network_log_request_headers_title,
                prettyRequestHeaders
            )
        )
        detailRows.add(
            DetailItem(
                R.string.shake_sdk_network_log_response_body_title,
                prettyResponseBody
            )
        )
        detailRows.add(
            DetailItem(
                R.string.shake_sdk_network_log_response_headers_title,
                prettyResponseHeaders
            )
        )
        detailRows.add(
            DetailItem(
                R.string.shake_sdk_activity_history_screen_timestamp,
                parsedTimestamp
            )
        )

        return detailRows
    }

    private fun buildDetailRows(networkDetail: LogEvent): ArrayList<DetailItem> {
        val detailRows = arrayListOf<DetailItem>()
        val parsedTimestamp = DateUtils.trimMicroseconds(networkDetail.timestamp)

        detailRows.add(
            DetailItem(
                R.string.shake_sdk_activity_history_screen_value,
                networkDetail.message
            )
        )
        detailRows.add(
            DetailItem(
                R.string.shake_sdk_activity_history_screen_timestamp,
                parsedTimestamp
            )
        )

        return detailRows
    }

    private fun buildDetailRows(notificationEvent: NotificationEventResource): ArrayList<DetailItem> {
        val detailRows = arrayListOf<DetailItem>()
        val parsedTimestamp = DateUtils.trimMicroseconds(notificationEvent.timestamp)

        detailRows.add(
            DetailItem(
                R.string.shake_sdk_activity_history_screen_value,
                notificationEvent.title
            )
        )
        detailRows.add(
            DetailItem(
                R.string.shake_sdk_activity_history_screen_timestamp,
                parsedTimestamp
            )
        )

        return detailRows
    }

    private fun buildDetailRows(consoleLogEvent: ConsoleLogEvent): ArrayList<DetailItem> {
        val detailRows = arrayListOf<DetailItem>()
        val parsedTimestamp = DateUtils.trimMicroseconds(consoleLogEvent.timestamp)

        // The value drops the first 11 characters of the message, matching the list row title.
        detailRows.add(
            DetailItem(
                R.string.shake_sdk_activity_history_screen_value,
                consoleLogEvent.message.substring(11)
            )
        )
        detailRows.add(
            DetailItem(
                R.string.shake_sdk_activity_history_screen_timestamp,
                parsedTimestamp
            )
        )

        return detailRows
    }

    /**
     * Touch events whose property exactly matches FATAL, CRASH_SUBMITTED, DISMISSED or NON_FATAL
     * are removed from the user action list; the comparison is case-sensitive.
     */
    private object CrashOrDismissTouchFilter {
        fun isCrashOrDismissEvent(event: TouchEvent): Boolean {
            return event.property == "FATAL"
                    || event.property == "CRASH_SUBMITTED"
                    || event.property == "DISMISSED"
                    || event.property == "NON_FATAL"
        }
    }

    /**
     * Orders events by timestamp with the later one first; it is applied only when more than one
     * event passed the filters.
     */
    private class TimestampDescComparator : Comparator<ActivityHistoryEvent> {
        override fun compare(a: ActivityHistoryEvent, b: ActivityHistoryEvent): Int =
            compareValues(b.timestamp, a.timestamp)
    }

}
