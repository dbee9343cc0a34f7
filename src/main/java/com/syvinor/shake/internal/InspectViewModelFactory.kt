/*
 * Builds an InspectTicketViewModel from the six constructor arguments, passed on unchanged, when
 * that class or a supertype of it is requested. The nullable providers may reach the view model as
 * null. Only the report and the unread-tickets use case are required.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syvinor.shake.internal.domain.models.ShakeReport

/**
 * Factory for the inspect screen's [InspectTicketViewModel] over the report being filed.
 */
internal class InspectViewModelFactory(
    private val application: Application,
    private val shakeReport: ShakeReport,
    private val userProvider: GetUserUseCase?,
    private val ticketFormatter: ReportPreviewUseCase?,
    private val featureFlags: FeatureFlagProvider?,
    private val hasUnreadTicketsUseCase: HasUnreadTicketsUseCase,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(InspectTicketViewModel::class.java)) {
            return InspectTicketViewModel(
                application, shakeReport, userProvider, ticketFormatter, featureFlags, hasUnreadTicketsUseCase
            ) as T
        }
        // Reached for any other view model class.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
