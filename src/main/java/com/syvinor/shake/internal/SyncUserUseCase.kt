/*
 * Syncs the current user in the background. execute returns at once when there is no user or the
 * user is already synced. Otherwise it cancels any earlier job and launches a new one on the IO
 * dispatcher. A logged-in user is refreshed; in the other case logout runs, then the chat
 * connection, then the ticket fetch.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class SyncUserUseCase(
    private val userRepository: UserRepository,
    private val connectChatUseCase: ChatSocketUserUpdater,
    private val fetchTicketsUseCase: FetchTicketsUseCase,
) : UseCase<Unit, Unit>() {

    private val scope = CoroutineScope(Dispatchers.IO)
    private var syncJob: Job? = null

    override fun execute(params: Unit?) {
        try {
            Logger.info("Syncing user...")

            val user = userRepository.currentUser()
            if (user == null) {
                Logger.debug("User not existing. Skipping sync.")
                return
            }

            if (user.synced) {
                Logger.debug("User already synced. Skipping sync.")
                return
            }

            // syncJob tracks only the latest launch; the previous job is cancelled before a new
            // one starts.
            syncJob?.cancel()
            syncJob = scope.launch {
                try {
                    if (userRepository.isLoggedIn()) {
                        userRepository.refreshUser()
                        Logger.info("User updated.")
                    } else {
                        userRepository.logout()
                        Logger.info("User registered.")
                        connectChatUseCase.execute()
                        fetchTicketsUseCase.execute()
                    }
                } catch (e: Exception) {
                    // do nothing
                }
            }
        } catch (e: Exception) {
            // Only failures in the user lookup or the launch reach this log. Errors inside the
            // launched job are swallowed there.
            Logger.error("Failed to sync user.", e)
        }
    }

}
