package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.db.models.DbChatParticipant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector to subscribe to changes in chat participants.
 * On flow emit fetch participant from database.
 */
internal class ChatParticipantsFlow(
    private val upstream: Flow<Boolean>,
    private val database: ShakeDatabaseHelper
) : Flow<List<DbChatParticipant>> {

    /**
     * Any upstream emission re-reads the whole participant list; the emitted Boolean value itself
     * is never inspected.
     */
    override suspend fun collect(collector: FlowCollector<List<DbChatParticipant>>) {
        upstream.collect {
            val participants = database.getChatParticipants()
            collector.emit(participants)
        }
    }

}
