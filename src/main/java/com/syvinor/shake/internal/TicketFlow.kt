package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.db.models.DbTicket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector to subscribe to changes in specific ticket.
 * On flow emit fetch ticket from database.
 */
internal class TicketFlow(
    private val upstream: Flow<Boolean>,
    private val database: ShakeDatabaseHelper,
    private val ticketId: String
) : Flow<DbTicket?> {

    /**
     * Upstream values are ignored; each emission re-reads the ticket with ticketId and emits it.
     */
    override suspend fun collect(collector: FlowCollector<DbTicket?>) {
        upstream.collect {
            val ticket = database.getTicket(ticketId)
            collector.emit(ticket)
        }
    }

}
