/*
 * Shows the chat for one ticket, identified by the id passed in the fragment arguments.
 * Dependencies are taken from ServiceRegistry when the fragment is constructed, and onViewCreated
 * uses them to build a TicketChatViewModel through a factory. LiveData from the view model drives
 * the message list, toolbar title, unread badge, send button state and branding tint. Text typed
 * in the input is pushed to the view model on every change, and the send button asks the view
 * model to send before clearing the field. onResume and onPause mark the ticket active and
 * inactive.
 */
package com.syvinor.shake.internal

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Branding
import com.syvinor.shake.internal.domain.models.Ticket
import com.syvinor.shake.ui.ShakeActivity
import com.syvinor.shake.ui.base.HostedFragment

internal class ChatScreenFragment : HostedFragment(R.layout.shake_sdk_chat_screen_fragment) {

    private var viewModel: TicketChatViewModel? = null
    private var adapter = ChatComponentAdapter()
    /**
     * Each !! throws if that ServiceRegistry entry is still null when the fragment is constructed,
     * so registration has to happen before this fragment is created.
     */
    private val chatSenderMapper = ServiceRegistry.chatMessageItemFactory!!
    private val chatRecipientMapper = ServiceRegistry.chatMessageMapper!!
    private val observeBrandingUseCase = ServiceRegistry.observeBrandingUseCase!!
    private val observeTicketUseCase = ServiceRegistry.getTicketUseCase!!
    private val observeChatMessagesUseCase = ServiceRegistry.observeChatMessagesUseCase!!
    private val observeChatParticipantsUseCase = ServiceRegistry.getChatParticipantsUseCase!!
    private val hasUnreadTicketsUseCase = ServiceRegistry.hasUnreadTicketsUseCase!!
    private val clearTicketNotificationsUseCase = ServiceRegistry.cancelChatNotificationsUseCase!!
    private val sendChatMessageUseCase = ServiceRegistry.sendTicketReplyUseCase!!
    private val syncChatMessageUseCase = ServiceRegistry.syncChatMessageUseCase!!
    private val sendReadReceiptUseCase = ServiceRegistry.ticketActionUseCase!!

    /**
     * viewModel is null until onViewCreated, so these ?. calls do nothing before it has been
     * built.
     */
    override fun onPause() {
        super.onPause()
        viewModel?.clearActiveTicket()
    }

    override fun onResume() {
        super.onResume()
        viewModel?.setActiveTicket()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing bundle or id gives an empty string rather than null, and that empty id still
        // goes to the factory.
        val ticketId = arguments?.getString(ShakeActivity.EXTRA_TICKET_ID).orEmpty()

        // activity?.application!! throws if the fragment is not attached to an activity.
        val factory = ChatViewModelFactory(
            activity?.application!!,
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
            sendReadReceiptUseCase,
        )
        // ViewModelProvider returns the existing instance for this fragment if there is one, so
        // the factory only builds the view model the first time.
        viewModel = ViewModelProvider(this, factory)[TicketChatViewModel::class.java]
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not stack duplicate observers.
        viewModel?.chatState?.observe(viewLifecycleOwner, ::showMessages)
        viewModel?.ticketState?.observe(viewLifecycleOwner, ::showTicketTitle)
        viewModel?.inputEnabled?.observe(viewLifecycleOwner, ::setSendButtonEnabled)
        viewModel?.hasUnreadTickets?.observe(viewLifecycleOwner, ::setBadgeVisible)
        viewModel?.brandingState?.observe(viewLifecycleOwner, ::applyBranding)

        setupToolbar()
        setupRecyclerView()
        setupSendButton()
        setupMessageInput()
    }

    private fun showMessages(items: ListItemHolder) {
        adapter.submitList(items.getItems())
    }

    /**
     * GONE rather than INVISIBLE, so the hidden badge takes no layout space.
     */
    private fun setBadgeVisible(visible: Boolean) {
        val navigationIconBadge = view
            ?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
            ?.findViewById<ImageView>(R.id.shake_sdk_toolbar_badge)

        if (visible) {
            navigationIconBadge?.visibility = View.VISIBLE
        } else {
            navigationIconBadge?.visibility = View.GONE
        }
    }

