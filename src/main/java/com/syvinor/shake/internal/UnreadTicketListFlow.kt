package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.db.models.DbTicket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector to subscribe to changes in list of tickets.
 * On flow emit fetch tickets from database.
 */
internal class UnreadTicketListFlow(
    private val upstream: Flow<Boolean>,
    private val database: ShakeDatabaseHelper
) : Flow<List<DbTicket>> {

    /**
     * Each emission reads getUnreadTickets; the upstream Boolean is not used as a filter.
     */
    override suspend fun collect(collector: FlowCollector<List<DbTicket>>) {
        // Emissions are handled one at a time; the next upstream value is handled only after this
        // read and emit finish.
        upstream.collect {
            val tickets = database.getUnreadTickets()
            collector.emit(tickets)
        }
    }

}
