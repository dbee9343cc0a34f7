/*
 * Stored user record whose fields all have defaults, so an empty instance can be built.
 */
package com.syvinor.shake.internal.data.db.models

data class DbUser (
    var id: Int = 1,

    var userId: String? = null,

    var endUserId: String = "",

    var metadata: MutableMap<String, String> = hashMapOf(),

    var isSynced: Boolean = false
)