    /**
     * A disabled button is also drawn at 30% opacity.
     */
    private fun setSendButtonEnabled(enabled: Boolean) {
        val sendButton = view?.findViewById<ImageButton>(R.id.shake_sdk_send_message_button)
        if (enabled) {
            sendButton?.alpha = 1.0f
            sendButton?.isEnabled = true
        } else {
            sendButton?.alpha = 0.30f
            sendButton?.isEnabled = false
        }
    }

    private fun showTicketTitle(ticket: Ticket) {
        view
            ?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
            ?.findViewById<TextView>(R.id.shake_sdk_toolbar_title)?.text = ticket.title
    }

    /**
     * Returns early when detached. Only the send button's background follows the branding color,
     * resolved through ColorResolver.
     */
    private fun applyBranding(branding: Branding) {
        val context = context ?: return

        // Send button background tint.
        val tintColor = ColorResolver.parseColorOrResource(context, branding.color)
        view?.findViewById<ImageButton>(R.id.shake_sdk_send_message_button)?.backgroundTintList =
            ColorStateList.valueOf(tintColor)
    }

    /**
     * context!! throws if the fragment is detached. This is only called from onViewCreated, where
     * it is attached.
     */
    private fun setupToolbar() {
        // Tint back button.
        val backArrowColor =
            ContextCompat.getColor(context!!, R.color.shake_sdk_icon_color_primary)
        val backArrowIcon =
            ContextCompat.getDrawable(context!!, R.drawable.shake_sdk_ic_back)
        backArrowIcon?.setTint(backArrowColor)

        val toolbar = view
            ?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
            ?.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar)

        toolbar?.navigationIcon = backArrowIcon
        // The back arrow calls pauseHost and the close item calls resumeHost. Returning true marks
        // the menu click as handled.
        toolbar?.setNavigationOnClickListener { pauseHost() }
        toolbar?.menu?.findItem(R.id.shake_sdk_action_close)?.setOnMenuItemClickListener {
            resumeHost()
            true
        }
    }

    private fun setupRecyclerView() {
        // With stackFromEnd, a short list sits at the bottom next to the input, while items keep
        // top-to-bottom order because reverseLayout is false.
        val layoutManager = LinearLayoutManager(context)
        layoutManager.reverseLayout = false
        layoutManager.stackFromEnd = true

        val messagesView = view?.findViewById<RecyclerView>(R.id.shake_sdk_chat_screen_recyclerview)
        messagesView?.layoutManager = layoutManager
        messagesView?.adapter = adapter
        // Only insertions scroll, so new messages come into view while updates to existing items
        // leave the position alone.
        adapter.registerAdapterDataObserver(ScrollToEndObserver(messagesView))
    }

    private fun setupSendButton() {
        val sendButton = view?.findViewById<ImageButton>(R.id.shake_sdk_send_message_button)
        val messageInput = view?.findViewById<EditText>(R.id.shake_sdk_send_message_input)
        // sendMessage takes no text and runs before the field is cleared. Clearing fires the text
        // watcher, which passes an empty string to setMessageText.
        sendButton?.setOnSafeClick {
            viewModel?.sendMessage()
            messageInput?.setText("")
        }
    }

    private fun setupMessageInput() {
        val messageInput = view?.findViewById<EditText>(R.id.shake_sdk_send_message_input)
        // Each change forwards the whole current text, not just the edited range.
        messageInput?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                viewModel?.setMessageText(s.toString())
            }
        })

        // Setting empty text after the watcher is attached pushes an empty string through it, so
        // the view model starts with empty message text.
        messageInput?.setText("")
    }

    /**
     * Inner class so it can read the adapter's current itemCount. After an insert the adapter
     * holds at least one item, so itemCount - 1 is a valid index.
     */
    private inner class ScrollToEndObserver(private val recyclerView: RecyclerView?) : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            recyclerView?.scrollToPosition(adapter.itemCount - 1)
        }
    }
}
