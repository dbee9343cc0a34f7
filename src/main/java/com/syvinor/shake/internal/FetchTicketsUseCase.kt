/*
 * Fetches chat events for the current user on a background coroutine, then saves the new sync
 * timestamp and passes each event to the notification handler. execute returns at once, and the
 * work runs in a scope on Dispatchers.IO that this instance owns.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class FetchTicketsUseCase(
    private val fetchTimestampStorage: PreferenceStorage<Long>,
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository,
    private val chatNotificationUseCase: ChatNotificationHandler
) : UseCase<Unit, Unit>() {

    private val scope = CoroutineScope(Dispatchers.IO)

    override fun execute(unit: Unit?) {
        scope.launch {
            val user: User? = userRepository.currentUser()
            val userId = user?.userId
            // With no user or an empty id nothing is fetched, and the stored timestamp stays
            // unchanged.
            if (userId.isNullOrEmpty()) {
                return@launch
            }
            // Passes 0 when no timestamp has been stored yet.
            val lastSyncedTimestamp = fetchTimestampStorage.getValue() ?: 0L
            val events = ticketRepository.fetchTickets(userId, lastSyncedTimestamp)
            val latestTimestamp = ticketRepository.getLastSyncTimestamp()
            // The timestamp is saved before notifying; if the fetch throws, this line is not
            // reached and the old value remains.
            fetchTimestampStorage.setValue(latestTimestamp)
            notifyMessages(events)
        }
    }

    private fun notifyMessages(events: List<ChatMessageEvent>) {
        events.forEach { e ->
            val params = ChatNotificationHandler.Params(e)
            chatNotificationUseCase.execute(params)
        }
    }
}
