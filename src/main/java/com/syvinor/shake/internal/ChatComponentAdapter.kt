/*
 * Turns list items into the logo, sent-bubble and received-bubble rows of a chat. View type 3
 * gives the logo, 12 a sent bubble and 13 a received bubble, in both creation and binding. Binding
 * assigns the holder's component and then calls bind. When a payload is given, a sent bubble is
 * rebound from that payload instead of from the list item.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

internal class ChatComponentAdapter : ListItemAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than 3, 12 or 13 throws, so getItemViewType and this method must
        // stay in step.
        return when (viewType) {
            // logo
            3 -> {
                LogoViewHolder(inflater.inflate(R.layout.shake_sdk_component_logo, parent, false))
            }
            // sent chat bubble
            12 -> {
                ChatBubbleViewHolder(
                    inflater.inflate(
                        R.layout.shake_sdk_component_chat_sender,
                        parent,
                        false
                    )
                )
            }
            // received chat bubble
            13 -> {
                RecipientChatBubbleViewHolder(
                    inflater.inflate(
                        R.layout.shake_sdk_component_chat_recipient,
                        parent,
                        false
                    )
                )
            }
            else -> throw RuntimeException("Component not found")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Each cast assumes the item at this position matches the view type; a mismatch throws
        // ClassCastException, and an unlisted type binds nothing.
        when (holder.itemViewType) {
            3 -> {
                val item = getItem(position)
                (holder as LogoViewHolder).component = item as LogoItem
                holder.bind()
            }
            12 -> {
                val item = getItem(position)
                (holder as ChatBubbleViewHolder).component = item as ChatMessageItem
                holder.bind()
            }
            13 -> {
                val item = getItem(position)
                (holder as RecipientChatBubbleViewHolder).component = item as RecipientChatMessageItem
                holder.bind()
            }
        }
    }

    /**
     * Partial rebinding: with no payloads the superclass handles a full bind, otherwise only the
     * payload is applied.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            when (holder.itemViewType) {
                12 -> {
                    // Only the first payload is read, and only sent bubbles (type 12) react to
                    // one; payloads for other types leave the row unchanged.
                    val message = payloads[0] as ChatMessageItem
                    (holder as ChatBubbleViewHolder).component = message
                    holder.bind()
                }
            }
        }
    }
}
