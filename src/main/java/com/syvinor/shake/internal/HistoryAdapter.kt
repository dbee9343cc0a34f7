/*
 * Turns history entries into list rows: onCreateViewHolder maps each integer view type to a layout
 * and a matching holder class, and onBindViewHolder uses the same codes to cast the holder and the
 * item at that position before calling bind. The two when blocks must stay in step. A code missing
 * from the first throws when the row is created. A code missing from the second leaves the row
 * unbound.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

internal class HistoryAdapter : ListItemAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any view type not listed here throws RuntimeException, so every type the list can report
        // needs a branch.
        return when (viewType) {
            17 -> {
                // Each layout is inflated with attachToRoot false, because the RecyclerView
                // attaches the row view itself.
                UserActionViewHolder(layoutInflater.inflate(R.layout.shake_sdk_component_user_actions, parent, false))
            }
            18 -> {
                // This holder is the only one that also receives the parent's context, besides the
                // inflated view.
                NetworkTrafficViewHolder(
                        layoutInflater.inflate(R.layout.shake_sdk_component_network_traffic, parent, false), parent.context
                )
            }
            19 -> {
                SystemEventViewHolder(layoutInflater.inflate(R.layout.shake_sdk_component_system_events, parent, false))
            }
            20 -> {
                NotificationViewHolder(layoutInflater.inflate(R.layout.shake_sdk_component_notifications, parent, false))
            }
            21 -> {
                LogItemViewHolder(layoutInflater.inflate(R.layout.shake_sdk_component_custom_logs, parent, false))
            }
            22 -> {
                ConsoleLogViewHolder(layoutInflater.inflate(R.layout.shake_sdk_component_console_logs, parent, false))
            }
            14 -> {
                InvokedShakeViewHolder(layoutInflater.inflate(R.layout.shake_sdk_component_invoked_shake, parent, false))
            }
            23 -> {
                UserItemViewHolder(layoutInflater.inflate(R.layout.shake_sdk_component_user_view, parent, false))
            }
            11 -> {
                HeadingViewHolder(layoutInflater.inflate(R.layout.shake_sdk_component_heading, parent, false))
            }
            else -> throw RuntimeException("Component not found")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Each branch casts the item at position to the class paired with its view type, so an
        // item whose class does not match its type throws ClassCastException.
        when (holder.itemViewType) {
            11 -> {
                (holder as HeadingViewHolder).component = getItem(position) as HeadingItem
                // The component is set before bind() so that bind() reads the item for this
                // position, not one left over from the row's earlier use.
                holder.bind()
            }
            14 -> {
                (holder as InvokedShakeViewHolder).component = getItem(position) as Dimensions
                holder.bind()
            }
            17 -> {
                (holder as UserActionViewHolder).component = getItem(position) as UserActionItem
                holder.bind()
            }
            18 -> {
                (holder as NetworkTrafficViewHolder).component = getItem(position) as NetworkTrafficItem
                holder.bind()
            }
            19 -> {
                (holder as SystemEventViewHolder).component = getItem(position) as SystemEventItem
                holder.bind()
            }
            20 -> {
                (holder as NotificationViewHolder).component = getItem(position) as NotificationEventItem
                holder.bind()
            }
            21 -> {
                (holder as LogItemViewHolder).component = getItem(position) as LogMessageItem
                holder.bind()
            }
            22 -> {
                (holder as ConsoleLogViewHolder).component = getItem(position) as ConsoleLogItem
                holder.bind()
            }
            23 -> {
                (holder as UserItemViewHolder).component = getItem(position) as ScreenEventItem
                holder.bind()
            }
        }
    }
}
