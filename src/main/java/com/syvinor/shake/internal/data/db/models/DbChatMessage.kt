/*
 * Stored chat message, linked to its ticket by ticketId and to its sender by senderId.
 */
package com.syvinor.shake.internal.data.db.models

/**
 * synced and failed are Int flags that default to 0.
 */
internal data class DbChatMessage (
    var id: String? = null,
    var body: String? = null,
    var synced: Int = 0,
    var failed: Int = 0,
    var ticketId: String? = null,
    var timestamp: String? = null,
    var senderId: String? = null
)
