/*
 * Supplies the activity-history view model to a ViewModelProvider, passing along the application,
 * report, log writer and unread-tickets use case. The log writer may be null and is forwarded
 * unchanged.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syvinor.shake.internal.domain.models.ShakeReport

internal class ShakeReportViewModelFactory(
        private val application: Application,
        private val shakeReport: ShakeReport,
        private val activityHistoryExporter: ActivityHistoryLogWriter?,
        private val hasUnreadTicketsUseCase: HasUnreadTicketsUseCase,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matches ActivityHistoryViewModel or any of its supertypes, and the unchecked cast below
        // relies on that check.
        if (modelClass.isAssignableFrom(ActivityHistoryViewModel::class.java)) {
            return ActivityHistoryViewModel(
                    application,
                    shakeReport,
                    activityHistoryExporter,
                    hasUnreadTicketsUseCase
            ) as T
        }
        // Requests for any other class end in this exception.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
