/*
 * Disconnects the chat socket when the current user has a non-empty user id. A null user or empty
 * id leaves the socket alone.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.User

internal class ChatSocketUserHandler(
    private val chatWebSocket: ChatSocketClient,
    private val userRepository: UserRepository,
) : UseCase<Unit, Unit>() {

    override fun execute(input: Unit?) {
        val user: User? = userRepository.currentUser()
        if (!user?.userId.isNullOrEmpty()) {
            chatWebSocket.disconnect()
        }
    }
}
