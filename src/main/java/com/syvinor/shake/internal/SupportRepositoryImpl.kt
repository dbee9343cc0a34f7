/*
 * Implements the ticket repository on top of a local DAO and a remote API. Report and file uploads
 * are passed straight through as Retrofit calls. Chat messages are written to the database first
 * and then posted, and the server's reply replaces the temporary row. Fetched tickets,
 * participants and messages are stored locally, and every observe method reads only from the
 * database and maps rows on the IO dispatcher. Read state is set locally before the server is
 * told, and a synced flag lets sendUnsyncedTickets retry later. Most suspend methods swallow
 * exceptions and return empty or default values instead.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.api.models.FetchTicketsResponse
import com.syvinor.shake.internal.data.api.models.ReadTicketRequest
import com.syvinor.shake.internal.data.api.models.ReplyTicketRequest
import com.syvinor.shake.internal.data.db.models.DbChatMessage
import com.syvinor.shake.internal.data.db.models.DbTicket
import com.syvinor.shake.internal.domain.models.ChatMessage
import com.syvinor.shake.internal.domain.models.ChatParticipant
import com.syvinor.shake.internal.domain.models.RemoteUrl
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.Ticket
import com.syvinor.shake.report.ReportType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import java.io.File
import java.util.UUID

internal class SupportRepositoryImpl(private val db: ShakeDao, private val api: ShakeApi, private val mapper: TicketDataMapper) : TicketRepository {
    override fun uploadFile(file: File): Call<RemoteUrl> {
        val part = HeaderMapConverter.toPart(file)
        // The Call is returned without being run, so the caller chooses to execute it or enqueue
        // it.
        return api.uploadFile(part)
    }

    override fun uploadCrashFile(crashFile: File): Call<ResponseBody> {
        val part = HeaderMapConverter.toPart(crashFile)
        return api.uploadCrashFile(part)
    }

    override fun submitReport(shakeReport: ShakeReport): Call<ResponseBody>? {
        // A report with no type, or with a type that is neither feedback nor crash, is not sent,
        // so callers must handle a null Call.
        val type = shakeReport.reportType ?: return null
        return if (ReportType.isFeedbackReport(type)) {
            api.uploadReport(ShakeStore.getAppId(), shakeReport)
        } else if (ReportType.isCrashReport(type)) {
            api.uploadCrashReport(ShakeStore.getAppId(), shakeReport)
        } else {
            null
        }
    }

    // Offline first support api
    override suspend fun sendChatMessage(accessToken: String, ticketId: String, body: String) {
        withContext(Dispatchers.IO) {
            try {
                // Mobile SDK temp id
                val tmpParticipant = db.getChatParticipants().firstOrNull { it.role == "MOBILE_SDK" }
                val tmpParticipantId = tmpParticipant?.id ?: ""

                // This random id is temporary: postChatMessage later swaps the row with this id
                // for the server's copy through replaceChatMessage.
                val tmpId = UUID.randomUUID().toString()
                val timestamp = DateUtils.currentTimestamp()
                val message = DbChatMessage(tmpId, body, 0, 0, ticketId, timestamp, tmpParticipantId)

                // Ensure new message appears as latest message
                fixMessageTimestamp(message)

                // The message is stored before any network call, so observers of this ticket's
                // messages see it at once, even offline.
                db.insertChatMessage(message)
                // This moves the ticket's last activity to its newest stored message, which now
                // includes the one just inserted.
                markChatRead(ticketId)

                // Sending goes through the resend path, so first sends and retries share one code
                // path keyed by the temporary id.
                resendChatMessage(accessToken, tmpId)
            } catch (e: Exception) {
                // todo handle exception
            }
        }
    }

    override suspend fun resendChatMessage(accessToken: String, messageId: String) {
        withContext(Dispatchers.IO) {
            try {
                val message = db.getChatMessage(messageId)
                // If the row is gone, the !! throws, the catch below swallows it, and nothing is
                // sent.
                postChatMessage(accessToken, message!!)
            } catch (e: Exception) {
                // todo handle exception
            }
        }
    }

    private suspend fun postChatMessage(accessToken: String, message: DbChatMessage) {
        withContext(Dispatchers.IO) {
            // The id is read outside the try so that the catch block can find the temporary row
            // again.
            val tmpMessageId = message.id ?: ""
            try {
                val ticketId = message.ticketId ?: ""
                val body = message.body ?: ""
                // The stored ticket is needed only for its type, which the reply request requires;
                // a missing ticket throws and goes to the failure path.
                val ticket = db.getTicket(message.ticketId!!)
                val ticketType = ticket!!.type ?: ""

                val replyRequest = ReplyTicketRequest(ticketId, ticketType, body)
                val response = api.replyToTicket(accessToken, replyRequest)

                val dbMessage = mapper.toDbChatMessage(response, ticketId)
                // The server's message replaces the temporary row, so the UI sees a single message
                // and not a duplicate.
                db.replaceChatMessage(tmpMessageId, dbMessage)

                markChatRead(ticketId)
            } catch (e: Exception) {
                // On failure the row is flagged failed = 1 and written back under the same id, so
                // resendChatMessage can retry it; if the row is missing, the !! throws out to the
                // caller's catch.
                val failedMessage = db.getChatMessage(tmpMessageId)
                failedMessage!!.failed = 1
                db.insertChatMessage(failedMessage)
            }
        }
    }

    // If the ticket's last activity is newer than the message timestamp,
    // move the message just past it so messages stay in the right order
    private fun fixMessageTimestamp(message: DbChatMessage) {
        try {
            val tickets = db.getTicket(message.ticketId!!)
            val topTicketLastActivity = DateUtils.parseToMillis(tickets!!.lastActivity ?: "")
            val tmpMsgTimestamp = DateUtils.parseToMillis(message.timestamp ?: "")

            // A zero from either parse skips the adjustment. For example, last activity 1,000,500
            // ms and message 1,000,200 ms give a new timestamp of 1,000,501 ms.
            if (topTicketLastActivity != 0L && tmpMsgTimestamp != 0L) {
                if (topTicketLastActivity > tmpMsgTimestamp) {
                    val newTmpTimestamp = topTicketLastActivity + 1
                    message.timestamp = DateUtils.formatTimestamp(newTmpTimestamp)
                }
            }
        } catch (e: Exception) {
            // Not critical exception
        }
    }

    override suspend fun fetchTickets(accessToken: String, since: Long): List<ChatMessageEvent> {
        return withContext(Dispatchers.IO) {
            try {
                // A since value of zero or less is sent as null and asks for all tickets rather
                // than an incremental update.
                val response = api.fetchTickets(accessToken, if (since <= 0) null else since)

                try {
                    val tickets = mapper.toDbTickets(response.tickets ?: emptyList())
                    val messages = mapper.toDbChatMessages(response.tickets ?: emptyList())
                    val participants = mapper.toDbChatParticipants(response.participants ?: emptyList())

                    db.insertTickets(tickets)
                    db.insertChatParticipants(participants)
                    db.insertChatMessages(messages)

                    // Previews are built only after all three inserts succeed, so a storage
                    // failure returns an empty list even though the fetch succeeded.
                    return@withContext toTicketPreviews(response)
                } catch (e: Exception) {
                }

                return@withContext emptyList()
            } catch (e: Exception) {
                return@withContext emptyList()
            }
        }
    }

    override suspend fun markTicketReadIfUnread(accessToken: String, ticketId: String) {
        withContext(Dispatchers.IO) {
            try {
                val ticket = db.getTicket(ticketId)
                // A missing ticket makes the !! throw, which is swallowed, so nothing is marked.
                if (ticket!!.read == 0) {
                    markTicketAsRead(accessToken, ticket)
                }
            } catch (ex: Exception) {
            }
        }
    }

    override suspend fun sendUnsyncedTickets(accessToken: String) {
        withContext(Dispatchers.IO) {
            try {
                // These are tickets whose earlier read call did not reach the server, as recorded
                // by markTicketAsRead.
                val unsyncedTickets = db.getUnsyncedTickets()
                unsyncedTickets.forEach { ticket ->
                    markTicketAsRead(accessToken, ticket)
                }
            } catch (ex: Exception) {

            }
        }
    }

    private suspend fun markTicketAsRead(accessToken: String, ticket: DbTicket) {
        withContext(Dispatchers.IO) {
            val ticketId = ticket.id ?: ""
            val ticketType = ticket.type ?: ""

            try {
                // The local read flag is set first so the UI updates even if the API call fails.
                // Any failure in this block, including this update, records the ticket as unsynced
                // so it can be retried.
                db.updateTicketRead(ticketId, true)

                val readTicketRequest = ReadTicketRequest(ticketId, ticketType)
                api.readTicket(accessToken, readTicketRequest)

                db.updateTicketSyncedRead(ticketId, true)
            } catch (e: Exception) {
                db.updateTicketSyncedRead(ticketId, false)
            }
        }
    }

    override fun observeUnreadTickets(): Flow<List<Ticket>> {
        return db.observeUnreadTickets()
            .map { mapper.toTickets(it) }
            .flowOn(Dispatchers.IO)
    }

    override fun observeTickets(): Flow<List<Ticket>> {
        return db.observeTicketStream()
            .map { mapper.toTickets(it) }
            .flowOn(Dispatchers.IO)
    }

    override fun observeTicket(ticketId: String): Flow<Ticket> {
        // Null emissions are dropped, so collectors wait for the ticket instead of receiving null.
        return db.observeTicket(ticketId)
            .filterNotNull()
            .map { mapper.toTicket(it) }
            .flowOn(Dispatchers.IO)
    }

    override fun observeChatParticipants(): Flow<List<ChatParticipant>> {
        return db.observeChatParticipants()
            .map { mapper.toChatParticipants(it) }
            .flowOn(Dispatchers.IO)
    }

    override fun observeChatMessages(ticketId: String): Flow<List<ChatMessage>> {
        return db.observeChatMessages(ticketId)
            .map { mapper.toChatMessages(it) }
            .flowOn(Dispatchers.IO)
    }

    /**
     * These clear calls are not suspend and do not switch dispatcher, so they run on the caller's
     * thread.
     */
    override fun clearTickets() {
        db.clearTickets()
    }

    override fun clearChatMessages() {
        db.clearChatMessages()
    }

    override fun clearChatParticipants() {
        db.clearChatParticipants()
    }

    override suspend fun getLastSyncTimestamp(): Long {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                // Expecting descending ordered list of tickets
                val ticket = db.getTickets().firstOrNull()
                val highestTimestamp = ticket?.lastActivity ?: ""
                val lastActivity = DateUtils.parseToMillis(highestTimestamp)
                // Adding one stops the next fetch from returning the newest stored ticket again:
                // 1,000,500 becomes since 1,000,501. A zero result stays 0, which fetchTickets
                // turns into a full fetch.
                if (lastActivity != 0L) {
                    lastActivity + 1
                } else {
                    lastActivity
                }
            } catch (e: Exception) {
                0L
            }
        }
    }

    override suspend fun hasTickets(): Boolean {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                // Any database error is reported as having no tickets.
                db.getTickets().isNotEmpty()
            } catch (e: Exception) {
                false
            }
        }
    }

    private fun toTicketPreviews(ticketsResponse: FetchTicketsResponse): List<ChatMessageEvent> {
        return ticketsResponse.tickets?.map { apiTicket ->
            val ticketId = apiTicket.id ?: ""
            val ticketTitle = apiTicket.title ?: ""
            val apiMessages = apiTicket.messages
            // Only the first message with isRead false is used. Tickets with no unread message map
            // to null and are removed by filterNotNull below.
            val unreadMessage = apiMessages?.firstOrNull { message -> !message.isRead }
            unreadMessage?.let {
                val unreadMessageText = unreadMessage.message ?: ""
                ChatMessageEvent(ticketId, ticketTitle, unreadMessageText, unreadMessage.userId)
            }
        }?.filterNotNull() ?: emptyList()
    }

    private fun markChatRead(ticketId: String) {
        try {
            val messages = db.getChatMessages(ticketId)
            // The last row is taken as the newest, so this relies on the DAO returning messages
            // oldest first.
            val lastMessage = messages.lastOrNull()
            if (lastMessage != null) {
                // Despite the method name, only the ticket's last activity is updated here, and a
                // missing timestamp is stored as an empty string.
                db.updateTicketLastActivity(ticketId, lastMessage.timestamp ?: "")
            }
        } catch (e: Exception) {
        }
    }
}
