/*
 * Sends a chat message on a ticket as the current user, trimming surrounding whitespace first.
 */
package com.syvinor.shake.internal

internal class SendTicketReplyUseCase(
        private val ticketRepository: TicketRepository,
        private val userRepository: UserRepository,
) : SuspendUseCase<SendTicketReplyUseCase.SendTicketReplyParams, Unit>() {

    override suspend fun execute(parameters: SendTicketReplyParams?) {
        val ticketId = parameters?.ticketId ?: ""
        val message = parameters?.message ?: ""
        val userId = userRepository.currentUser()?.userId

        // With no current user or an empty user id, nothing is sent and the call returns quietly.
        if (userId.isNullOrEmpty()) return
        // Strips whitespace at both ends, so "  hi \n" is sent as "hi".
        val trimmedMessage = message.trimEnd().trimStart()
        ticketRepository.sendChatMessage(userId, ticketId, trimmedMessage)
    }

    data class SendTicketReplyParams(
            val ticketId: String,
            val message: String
    )
}
