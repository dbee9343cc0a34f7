/*
 * Stored chat participant with id, name and role, all nullable.
 */
package com.syvinor.shake.internal.data.db.models

internal data class DbChatParticipant (
    var id: String? = null,
    var name: String? = null,
    var role: String? = null
)
