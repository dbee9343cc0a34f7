/*
 * Maps a ChatMessage to a ChatMessageItem, turning a null id, body or timestamp into an empty
 * string and a null failed flag into false.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ChatMessage

class ChatMessageItemFactory {
    /**
     * listViewType comes from the body's hash code, or 0 when the body is null.
     */
    fun createChatMessageItem(
        message: ChatMessage,
        onPressed: (id: String) -> Unit
    ): ChatMessageItem =
        ChatMessageItem(
            messageId = message.id ?: "",
            text = message.body ?: "",
            time = message.timestamp ?: "",
            isFailed = message.failed ?: false,
            onPressed = onPressed,
            listViewType = message.body?.hashCode() ?: 0
        )
}
