/*
 * Declares the storage calls behind the library's data in three patterns. Each activity-history
 * kind has an insert and a list getter. Tickets and chat have one-shot reads, Flow-returning
 * observe methods that keep emitting, and clears. The user and branding are read with no key.
 * Callers such as TouchTracker insert from a background executor and read the lists back when
 * building history.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.db.models.DbBranding
import com.syvinor.shake.internal.data.db.models.DbChatMessage
import com.syvinor.shake.internal.data.db.models.DbChatParticipant
import com.syvinor.shake.internal.data.db.models.DbTicket
import com.syvinor.shake.internal.data.db.models.DbUser
import com.syvinor.shake.internal.domain.models.ActivityEvent
import com.syvinor.shake.internal.domain.models.ConsoleLogEvent
import com.syvinor.shake.internal.domain.models.LogEvent
import com.syvinor.shake.internal.domain.models.NetworkRequest
import com.syvinor.shake.internal.domain.models.NotificationEventResource
import com.syvinor.shake.internal.domain.models.SystemEvent
import com.syvinor.shake.internal.domain.models.TouchEvent
import kotlinx.coroutines.flow.Flow

/**
 * The library's whole local store: activity-history events, tickets, chat, the user and branding.
 */
internal interface ShakeDao {
    fun insertTouchEvent(touchEvent: TouchEvent)
    /**
     * Only this event list has a non-null element type; the other event getters return lists whose
     * elements callers must null-check.
     */
    val touchEvents: List<TouchEvent>
    fun insertNetworkRequest(networkRequest: NetworkRequest)
    val networkRequests: List<NetworkRequest?>
    fun insertActivityEvent(activityEvent: ActivityEvent)
    val activityEvents: List<ActivityEvent?>
    fun insertSystemEvent(systemEvent: SystemEvent)
    val systemEvents: List<SystemEvent?>
    fun insertLogEvent(logEvent: LogEvent)
    val logEvents: List<LogEvent?>
    fun insertNotificationEvent(notificationEventResource: NotificationEventResource)
    val notificationEvents: List<NotificationEventResource?>
    /**
     * Console lines are the only event kind inserted as a batch, and the only one with a clear
     * method here.
     */
    fun insertConsoleLogEvents(consoleLogEvents: List<ConsoleLogEvent>)
    val consoleLogEvents: List<ConsoleLogEvent?>
    fun clearConsoleLogEvents()
    fun insertTickets(tickets: List<DbTicket>)
    fun clearTickets()
    /**
     * The emitted ticket is nullable, so observers must handle an id with no stored ticket;
     * TicketRepository.observeTicket, by contrast, emits non-null Tickets.
     */
    fun observeTicket(ticketId: String): Flow<DbTicket?>
    fun observeUnreadTickets(): Flow<List<DbTicket>>
    fun observeTicketStream(): Flow<List<DbTicket>>
    fun getTicket(ticketId: String): DbTicket?
    fun getTickets(): List<DbTicket>
    fun getUnsyncedTickets(): List<DbTicket>
    fun updateTicketRead(ticketId: String, read: Boolean)
    fun updateTicketSyncedRead(ticketId: String, syncedRead: Boolean)
    fun updateTicketLastActivity(ticketId: String, lastActivity: String)
    fun insertUser(user: DbUser)
    fun getUser(): DbUser?
    fun deleteUser()
    fun insertChatMessage(chatMessage: DbChatMessage)
    fun getChatMessage(messageId: String): DbChatMessage?
    fun getChatMessages(ticketId: String): List<DbChatMessage>
    fun insertChatMessages(chatMessages: List<DbChatMessage>)
    fun observeChatMessages(ticketId: String): Flow<List<DbChatMessage>>
    fun clearChatMessages()
    /**
     * Drops one message by id and stores another in a single call, so callers need not pair a
     * delete with an insert.
     */
    fun replaceChatMessage(messageIdToDelete: String, newMessage: DbChatMessage)
    fun observeChatParticipants(): Flow<List<DbChatParticipant>>
    fun insertChatParticipants(chatParticipants: List<DbChatParticipant>)
    fun getChatParticipants(): List<DbChatParticipant>
    fun clearChatParticipants()
    fun insertBranding(branding: DbBranding)
    fun observeBranding(): Flow<DbBranding?>
    fun getBranding(): DbBranding?
}
