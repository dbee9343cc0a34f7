/*
 * List row for a ticket; the default id hashes title plus time, so equal title and time give equal
 * ids.
 */
package com.syvinor.shake.internal

internal class TicketItem(
    val ticketId: String,
    val title: String,
    val subtitle: String,
    val time: String,
    val screenshot: String?,
    val read: Boolean = true,
    val onPressed: (ticketId: String) -> Unit,
    id: Int = "${title}${time}".hashCode(),
    override val viewType: Int = 8
) : ListItem(id)
