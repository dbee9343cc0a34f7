/*
 * Lets a ViewModelProvider build the TicketChatViewModel for one ticket id, handing it the
 * application, the message mappers and the chat use cases this factory was given.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class ChatViewModelFactory(
    private val application: Application,
    private val ticketId: String,
    private val chatSenderMapper: ChatMessageItemFactory,
    private val chatRecipientMapper: ChatMessageMapper,
    private val observeBrandingUseCase: ObserveBrandingUseCase,
    private val observeTicketUseCase: GetTicketUseCase,
    private val observeChatMessagesUseCase: ObserveChatMessagesUseCase,
    private val observeChatParticipantsUseCase: GetChatParticipantsUseCase,
    private val hasUnreadTicketsUseCase: HasUnreadTicketsUseCase,
    private val clearTicketNotificationsUseCase: CancelChatNotificationsUseCase,
    private val sendChatMessageUseCase: SendTicketReplyUseCase,
    private val syncChatMessageUseCase: SyncChatMessageUseCase,
    private val sendReadReceiptUseCase: TicketActionUseCase,
) : ViewModelProvider.Factory {

    /**
     * The cast to T cannot be checked at runtime, which is why the warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts any supertype of TicketChatViewModel, such as ViewModel
        // itself, and still returns a TicketChatViewModel.
        if (modelClass.isAssignableFrom(TicketChatViewModel::class.java)) {
            return TicketChatViewModel(
                application,
                ticketId,
                chatSenderMapper,
                chatRecipientMapper,
                observeBrandingUseCase,
                observeTicketUseCase,
                observeChatMessagesUseCase,
                observeChatParticipantsUseCase,
                hasUnreadTicketsUseCase,
                clearTicketNotificationsUseCase,
                sendChatMessageUseCase,
                syncChatMessageUseCase,
                sendReadReceiptUseCase
            ) as T
        }
        // Any other requested class is rejected.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
