/*
 * Tells DiffUtil how ListItem lists changed. Identity comes from listId, content equality from one
 * or two fields per type, and sections and chat messages get a payload for partial rebinds.
 */
package com.syvinor.shake.internal

import androidx.recyclerview.widget.DiffUtil

internal class ItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        // Only the listed fields are compared, so changes elsewhere cause no rebind. Branches are
        // tried in order, and pairs of mixed or unlisted types count as unchanged.
        return when {
            oldItem is TextItem && newItem is TextItem -> oldItem.text == newItem.text
            oldItem is ItemListSection && newItem is ItemListSection -> oldItem.items == newItem.items
            oldItem is ItemGroupItem && newItem is ItemGroupItem -> oldItem.selectedIndex == newItem.selectedIndex
            oldItem is ToggleState && newItem is ToggleState -> oldItem.isEnabled == newItem.isEnabled
            oldItem is RecipientChatMessageItem && newItem is RecipientChatMessageItem -> oldItem.expanded == newItem.expanded
            oldItem is ChatMessageItem && newItem is ChatMessageItem -> {
                oldItem.isPending == newItem.isPending && oldItem.isFailed == newItem.isFailed
            }
            oldItem is TicketItem && newItem is TicketItem -> oldItem.read == newItem.read
            else -> true
        }
    }

    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem.listId == newItem.listId
    }

    /**
     * The payload is the new list for sections and the new message for chat messages; other pairs
     * get DiffUtil's default null.
     */
    override fun getChangePayload(oldItem: ListItem, newItem: ListItem): Any? {
        return when {
            oldItem is ItemListSection && newItem is ItemListSection -> newItem.items
            oldItem is ChatMessageItem && newItem is ChatMessageItem -> newItem
            else -> super.getChangePayload(oldItem, newItem)
        }
    }
}
