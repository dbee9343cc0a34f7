package com.syvinor.shake.internal.domain.models

/**
 * The registered app user: the local row id, the server id, the host's own id and its metadata.
 */
data class User(
    var id: Int = 0,
    var userId: String = "",
    var endUserId: String = "",
    var metadata: Map<String, String> = emptyMap(),
    var synced: Boolean = false
)
