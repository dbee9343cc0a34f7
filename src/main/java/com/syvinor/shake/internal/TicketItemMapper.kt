/*
 * Converts tickets one to one, in order, into TicketItem rows. A null id, title, type or timeFrame
 * becomes an empty string, and every row shares the same onPressed callback.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Ticket

internal class TicketItemMapper {
    fun map(tickets: List<Ticket>, onPressed: (String) -> Unit) = tickets.map { ticket ->
        TicketItem(
            ticketId = ticket.id ?: "",
            title = ticket.title ?: "",
            subtitle = ticket.type ?: "",
            time = ticket.timeFrame ?: "",
            screenshot = ticket.screenshot,
            read = ticket.isRead,
            onPressed = onPressed
        )
    }
}
