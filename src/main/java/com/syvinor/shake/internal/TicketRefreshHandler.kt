/*
 * Refreshes tickets in the background: execute returns at once, and the launched IO coroutine
 * fetches tickets only when the repository already reports having some.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class TicketRefreshHandler(
    private val fetchTicketsUseCase: FetchTicketsUseCase,
    private val ticketRepository: TicketRepository
) : UseCase<Unit, Unit>() {

    private val scope = CoroutineScope(Dispatchers.IO)

    override fun execute(request: Unit?) {
        scope.launch {
            val shouldFetchTickets = ticketRepository.hasTickets()
            if (shouldFetchTickets) {
                fetchTicketsUseCase.execute()
            }
        }
    }
}
