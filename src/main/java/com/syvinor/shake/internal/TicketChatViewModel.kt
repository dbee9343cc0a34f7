/*
 * Drives the chat screen for one ticket. On creation it cancels that ticket's notifications and
 * launches coroutines in viewModelScope that collect the ticket, its messages, the participants,
 * the unread state and the branding into LiveData or private fields. Each emission of messages,
 * participants or branding rebuilds the whole item list from the latest cached values and posts it
 * to chatState, so the order in which these flows emit does not matter. Each message emission also
 * sends read receipts. Replies are sent with the text last stored by setMessageText.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvinor.shake.internal.domain.models.Branding
import com.syvinor.shake.internal.domain.models.ChatMessage
import com.syvinor.shake.internal.domain.models.ChatParticipant
import com.syvinor.shake.internal.domain.models.Ticket
import com.syvinor.shake.internal.helpers.EventLiveData
import kotlinx.coroutines.launch

internal class TicketChatViewModel(
        application: Application,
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
        private val sendReadReceiptUseCase: TicketActionUseCase
) : AndroidViewModel(application) {

    val chatState = MutableLiveData<ListItemHolder>()
    val ticketState = MutableLiveData<Ticket>()
    val brandingState = MutableLiveData<Branding>()
    val inputEnabled = EventLiveData<Boolean>()
    val hasUnreadTickets = EventLiveData<Boolean>()

    /**
     * Latest lists collected from the message and participant flows. They start empty, and each
     * rebuild reads whatever they hold at that moment.
     */
    private var messages: List<ChatMessage> = ArrayList()
    private var participants: List<ChatParticipant> = ArrayList()
    /**
     * Draft text set by setMessageText and read by sendMessage. Nothing here clears it after a
     * send.
     */
    private var messageText = ""

    init {
        clearNotifications()
        observeTicket()
        observeChatMessages()
        observeParticipants()
        observeUnreadState()
        observeBranding()
        // Posts a state built from the current caches, so chatState has a value even if no flow
        // has emitted yet.
        buildChatState()
    }

    fun setActiveTicket() {
        // Use with clearActiveTicket, which stores null in place of this id.
        ShakeStore.setActiveTicket(ticketId)
    }

    fun clearActiveTicket() {
        ShakeStore.setActiveTicket(null)
    }

    private fun observeUnreadState() {
        viewModelScope.launch {
            val params = HasUnreadTicketsUseCase.Params(ticketId)
            hasUnreadTicketsUseCase.hasUnreadTickets(params)
                    .collect { hasUnreadTickets.value = it }
        }
    }

    fun sendMessage() {
        viewModelScope.launch {
            val params = SendTicketReplyUseCase.SendTicketReplyParams(ticketId, messageText)
            sendChatMessageUseCase.execute(params)
        }
    }

    private fun clearNotifications() {
        viewModelScope.launch {
            val params =
                    CancelChatNotificationsUseCase.CancelChatNotificationsParams(ticketId)
            clearTicketNotificationsUseCase.execute(params)
        }
    }

    private fun sendReadReceipts() {
        viewModelScope.launch {
            val params = TicketActionUseCase.TicketActionParams(ticketId)
            sendReadReceiptUseCase.execute(params)
        }
    }

    private fun observeBranding() {
        viewModelScope.launch {
            observeBrandingUseCase.execute().collect {
                brandingState.value = it
                buildChatState()
            }
        }
    }

    private fun observeChatMessages() {
        viewModelScope.launch {
            val params = ObserveChatMessagesUseCase.Params(ticketId)
            // If execute returns null, this coroutine ends without updating anything. Read
            // receipts go out after every emission, not only after emissions that add messages.
            observeChatMessagesUseCase.execute(params)?.collect {
                messages = it
                buildChatState()
                sendReadReceipts()
            }
        }
    }

    private fun observeParticipants() {
        viewModelScope.launch {
            observeChatParticipantsUseCase.execute()?.collect {
                participants = it
                buildChatState()
            }
        }
    }

    private fun observeTicket() {
        viewModelScope.launch {
            observeTicketUseCase.execute(GetTicketUseCase.Params(ticketId))?.collect {
                ticketState.value = it
            }
        }
    }

    private fun syncMessage(messageId: String) {
        viewModelScope.launch {
            val params = SyncChatMessageUseCase.MessageParams(messageId)
            syncChatMessageUseCase.execute(params)
        }
    }

    private fun buildChatState() {
        val chatHolder = ListItemHolder()
        // A new holder is built on every rebuild instead of mutating the one already posted.
        chatHolder.items.addAll(buildChatItems())
        chatState.value = chatHolder
    }

    private fun buildChatItems(): List<ListItem> {
        return buildList {
            for (message in messages) {
                // If a message's sender is not in participants yet, its role is null and it is
                // mapped as a recipient item. A later participants emission rebuilds the list with
                // the right role.
                val sender = participants.find { it.id == message.senderId }

                // Only the "MOBILE_SDK" role produces sender items that carry the resend callback.
                when (sender?.role) {
                    "MOBILE_SDK" ->
                            add(
                                    chatSenderMapper.createChatMessageItem(message) {
                                        // The callback gets the id of a failed message that was
                                        // tapped, and resends that message.
                                        syncMessage(it)
                                    }
                            )
                    else -> {
                        add(chatRecipientMapper.map(message))
                    }
                }
            }

            // The color is read from brandingState at rebuild time. Before branding arrives, null
            // is passed to parseColorOrResource.
            val color =
                    ColorResolver.parseColorOrResource(
                            getApplication<Application>(),
                            brandingState.value?.color
                    )
            filterIsInstance<ChatMessageItem>().forEach {
                it.progress = color
            }

            // An item starts a new group when the previous item has a different view type
            forEachIndexed { i, v ->
                val lastItem = this.getOrNull(i - 1)
                // For view types A, A, B the flags are true, false, true. At i = 0, getOrNull(-1)
                // is null, so the first item always starts a group.
                val isFirstChatItem = !(lastItem != null && lastItem.viewType == v.viewType)
                (v as? ChatMessageItem)?.isSelected = isFirstChatItem
                (v as? RecipientChatMessageItem)?.selected = isFirstChatItem
            }

            // Only the last sender item is marked pending. Because items are rebuilt each time,
            // the mark moves to the newest sender item.
            filterIsInstance<ChatMessageItem>().lastOrNull()
                    ?.isPending = true

            filterIsInstance<RecipientChatMessageItem>().lastOrNull()
                    ?.expanded = true
        }
    }

    fun setMessageText(message: String) {
        messageText = message
        // Whitespace-only text such as "  " disables input, the same as empty text.
        inputEnabled.value = message.isNotBlank()
    }
}
