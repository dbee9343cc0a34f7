/*
 * Builds ActivityHistoryDetailViewModel instances for a ViewModelProvider, passing each one the
 * application, title resource, detail items and use cases captured at construction. Every model
 * this factory creates receives the same items list object.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class ActivityHistoryDetailViewModelFactory(
    private val application: Application,
    private val titleRes: Int,
    private val items: ArrayList<DetailItem>,
    private val exportLogsUseCase: ActivityHistoryLogUseCase?,
    private val hasUnreadTicketsUseCase: HasUnreadTicketsUseCase
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only ActivityHistoryDetailViewModel is supported; any other requested class throws.
        if (modelClass.isAssignableFrom(ActivityHistoryDetailViewModel::class.java)) {
            return ActivityHistoryDetailViewModel(
                application = application,
                titleRes = titleRes,
                items = items,
                exportLogsUseCase = exportLogsUseCase,
                hasUnreadTicketsUseCase = hasUnreadTicketsUseCase
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
