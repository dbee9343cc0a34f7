/*
 * Gives a flow of a ticket's chat messages only while a stored user has a non-empty userId;
 * otherwise it returns null instead of a flow.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ChatMessage
import kotlinx.coroutines.flow.Flow

internal class ObserveChatMessagesUseCase(
        private val ticketRepository: TicketRepository,
        private val userRepository: UserRepository
) : UseCase<ObserveChatMessagesUseCase.Params, Flow<List<ChatMessage>>?>() {

    data class Params(val ticketId: String)

    override fun execute(params: Params?): Flow<List<ChatMessage>>? {
        /**
         * When params is missing, the empty ticket id is still passed to the repository.
         */
        val ticketId = params?.ticketId ?: ""
        val userId = userRepository.currentUser()?.userId
        return if (userId.isNullOrEmpty()) {
            null
        } else {
            ticketRepository.observeChatMessages(ticketId)
        }
    }
}
