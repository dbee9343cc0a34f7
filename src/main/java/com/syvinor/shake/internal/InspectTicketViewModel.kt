/*
 * Builds the inspect-ticket screen from one ShakeReport: a heading, a subtitle and a panel of
 * action buttons, published once to uiState during construction. Pressing a panel button runs a
 * private handler that emits a one-shot value on an EventLiveData stream, so the observing screen
 * can open crash or metadata details or close itself. In parallel, the view model collects the
 * unread-tickets flow in viewModelScope and forwards each value to hasUnread. The metadata details
 * combine Gson pretty-printed report and user metadata with a text preview from the optional
 * formatter.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.GsonBuilder
import com.syvinor.shake.internal.domain.models.ActivityEvent
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent
import com.syvinor.shake.internal.domain.models.ConsoleLogEvent
import com.syvinor.shake.internal.domain.models.LogEvent
import com.syvinor.shake.internal.domain.models.NetworkRequest
import com.syvinor.shake.internal.domain.models.NotificationEventResource
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.SystemEvent
import com.syvinor.shake.internal.domain.models.TouchEvent
import com.syvinor.shake.internal.domain.models.User
import com.syvinor.shake.internal.helpers.EventLiveData
import kotlinx.coroutines.launch

internal class InspectTicketViewModel(
    application: Application,
    private val shakeReport: com.syvinor.shake.internal.domain.models.ShakeReport,
    private val userProvider: GetUserUseCase?,
    private val ticketFormatter: ReportPreviewUseCase?,
    private val featureFlags: FeatureFlagProvider?,
    private val hasUnreadTicketsUseCase: HasUnreadTicketsUseCase,
) : AndroidViewModel(application) {

    /**
     * uiState holds the whole list for the screen, while the EventLiveData fields below carry
     * single events produced by button presses or by the unread flow.
     */
    val uiState = MutableLiveData<ListItemHolder>()
    val closeEvent = EventLiveData<Boolean>()
    val crashDetails = EventLiveData<ArrayList<DetailItem>>()
    val metadataDetails = EventLiveData<ArrayList<DetailItem>>()
    val hasUnread = EventLiveData<Boolean>()

    /**
     * Working buffer that buildActionItems refills on every call; its size feeds the count shown
     * on the activity history button.
     */
    private val activityEvents = ArrayList<ActivityHistoryEvent>()

    init {
        // The UI is built synchronously before the unread collection starts, so uiState has a
        // value as soon as the constructor returns.
        publishUiState()
        observeHasUnread()
    }

    private fun observeHasUnread() {
        // Collection lasts until the ViewModel is cleared, because viewModelScope is cancelled
        // then; every emitted value is forwarded unchanged.
        viewModelScope.launch {
            hasUnreadTicketsUseCase.execute().collect {
                hasUnread.value = it
            }
        }
    }

    /**
     * These handlers are private and are reached only through the click lambdas attached to
     * PanelItems in buildActionItems.
     */
    private fun onActivityHistoryPressed() {
        closeEvent.value = true
    }

    private fun onCrashPressed() {
        crashDetails.value = buildCrashDetails()
    }

    private fun onMetadataPressed() {
        metadataDetails.value = buildMetadataDetails()
    }

    /**
     * Returns a single detail entry; a report without a stack trace shows an empty string.
     */
    private fun buildCrashDetails(): ArrayList<DetailItem> {
        return arrayListOf(
            DetailItem(
                com.syvinor.shake.R.string.shake_sdk_activity_history_detail_crash,
                shakeReport.stackTrace ?: "",
            )
        )
    }

    private fun buildMetadataDetails(): ArrayList<DetailItem> {
        // Pretty printing spreads the JSON over indented lines so it reads well in the detail
        // view.
        val gson = GsonBuilder().setPrettyPrinting().create()
        val user: User? = userProvider?.execute()
        // Without a formatter, or when it returns null, the automatically collected data section
        // is an empty string.
        val preview = ticketFormatter?.execute(
            ReportPreviewUseCase.Params(shakeReport)
        ) ?: ""
        val ticketMetadata = gson.toJson(shakeReport.metadata)
        var userMetadata = gson.toJson(user?.metadata)
        // "/" is shown in place of empty metadata
        if (user?.metadata.isNullOrEmpty()) {
            userMetadata = "/"
        }
        // An empty ticket metadata map is shown as "/", the same placeholder used for user
        // metadata above.
        val ticketMetadataFormatted = if (shakeReport.metadata?.isEmpty() == true) "/" else ticketMetadata
        // The details always come in this order: ticket metadata, user metadata, then the
        // collected data preview.
        return arrayListOf(
            DetailItem(com.syvinor.shake.R.string.shake_sdk_ticket_metadata_title, ticketMetadataFormatted),
            DetailItem(com.syvinor.shake.R.string.shake_sdk_user_metadata_title, userMetadata),
            DetailItem(com.syvinor.shake.R.string.shake_sdk_automatically_collected_data_title, preview),
        )
    }

    private fun buildActionItems(): List<PanelItem> {
        val actionItems = ArrayList<PanelItem>()

        val activityHistory = shakeReport.activityHistory
        // Clearing first keeps repeated calls from doubling the events; they are appended grouped
        // by type in the order below, not sorted by time.
        this.activityEvents.clear()
        this.activityEvents.addAll((activityHistory?.touchEvents as List<TouchEvent>?).orEmpty())
        this.activityEvents.addAll((activityHistory?.networkRequests as List<NetworkRequest>?).orEmpty())
        this.activityEvents.addAll((activityHistory?.systemEvents as List<SystemEvent>?).orEmpty())
        this.activityEvents.addAll((activityHistory?.activityEvents as List<ActivityEvent>?).orEmpty())
        this.activityEvents.addAll((activityHistory?.notificationEvents as List<NotificationEventResource>?).orEmpty())
        this.activityEvents.addAll((activityHistory?.logEvents as List<LogEvent>?).orEmpty())
        this.activityEvents.addAll((activityHistory?.consoleLogEvents as List<ConsoleLogEvent>?).orEmpty())
        val activityCount = (this.activityEvents.size + 1).toString()

        // A null featureFlags counts as disabled. The panel always holds the metadata button,
        // preceded by activity history when the flag is on and followed by crash for crash
        // reports; for example, flag on plus a crash report gives three buttons in that order,
        // flag off and no crash gives one.
        if (featureFlags?.isActivityHistoryEnabled() == true) {
            actionItems.add(
                PanelItem(
                    com.syvinor.shake.R.drawable.shake_sdk_ic_activity_history,
                    com.syvinor.shake.R.string.shake_sdk_inspect_ticket_activity_button,
                    activityCount,
                ) { onActivityHistoryPressed() }
            )
        }

        actionItems.add(
            PanelItem(
                com.syvinor.shake.R.drawable.shake_sdk_ic_metadata,
                com.syvinor.shake.R.string.shake_sdk_inspect_ticket_metadata_button,
                ""
            ) { onMetadataPressed() }
        )

        if (shakeReport.isCrashReport) {
            actionItems.add(
                PanelItem(
                    com.syvinor.shake.R.drawable.shake_sdk_ic_crash_detected,
                    com.syvinor.shake.R.string.shake_sdk_inspect_ticket_crash_button,
                    ""
                ) { onCrashPressed() }
            )
        }

        return actionItems
    }

    private fun publishUiState() {
        val holder = ListItemHolder()
        holder.items.add(HeadingItem(com.syvinor.shake.R.string.shake_sdk_inspect_ticket_title))
        holder.items.add(TextItem(com.syvinor.shake.R.string.shake_sdk_inspect_ticket_subtitle))
        holder.items.add(PanelComponent(buildActionItems()))
        // uiState is set only here and publishUiState runs only from init, so the list reflects
        // the report as it was at construction.
        uiState.value = holder
    }
}
