package com.syvinor.shake.internal

/**
 * The first unread chat message of a ticket, to be shown as a notification. senderId is null when
 * the sender is not known.
 */
internal data class ChatMessageEvent(
    val ticketId: String,
    val title: String,
    val message: String,
    val senderId: String? = null
)
