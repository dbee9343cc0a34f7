package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ChatMessage

internal class ChatMessageMapper {

    /**
     * A null body or timestamp becomes an empty string.
     */
    fun map(message: ChatMessage): NotificationItem {
        return NotificationItem(
            text = message.body ?: "",
            time = message.timestamp ?: "",
            index = message.body.hashCode()
        )
    }
}
