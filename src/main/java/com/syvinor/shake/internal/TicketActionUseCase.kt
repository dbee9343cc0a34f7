/*
 * Asks the ticket repository to mark a ticket read for the current user.
 */
package com.syvinor.shake.internal

internal class TicketActionUseCase(
        private val ticketRepository: TicketRepository,
        private val userRepository: UserRepository,
) : SuspendUseCase<TicketActionUseCase.TicketActionParams, Unit>() {

    override suspend fun execute(parameters: TicketActionParams?) {
        val ticketId = parameters?.ticketId ?: ""
        val userId = userRepository.currentUser()?.userId

        // Without a current user id the call does nothing, and null parameters fall back to an
        // empty ticket id.
        if (userId.isNullOrEmpty()) return
        ticketRepository.markTicketReadIfUnread(userId, ticketId)
    }

    data class TicketActionParams(val ticketId: String)
}
