package com.syvinor.shake.internal

internal class ChatSocketUserUpdater(
    private val chatWebSocket: ChatSocketClient,
    private val userRepository: UserRepository2
) : UseCase<Unit>() {

    override fun sendUserId(data: Unit) {
        // Connects only when a user exists and its id is non-empty.
        userRepository.getUser()?.userId?.let {
            if (it.isNotEmpty()) {
                chatWebSocket.connect(it)
            }
        }
    }
}
