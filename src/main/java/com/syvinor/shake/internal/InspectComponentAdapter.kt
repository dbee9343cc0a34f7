/*
 * Builds and binds list rows for three component kinds, using view type 0 for text items, 9 for
 * panels and 11 for headings. The view type chosen in ListItemAdapter decides both which layout is
 * inflated and which item class the row is cast to.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

internal class InspectComponentAdapter : ListItemAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than 0, 9 or 11 throws, so a new component kind needs a case here
        // and in onBindViewHolder.
        return when (viewType) {
            0 -> TextItemViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_text,
                    parent,
                    false
                )
            )
            9 -> PanelViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_panel,
                    parent,
                    false
                )
            )
            11 -> HeadingViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_heading,
                    parent,
                    false
                )
            )
            else -> throw RuntimeException("Component not found")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The item at the position must be the class matching its view type, for example a
        // PanelComponent for type 9, or the cast throws.
        when (holder.itemViewType) {
            0 -> {
                (holder as TextItemViewHolder).apply {
                    component = getItem(position) as TextItem
                    // The component is set before bind so that bind sees the item for this
                    // position.
                    holder.bind()
                }
            }
            9 -> {
                (holder as PanelViewHolder).apply {
                    component = getItem(position) as PanelComponent
                    holder.bind()
                }
            }
            11 -> {
                (holder as HeadingViewHolder).apply {
                    component = getItem(position) as HeadingItem
                    holder.bind()
                }
            }
        }
    }
}
