/*
 * Gives the repository's ticket flow only when a current user with a non-empty id exists, and null
 * otherwise, so callers can skip collecting.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Ticket
import kotlinx.coroutines.flow.Flow

internal class ObserveTicketsUseCase(
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository,
) : UseCase<Unit, Flow<List<Ticket>>?>() {

    override fun execute(params: Unit?): Flow<List<Ticket>>? {
        val user = userRepository.currentUser()
        val userId = user?.userId
        return if (userId.isNullOrEmpty()) {
            null
        } else {
            return ticketRepository.observeTickets()
        }
    }
}
