/*
 * Converts a ChatMessage into a recipient list item, turning a null body or timestamp into empty
 * strings and using the body's hash as index.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ChatMessage

internal class ChatMessageMapper {

    fun map(message: ChatMessage): RecipientChatMessageItem {
        return RecipientChatMessageItem(
            text = message.body ?: "",
            time = message.timestamp ?: "",
            index = message.body.hashCode()
        )
    }
}
