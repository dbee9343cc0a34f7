/*
 * Turns tickets into pending-ticket rows one for one. A missing title or time frame becomes an
 * empty string, so the row's non-null fields always get a value.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Ticket

class PendingTicketItemMapper {
    fun mapTickets(tickets: List<Ticket>): List<PendingTicketItem> {
        return tickets.map { ticket ->
            val title = ticket.title.orEmpty()
            val timeFrame = ticket.timeFrame.orEmpty()
            PendingTicketItem(
                title = title,
                time = timeFrame,
                screenshot = ticket.screenshot,
            )
        }
    }
}
