/*
 * Refreshes tickets each time the app returns to the foreground. start() registers this object as
 * the observer's callback and then begins observing. Each foreground event launches an IO
 * coroutine that fetches the current user's tickets, starting from the last sync timestamp.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.helpers.BackgroundListener
import com.syvinor.shake.internal.helpers.BackgroundObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class TicketSyncOnForeground(
    private val backgroundObserver: BackgroundObserver,
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository
) : BackgroundListener {

    private val scope = CoroutineScope(Dispatchers.IO)

    fun start() {
        backgroundObserver.setCallback(this)
        backgroundObserver.startObserving()
    }

    override fun onForeground() {
        scope.launch {
            // When there is no current user, or the user has no id, nothing is fetched.
            userRepository.currentUser()?.userId?.let { userId ->
                ticketRepository.fetchTickets(userId, ticketRepository.getLastSyncTimestamp())
            }
        }
    }

    /**
     * Going to the background needs no action.
     */
    override fun onBackground() {}
}
