package com.syvinor.shake.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Whether the user has unread tickets; with a ticket id, tickets other than that one (the one on
 * screen).
 */
internal class HasUnreadTicketsUseCase(
    private val ticketRepository: TicketRepository
) : UseCase<HasUnreadTicketsUseCase.Params, Flow<Boolean>>() {

    data class Params(val ticketId: String?)

    override fun execute(params: Params?): Flow<Boolean> = hasUnreadTickets(params)

    fun hasUnreadTickets(params: Params? = null): Flow<Boolean> {
        /**
         * An empty unread list gives false. With null params, every unread ticket with a non-null
         * id counts.
         */
        return ticketRepository.observeUnreadTickets()
            .map { tickets -> tickets.any { it.id != params?.ticketId } }
    }
}
