/*
 * Backs a detail screen for activity-history entries. On construction it starts collecting the
 * unread-tickets flow into hasUnread and publishes a list state: a heading followed by one text
 * input per DetailItem. exportLogs writes those same items to a file in the cache directory
 * through the optional export use case. It emits the file as a one-shot event only when the file
 * exists afterwards.
 */
package com.syvinor.shake.internal

import android.app.Application
import android.text.InputType
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvinor.shake.internal.helpers.EventLiveData
import java.io.File
import kotlinx.coroutines.launch

internal class ActivityHistoryDetailViewModel(
    application: Application,
    private val titleRes: Int,
    private val items: ArrayList<DetailItem>,
    private val exportLogsUseCase: ActivityHistoryLogUseCase?,
    private val hasUnreadTicketsUseCase: HasUnreadTicketsUseCase
) : AndroidViewModel(application) {

    // List State
    private val stateLiveData = MutableLiveData<ListItemHolder>()

    val state: MutableLiveData<ListItemHolder>
        get() = stateLiveData

    // Export Logs Event
    private val logFileHolder = EventLiveData<File>()

    val logFile: EventLiveData<File>
        get() = logFileHolder

    // Unread Tickets
    private val hasUnreadHolder = EventLiveData<Boolean>()

    val hasUnread: EventLiveData<Boolean>
        get() = hasUnreadHolder

    init {
        observeUnreadTickets()
        // Builds the list synchronously, so state already holds a value when the constructor
        // returns.
        buildItems()
    }

    private fun observeUnreadTickets() {
        viewModelScope.launch {
            hasUnreadTicketsUseCase.execute().collect {
                hasUnreadHolder.value = it
            }
        }
    }

    fun exportLogs() {
        val context = getApplication<Application>()

        // Joins the app name, the slugged localized title and the current timestamp with
        // underscores and ends the name with .log.
        val fileName: String = context.getAppName() + "_" +
                context.getLocalizedString(titleRes).toSlug() + "_" +
                DateUtils.currentTimestamp() + ".log"
        val logFile = File(context.cacheDir, fileName)
        // When exportLogsUseCase is null nothing is written, and the exists check below skips the
        // event unless a file with this name was already there.
        exportLogsUseCase?.execute(ActivityHistoryLogUseCase.Params(logFile.absolutePath, items))

        if (logFile.exists()) {
            logFileHolder.value = logFile
        }
    }

    /**
     * The heading uses titleRes. Each DetailItem becomes an unchecked multi-line text input that
     * keeps its id and text, in list order. An empty list yields only the heading.
     */
    private fun buildItems() {
        val viewState = ListItemHolder()

        val title = getApplication<Application>().getString(titleRes)
        viewState.items.add(HeadingItem(text = title))

        items.forEach { ticket ->
            val item = TextInputItem(
                id = ticket.id,
                text = ticket.text,
                checked = false,
                selection = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
            )
            viewState.items.add(item)
        }

        stateLiveData.value = viewState
    }

}
