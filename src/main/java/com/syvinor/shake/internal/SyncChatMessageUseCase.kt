package com.syvinor.shake.internal

/**
 * Resends one stored chat message on behalf of the current user.
 */
internal class SyncChatMessageUseCase(
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository
) : SuspendUseCase<SyncChatMessageUseCase.MessageParams, Unit>() {

    data class MessageParams(val messageId: String)

    override suspend fun execute(params: MessageParams?) {
        /**
         * A missing params value becomes an empty message id, and it is still passed to
         * resendChatMessage.
         */
        val messageId = params?.messageId ?: ""
        val user = userRepository.currentUser()

        val chatUserId = user?.userId

        /**
         * Without a stored chat user id, the resend is skipped silently.
         */
        if (chatUserId.isNullOrEmpty()) {
            return
        }

        /**
         * The user id comes from the repository, not from params.
         */
        ticketRepository.resendChatMessage(chatUserId, messageId)
    }

}
