/*
 * Builds the new-ticket view model for a ViewModelProvider, handing it the application, report,
 * dispatcher, feedback types and use cases this factory holds. Each create call constructs a fresh
 * instance from the same shared collaborators, and the provider decides whether to keep and reuse
 * it.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.report.FeedbackType

internal class FeedbackViewModelFactory(
        private val application: Application,
        private val shakeReport: ShakeReport,
        private val sendUseCase: ShakeReportDispatcher,
        private val feedbackTypes: List<FeedbackType>,
        private val attachmentsBuilder: AttachmentFactory,
        private val hasUnreadTicketsUseCase: HasUnreadTicketsUseCase,
        private val observeBrandingUseCase: ObserveBrandingUseCase,
        private val saveFeedbackTypeUseCase: FeedbackTypeUseCase,
        private val loadFeedbackTypeUseCase: GetFeedbackTypeIdUseCase
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom passes when the requested class is NewTicketViewModel or one of its
        // supertypes, and the unchecked cast below relies on that check.
        if (modelClass.isAssignableFrom(NewTicketViewModel::class.java)) {
            return NewTicketViewModel(
                    application,
                    shakeReport,
                    sendUseCase,
                    feedbackTypes,
                    attachmentsBuilder,
                    hasUnreadTicketsUseCase,
                    observeBrandingUseCase,
                    saveFeedbackTypeUseCase,
                    loadFeedbackTypeUseCase
            ) as T
        }

        // Any other requested class fails here instead of returning an instance of the wrong type.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
