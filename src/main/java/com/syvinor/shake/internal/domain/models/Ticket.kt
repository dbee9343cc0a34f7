package com.syvinor.shake.internal.domain.models

/**
 * A ticket as the screens show it: a server ticket, or a pending report not yet uploaded.
 */
data class Ticket(
    var id: String? = null,
    var title: String? = null,
    var screenshot: String? = null,
    var timestamp: String? = null,
    var type: String? = null,
    var timeFrame: String? = null,
    var isRead: Boolean = false
)
