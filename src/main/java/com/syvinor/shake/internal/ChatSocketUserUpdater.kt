/*
 * Connects the chat socket with the current user's id, doing nothing when there is no user, no id,
 * or an empty id.
 */
package com.syvinor.shake.internal

internal class ChatSocketUserUpdater(
    private val chatWebSocket: ChatSocketClient,
    private val userRepository: UserRepository
) : UseCase<Unit, Unit>() {

    override fun execute(data: Unit?) {
        userRepository.currentUser()?.userId?.let {
            if (it.isNotEmpty()) {
                chatWebSocket.connect(it)
            }
        }
    }
}
