/*
 * List row for a pending ticket; its default id is the title-plus-time hash plus one.
 */
package com.syvinor.shake.internal

class PendingTicketItem(
    val title: String,
    val time: String,
    val screenshot: String?,
    id: Int = (title + time).hashCode() + 1,
    override val viewType: Int = 10
) : ListItem(id)
