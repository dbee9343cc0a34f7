/*
 * Returns a flow observing one ticket from the repository, but only while the current user has a
 * non-empty user id; otherwise it returns null.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Ticket
import kotlinx.coroutines.flow.Flow

internal class GetTicketUseCase(
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository
) : UseCase<GetTicketUseCase.Params, Flow<Ticket>?>() {

    override fun execute(params: Params?): Flow<Ticket>? {
        // Null params fall back to an empty id, which is still passed to observeTicket when a user
        // exists.
        val id = params?.ticketId ?: ""
        val externalUserId = userRepository.currentUser()?.userId

        if (!externalUserId.isNullOrEmpty()) {
            return ticketRepository.observeTicket(id)
        }

        return null
    }

    data class Params(val ticketId: String)
}
