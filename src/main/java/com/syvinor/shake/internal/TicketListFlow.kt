package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.db.models.DbTicket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector to subscribe to changes in list of tickets.
 * On flow emit fetch tickets from database.
 */
internal class TicketListFlow(
    private val upstream: Flow<Boolean>,
    private val database: ShakeDatabaseHelper
) : Flow<List<DbTicket>> {

    /**
     * Every upstream emission, regardless of its value, re-reads and emits the complete ticket
     * list.
     */
    override suspend fun collect(collector: FlowCollector<List<DbTicket>>) {
        upstream.collect {
            val tickets = database.getTickets()
            collector.emit(tickets)
        }
    }

}
