/*
 * Builds and binds rows for a component list that holds two kinds of items, headings and text
 * inputs. onCreateViewHolder maps a view type to a layout and a holder class. onBindViewHolder
 * branches on the holder's own view type, casts the holder and the item at that position to the
 * matching pair, stores the item as the holder's component and calls bind. The constants below
 * must match the view types the items report, or creation fails.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

internal class ComponentListAdapter : ListItemAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val holder: BaseViewHolder

        when (viewType) {
            // The layout is inflated with attachToRoot false because RecyclerView attaches the row
            // itself.
            VIEW_TYPE_HEADING -> {
                val headingItemView =
                    inflater.inflate(R.layout.shake_sdk_component_heading, parent, false)
                holder = HeadingViewHolder(headingItemView)
            }

            VIEW_TYPE_INPUT -> {
                val inputItemView =
                    inflater.inflate(R.layout.shake_sdk_component_input, parent, false)
                holder = InputItemViewHolder(inputItemView)
            }

            else -> {
                // Only types 1 and 11 have a layout here, so any other view type fails right away
                // instead of producing an empty row.
                throw RuntimeException("Component not found")
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        // The holder class always matches its view type because onCreateViewHolder made it. The
        // item cast can still throw ClassCastException if the item at this position is of another
        // class. A view type with no branch leaves the holder unbound.
        when (holder.itemViewType) {
            VIEW_TYPE_HEADING -> {
                val headingViewHolder = holder as HeadingViewHolder
                val componentItem = getItem(position)
                    ?: throw NullPointerException("null cannot be cast to non-null type com.syvinor.shake.internal.ui.base.components.heading.HeadingComponent")
                headingViewHolder.component = componentItem as HeadingItem
                holder.bind()
            }

            VIEW_TYPE_INPUT -> {
                val inputItemViewHolder = holder as InputItemViewHolder
                val componentItem = getItem(position)
                    ?: throw NullPointerException("null cannot be cast to non-null type com.syvinor.shake.internal.ui.base.components.input.InputComponent")
                inputItemViewHolder.component = componentItem as TextInputItem
                holder.bind()
            }
        }
    }

    companion object {
        const val VIEW_TYPE_INPUT = 1
        const val VIEW_TYPE_HEADING = 11
    }
}
