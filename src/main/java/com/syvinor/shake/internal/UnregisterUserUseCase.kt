/*
 * Signs out the current user. It disconnects chat, clears the session, tickets, chat messages and
 * participants, the stored fetch timestamp and chat notifications. It does nothing when there is
 * no current user.
 */
package com.syvinor.shake.internal

internal class UnregisterUserUseCase(
    private val userRepository: UserRepository,
    private val ticketRepository: TicketRepository,
    private val fetchTimestampStorage: PreferenceStorage<Long>,
    private val disconnectChatUseCase: ChatSocketUserHandler,
    private val clearChatNotificationsUseCase: ClearChatNotificationsUseCase
) : UseCase<Unit, Unit>() {
    override fun execute(param: Unit?) {
        try {
            Logger.info("Unregistering user...")

            val user = userRepository.currentUser()
            if (user == null) {
                Logger.info("User not existing. Skipping unregister.")
                return
            }

            // Chat is disconnected before the session is cleared.
            disconnectChatUseCase.execute()
            userRepository.clearSession()

            ticketRepository.clearTickets()
            ticketRepository.clearChatMessages()
            ticketRepository.clearChatParticipants()

            fetchTimestampStorage.clear()

            clearChatNotificationsUseCase.execute()

            Logger.info("User unregistered.")
        } catch (e: Exception) {
            Logger.error("Failed to unregister user.", e)
        }
    }
}
