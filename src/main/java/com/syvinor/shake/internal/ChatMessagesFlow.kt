package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.db.models.DbChatMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector to subscribe to changes in chat messages for specific ticket.
 * On flow emit fetch chat messages from database.
 */
internal class ChatMessagesFlow(
    private val upstream: Flow<Boolean>,
    private val database: ShakeDatabaseHelper,
    private val ticketId: String
) : Flow<List<DbChatMessage>> {

    /**
     * Each upstream emission re-reads all messages for ticketId, so collectors always receive the
     * full current list, never a diff.
     */
    override suspend fun collect(collector: FlowCollector<List<DbChatMessage>>) {
        upstream.collect {
            val messages = database.getChatMessages(ticketId)
            collector.emit(messages)
        }
    }

}
