package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory for creating [HomeViewModel] instances with dependencies.
 *
 */
internal class HomeViewModelFactory(
    private val application: Application,
    private val pendingItemMapper: PendingTicketItemMapper,
    private val ticketItemMapper: TicketItemMapper,
    private val getBrandingUseCase: GetBrandingUseCase,
    private val observeBrandingUseCase: ObserveBrandingUseCase,
    private val fetchTicketsUseCase: FetchTicketsUseCase,
    private val observeTicketsUseCase: ObserveTicketsUseCase,
    private val observePendingTicketsUseCase: TicketsFlowUseCase,
    private val submitNewTicketUseCase: ReportInvocationUseCase,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches a requested supertype of HomeViewModel, so the unchecked
        // cast to T holds.
        if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
            // Arguments are positional and must follow HomeViewModel's constructor order.
            // ViewModelProvider keeps the created instance per owner.
            return HomeViewModel(
                application,
                pendingItemMapper,
                ticketItemMapper,
                getBrandingUseCase,
                observeBrandingUseCase,
                fetchTicketsUseCase,
                observeTicketsUseCase,
                observePendingTicketsUseCase,
                submitNewTicketUseCase,
            ) as T
        }
        // Any other class is rejected, so this factory only builds HomeViewModel with these
        // injected dependencies.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
