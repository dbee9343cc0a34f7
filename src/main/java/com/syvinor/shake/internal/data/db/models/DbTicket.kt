/*
 * Stored ticket record whose text fields are nullable.
 */
package com.syvinor.shake.internal.data.db.models

/**
 * read and syncedRead are Int flags that default to 0.
 */
internal data class DbTicket(
    var id: String? = null,
    var screenshot: String? = null,
    var time: String? = null,
    var title: String? = null,
    var type: String? = null,
    var lastActivity: String? = null,
    var read: Int = 0,
    var syncedRead: Int = 0,
)
