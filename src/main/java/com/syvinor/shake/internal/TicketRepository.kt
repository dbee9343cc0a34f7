/*
 * Declares ticket and chat operations in three styles. Upload and submit methods hand back
 * Retrofit Calls. The suspend methods that send, fetch or mark take an access token. The observe
 * methods expose Flows of domain models rather than ShakeDao's Db types.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ChatMessage
import com.syvinor.shake.internal.domain.models.ChatParticipant
import com.syvinor.shake.internal.domain.models.RemoteUrl
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.Ticket
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import retrofit2.Call
import java.io.File

/**
 * Tickets, their chat and report uploads. Methods returning a Retrofit Call do nothing until
 * execute or enqueue is called on that Call.
 */
internal interface TicketRepository {
    fun uploadFile(file: File): Call<RemoteUrl>

    fun uploadCrashFile(crashFile: File): Call<ResponseBody>

    /**
     * Unlike the two uploads, this may return null instead of a Call, so check before executing or
     * enqueuing.
     */
    fun submitReport(shakeReport: ShakeReport): Call<ResponseBody>?

    suspend fun sendChatMessage(accessToken: String, ticketId: String, body: String)

    suspend fun resendChatMessage(accessToken: String, messageId: String)

    suspend fun fetchTickets(accessToken: String, since: Long): List<ChatMessageEvent>

    suspend fun markTicketReadIfUnread(accessToken: String, ticketId: String)

    suspend fun sendUnsyncedTickets(accessToken: String)

    fun observeUnreadTickets(): Flow<List<Ticket>>

    fun observeTickets(): Flow<List<Ticket>>

    /**
     * Emits non-null Tickets, although ShakeDao.observeTicket emits nullable ones.
     */
    fun observeTicket(ticketId: String): Flow<Ticket>

    fun observeChatParticipants(): Flow<List<ChatParticipant>>

    fun observeChatMessages(ticketId: String): Flow<List<ChatMessage>>

    fun clearTickets()

    fun clearChatMessages()

    fun clearChatParticipants()

    suspend fun getLastSyncTimestamp(): Long

    suspend fun hasTickets(): Boolean
}
