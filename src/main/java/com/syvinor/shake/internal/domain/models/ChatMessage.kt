/*
 * Chat message record in which every field, even the synced and failed flags, is nullable and
 * defaults to null.
 */
package com.syvinor.shake.internal.domain.models

data class ChatMessage
    (
    var id: String? = null,

    var body: String? = null,

    var synced: Boolean? = null,

    var failed: Boolean? = null,

    var ticketId: String? = null,

    var timestamp: String? = null,

    var senderId: String? = null
)
