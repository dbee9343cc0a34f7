/*
 * Converts ticket data between the API, database and domain layers. API tickets, messages and
 * participants become database rows, and database rows become domain objects. A ticket's read flag
 * and last-activity time are derived from its messages when the row is built. When a domain ticket
 * is built, the injected finder turns the stored last activity into a time frame.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.api.models.ApiChatMessage
import com.syvinor.shake.internal.data.api.models.ApiChatParticipant
import com.syvinor.shake.internal.data.api.models.ApiTicket
import com.syvinor.shake.internal.data.db.models.DbChatMessage
import com.syvinor.shake.internal.data.db.models.DbChatParticipant
import com.syvinor.shake.internal.data.db.models.DbTicket
import com.syvinor.shake.internal.domain.models.ChatMessage
import com.syvinor.shake.internal.domain.models.ChatParticipant
import com.syvinor.shake.internal.domain.models.Ticket

/**
 * timeCalculator is used only by toTicket; every other conversion copies or derives fields
 * directly.
 */
internal class TicketDataMapper(private val timeCalculator: TimeFrameFinder) {
    /**
     * Computes timestamp of the last ticket activity: the creation time of the
     * newest message, or the ticket time when no message has one.
     *
     * @param ticket ticket object
     * @return timestamp string, or an empty string when none is known
     */
    private fun computeLastActivity(ticket: ApiTicket): String {
        // Created values are compared as strings, with null counted as empty. For example, values
        // "10:05", null and "09:30" give "10:05". A null or empty message list, or one where every
        // created value is null, yields null and falls through to the ticket time.
        val newestMessageAt = ticket
            .messages
            ?.maxByOrNull { it.created ?: "" }
            ?.created

        if (newestMessageAt != null) {
            return newestMessageAt
        }

        // Neither a message time nor a ticket time exists, so an empty string is stored as last
        // activity.
        return ticket.time ?: ""
    }

    /**
     * isRead is true only when the stored read value is exactly 1. The time frame is the finder's
     * result for lastActivity, turned into text with toString.
     */
    fun toTicket(dbTicket: DbTicket): Ticket {
        return Ticket(
            id = dbTicket.id,
            title = dbTicket.title,
            screenshot = dbTicket.screenshot,
            timestamp = dbTicket.time,
            type = dbTicket.type,
            timeFrame = timeCalculator.find(dbTicket.lastActivity).toString(),
            isRead = dbTicket.read == 1,
        )
    }

    /**
     * read becomes 1 only when every message is read. A null or empty message list also counts as
     * read, so a ticket with no messages is stored as read.
     */
    fun toDbTicket(apiTicket: ApiTicket): DbTicket {
        return DbTicket(
            id = apiTicket.id,
            title = apiTicket.title,
            type = apiTicket.type,
            screenshot = getValidScreenshot(apiTicket),
            time = apiTicket.time,
            lastActivity = computeLastActivity(apiTicket),
            read = if(areAllMessagesRead(apiTicket)) 1 else 0,
            // read status is marked as synced
            syncedRead = 1,
        )
    }

    fun toTickets(dbTickets: List<DbTicket>): List<Ticket> {
        return dbTickets.map { toTicket(it) }
    }

    fun toChatParticipants(dbChatParticipants: List<DbChatParticipant>): List<ChatParticipant> {
        return dbChatParticipants.map { toChatParticipant(it) }
    }

    /**
     * The ticket id comes from the caller, not from the message, and synced is set to 1 for every
     * message converted here.
     */
    fun toDbChatMessage(apiChatMessage: ApiChatMessage, ticket: String): DbChatMessage {
        return DbChatMessage(
            id = apiChatMessage.id,
            body = apiChatMessage.message,
            timestamp = apiChatMessage.created,
            ticketId = ticket,
            senderId = apiChatMessage.userId,
            synced = 1,
        )
    }

    /**
     * Messages are appended ticket by ticket in input order; a ticket without messages adds
     * nothing.
     */
    fun toDbChatMessages(apiTickets: List<ApiTicket>): List<DbChatMessage> {
        val dbMessages = mutableListOf<DbChatMessage>()
        for (apiTicket in apiTickets) {
            val messages = ticketToDbChatMessages(apiTicket)
            dbMessages.addAll(messages)
        }
        return dbMessages
    }

    /**
     * Both flags are true only when the stored value is 1; any other number reads as false.
     */
    fun toChatMessage(dbTicket: DbChatMessage): ChatMessage {
        return ChatMessage(
            id = dbTicket.id,
            body = dbTicket.body,
            timestamp = dbTicket.timestamp,
            ticketId = dbTicket.ticketId,
            senderId = dbTicket.senderId,
            synced = dbTicket.synced == 1,
            failed = dbTicket.failed == 1,
        )
    }

    fun toDbChatParticipant(apiChatParticipant: ApiChatParticipant): DbChatParticipant {
        return DbChatParticipant(
            id = apiChatParticipant.id,
            name = apiChatParticipant.name,
            role = apiChatParticipant.role,
        )
    }

    fun toChatParticipant(dbChatParticipant: DbChatParticipant): ChatParticipant {
        return ChatParticipant(
            id = dbChatParticipant.id,
            name = dbChatParticipant.name,
            role = dbChatParticipant.role,
        )
    }

    /**
     * Null messages give an empty list, and a null ticket id gives every message an empty
     * ticketId.
     */
    fun ticketToDbChatMessages(apiTicket: ApiTicket): List<DbChatMessage> {
        val apiMessages = apiTicket.messages ?: listOf()
        return apiMessages.map { toDbChatMessage(it, apiTicket.id ?: "") }
    }

    fun toChatMessages(dbChatMessages: List<DbChatMessage>): List<ChatMessage> {
        return dbChatMessages.map { toChatMessage(it) }
    }

    fun toDbChatParticipants(apiChatParticipants: List<ApiChatParticipant>): List<DbChatParticipant> {
        return apiChatParticipants.map { toDbChatParticipant(it) }
    }

    fun toDbTickets(apiTickets: List<ApiTicket>): List<DbTicket> {
        return apiTickets.map { toDbTicket(it) }
    }

    /**
     * A screenshot string that contains the marker screenshot_not_available becomes null. A null
     * screenshot stays null, and any other value is returned unchanged.
     */
    private fun getValidScreenshot(ticket: ApiTicket): String? {
        if (ticket.screenshot?.contains("screenshot_not_available") == true) {
            return null
        }
        return ticket.screenshot
    }

    /**
     * all on an empty list returns true, and a null list falls back to true through the elvis
     * operator.
     */
    private fun areAllMessagesRead(ticket: ApiTicket): Boolean {
        return ticket.messages?.all { it.isRead } ?: true
    }
}
