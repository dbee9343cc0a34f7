package com.syvinor.shake.internal;

import com.syvinor.shake.internal.data.db.models.DbBranding;
import com.syvinor.shake.internal.data.db.models.DbChatMessage;
import com.syvinor.shake.internal.data.db.models.DbChatParticipant;
import com.syvinor.shake.internal.data.db.models.DbTicket;
import com.syvinor.shake.internal.data.db.models.DbUser;
import com.syvinor.shake.internal.domain.models.ActivityEvent;
import com.syvinor.shake.internal.domain.models.ConsoleLogEvent;
import com.syvinor.shake.internal.domain.models.LogEvent;
import com.syvinor.shake.internal.domain.models.NetworkRequest;
import com.syvinor.shake.internal.domain.models.NotificationEventResource;
import com.syvinor.shake.internal.domain.models.SystemEvent;
import com.syvinor.shake.internal.domain.models.TouchEvent;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * observe methods return Flows to collect over time; get methods return one snapshot list or row.
 */
public interface BrandingDao {
    Flow<DbBranding> observeBranding();

    DbBranding getBranding();

    void saveBranding(DbBranding dbBranding);

    DbUser getUser();

    void saveUser(DbUser dbUser);

    void clearAll();

    void clearUser();

    // Events insertion methods
    void insertActivityEvent(ActivityEvent event);

    void insertNotificationEvent(NotificationEventResource event);

    void insertSystemEvent(SystemEvent event);

    void insertTouchEvent(TouchEvent event);

    void insertLogEvent(LogEvent event);

    void insertNetworkRequest(NetworkRequest request);

    void insertConsoleLogs(List<ConsoleLogEvent> events);

    // Events retrieval
    List<ActivityEvent> getActivityEvents();

    List<NotificationEventResource> getNotificationEvents();

    List<SystemEvent> getSystemEvents();

    List<TouchEvent> getTouchEvents();

    List<LogEvent> getLogEvents();

    List<NetworkRequest> getNetworkRequests();

    List<ConsoleLogEvent> getConsoleLogs();

    void clearEvents();

    Flow<List<DbTicket>> observeAllTickets();

    Flow<List<DbTicket>> observeTicketList();

    Flow<DbTicket> observeTicketById(String id);

    void saveTickets(List<DbTicket> tickets);

    void clearTickets();

    List<DbTicket> getAllTickets();

    List<DbTicket> getOpenTickets();

    void saveChatMessage(DbChatMessage chatMessage);

    void updateChatMessage(String messageId, DbChatMessage chatMessage);

    DbTicket getTicket(String id);

    DbChatMessage getMessage(String id);

    List<DbChatMessage> getMessagesFor(String ticketId);

    Flow<List<DbChatMessage>> observeMessages(String ticketId);

    void setTicketRead(String ticketId, boolean seen);

    void setMessageRead(String messageId, boolean seen);

    /**
     * The current id comes first and the replacement id second.
     */
    void updateTicketId(String localId, String ticketId);

    void deleteAll();

    void saveParticipants(List<DbChatParticipant> participants);

    Flow<List<DbChatParticipant>> observeParticipants();

    List<DbChatParticipant> getParticipants();

    void saveMessages(List<DbChatMessage> messages);
}
