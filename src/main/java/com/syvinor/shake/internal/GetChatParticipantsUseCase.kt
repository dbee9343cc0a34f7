/*
 * Hands out the ticket repository's live chat-participant flow, but only while the current user
 * has a user id.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ChatParticipant
import kotlinx.coroutines.flow.Flow

internal class GetChatParticipantsUseCase(
    private val ticketRepository: TicketRepository,
    private val userStorage: UserRepository
) : UseCase<Unit, Flow<List<ChatParticipant>>?>() {
    override fun execute(param: Unit?): Flow<List<ChatParticipant>>? {
        val userId: String? = userStorage.currentUser()?.userId

        // A missing user and an empty id both give null instead of a flow, so callers must check
        // for it.
        return if (userId == null || userId.isEmpty()) {
            null
        } else {
            ticketRepository.observeChatParticipants()
        }
    }
}
