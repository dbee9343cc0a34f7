package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.ChatMessage;
import com.syvinor.shake.internal.domain.models.ChatParticipant;
import com.syvinor.shake.internal.domain.models.RemoteUrl;
import com.syvinor.shake.internal.domain.models.ShakeReport;
import com.syvinor.shake.internal.domain.models.Ticket;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Methods that take a Continuation deliver their result through it. Methods returning a Retrofit
 * Call do nothing until execute or enqueue is called on that Call.
 */
public interface TicketRepository {
    Object getServerTime(Continuation<? super Long> continuation);
    Flow<List<Ticket>> observeTickets();
    Flow<List<Ticket>> observeAllTickets();
    Flow<Ticket> observeTicket(String id);
    Object deleteTicket(String id, Continuation<? super Unit> continuation);
    Object updateTicketStatus(String id, String status, Continuation<? super Unit> continuation);
    Object isSupportEnabled(Continuation<? super Boolean> continuation);
    /**
     * Returns ChatMessageEvent items for the ticket, limited by the since value.
     */
    Object loadMessages(String ticketId, long since, Continuation<? super List<ChatMessageEvent>> continuation);
    Object postChatMessage(String ticketId, String role, String message, Continuation<? super Unit> continuation);
    Call<ResponseBody> uploadRecording(File file);
    Call<RemoteUrl> uploadAttachment(File file);
    Call<ResponseBody> sendReport(ShakeReport report);
    void syncNow();
    Object updateParticipant(String ticketId, String token, Continuation<? super Unit> continuation);
    Flow<List<ChatParticipant>> observeParticipants();
    Flow<List<ChatMessage>> observeMessages(String ticketId);
    void reset();
    void disconnect();
}
