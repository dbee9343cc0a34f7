package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class TicketListViewModelFactory(
    private val application: Application,
    private val mode: Int,
    private val data: ArrayList<DetailItem>,
    private val ticketRepository: ActivityHistoryLogUseCase?,
    private val hasUnreadTicketsUseCase: HasUnreadTicketsUseCase
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only TicketListViewModel is supported; any other requested class throws.
        if (modelClass.isAssignableFrom(TicketListViewModel::class.java)) {
            return TicketListViewModel(
                application = application,
                titleRes = mode,
                items = data,
                exportLogsUseCase = ticketRepository,
                hasUnreadTicketsUseCase = hasUnreadTicketsUseCase
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
