package com.syvinor.shake.internal

internal class TicketMessageReadUseCase(
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository
) : SuspendUseCase<TicketMessageReadUseCase.MessageParams, Unit>() {

    data class MessageParams(val messageId: String)

    override suspend fun execute(params: MessageParams?) {
        /**
         * A missing params value becomes an empty message id, and it is still sent to
         * markMessageRead.
         */
        val messageId = params?.messageId ?: ""
        val user = userRepository.currentUser()

        val chatUserId = user?.userId

        /**
         * Without a stored chat user id, the read mark is skipped silently.
         */
        if (chatUserId.isNullOrEmpty()) {
            return
        }

        ticketRepository.resendChatMessage(chatUserId, messageId)
    }

}
