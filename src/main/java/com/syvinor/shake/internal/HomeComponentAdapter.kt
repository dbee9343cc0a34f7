/*
 * Turns list items into views by their integer viewType. onCreateViewHolder picks a layout and
 * holder for each of six types. onBindViewHolder casts the holder, and the item at that position,
 * to the matching pair, stores the item on the holder and calls bind. So an item's viewType must
 * match its class, e.g. a PanelComponent keeps its default 9 to get a PanelViewHolder with the
 * panel layout.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

internal class HomeComponentAdapter : ListItemAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type not listed here throws, so a component with an unhandled viewType, such as
        // SystemEventItem's 19, crashes on creation.
        return when (viewType) {
            3 -> LogoViewHolder(
                inflater.inflate(R.layout.shake_sdk_component_logo, parent, false)
            )
            11 -> HeadingViewHolder(
                inflater.inflate(R.layout.shake_sdk_component_heading, parent, false)
            )
            0 -> TextItemViewHolder(
                inflater.inflate(R.layout.shake_sdk_component_text, parent, false)
            )
            9 -> PanelViewHolder(
                inflater.inflate(R.layout.shake_sdk_component_panel, parent, false)
            )
            10 -> TicketViewHolder(
                inflater.inflate(R.layout.shake_sdk_component_pending_item, parent, false)
            )
            8 -> TicketItemViewHolder(
                inflater.inflate(R.layout.shake_sdk_component_ticket_item, parent, false)
            )
            else -> throw RuntimeException("Component not found")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Dispatches on the holder's type, not the item's. An item whose class doesn't match its
        // viewType fails its cast with a ClassCastException, and a holder of any type not listed
        // is left unbound.
        when (holder.itemViewType) {
            3 -> {
                (holder as LogoViewHolder).component = getItem(position) as LogoItem
                holder.bind()
            }
            11 -> {
                (holder as HeadingViewHolder).component = getItem(position) as HeadingItem
                holder.bind()
            }
            0 -> {
                (holder as TextItemViewHolder).component = getItem(position) as TextItem
                holder.bind()
            }
            9 -> {
                (holder as PanelViewHolder).component = getItem(position) as PanelComponent
                holder.bind()
            }
            10 -> {
                (holder as TicketViewHolder).component = getItem(position) as PendingTicketItem
                holder.bind()
            }
            8 -> {
                (holder as TicketItemViewHolder).component = getItem(position) as TicketItem
                holder.bind()
            }
        }
    }
}
