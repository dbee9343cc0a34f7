/*
 * Shows a chat notification for an incoming message event unless the sender is the stored user;
 * null params do nothing.
 */
package com.syvinor.shake.internal

internal class ChatNotificationHandler(
    private val chatNotificationBuilder: ChatNotifier,
) :
    UseCase<ChatNotificationHandler.Params, Unit>() {

    data class Params(val event: ChatMessageEvent)

    override fun execute(params: Params?) {
        if (params == null) {
            return
        }
        val event = params.event
        /**
         * A message the current user sent is not notified back to the same user.
         */
        if (ShakeStore.getUserId() != event.senderId) {
            chatNotificationBuilder.showChatNotification(event.ticketId, event.title, event.message)
        }
    }
}
