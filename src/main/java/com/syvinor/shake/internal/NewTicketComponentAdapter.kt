/*
 * Builds and binds the rows of a ticket form in a RecyclerView, pairing each integer view type
 * with one layout, one view holder and one item class. Creation picks the holder by view type, and
 * a full bind casts the item at that position to the class paired with that type, sets it on the
 * holder and calls bind. The two `when` blocks must stay in step, since a mismatch throws
 * ClassCastException. A bind with payloads refreshes only the file list of a files row and skips
 * the full bind.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

internal class NewTicketComponentAdapter : ListItemAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Only codes 0 to 6 and 11 are handled. For example, view type 4 inflates the files layout
        // and returns a FilesViewHolder.
        return when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.shake_sdk_component_text, parent, false)
                TextItemViewHolder(view)
            }
            1 -> {
                val view = inflater.inflate(R.layout.shake_sdk_component_input, parent, false)
                InputItemViewHolder(view)
            }
            2 -> {
                val view = inflater.inflate(R.layout.shake_sdk_component_picker, parent, false)
                PickerViewHolder(view)
            }
            3 -> {
                val view = inflater.inflate(R.layout.shake_sdk_component_logo, parent, false)
                LogoViewHolder(view)
            }
            4 -> {
                val view = inflater.inflate(R.layout.shake_sdk_component_files, parent, false)
                FilesViewHolder(view)
            }
            5 -> {
                val view = inflater.inflate(R.layout.shake_sdk_component_button, parent, false)
                ButtonViewHolder(view)
            }
            6 -> {
                val view = inflater.inflate(R.layout.shake_sdk_component_option, parent, false)
                OptionViewHolder(view)
            }
            11 -> {
                val view = inflater.inflate(R.layout.shake_sdk_component_heading, parent, false)
                HeadingViewHolder(view)
            }
            else -> {
                // Any item whose view type is outside the handled codes fails here, when its row
                // is created.
                throw RuntimeException("Component not found")
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Each branch casts both the holder and the item at that position. An item whose class
        // does not match its view type throws.
        when (holder.itemViewType) {
            0 -> {
                holder as TextItemViewHolder
                holder.component = getItem(position) as TextItem
                holder.bind()
            }
            1 -> {
                holder as InputItemViewHolder
                holder.component = getItem(position) as TextInputItem
                holder.bind()
            }
            2 -> {
                holder as PickerViewHolder
                holder.component = getItem(position) as ItemGroupItem
                holder.bind()
            }
            3 -> {
                holder as LogoViewHolder
                holder.component = getItem(position) as LogoItem
                holder.bind()
            }
            4 -> {
                holder as FilesViewHolder
                holder.component = getItem(position) as ItemListSection
                holder.bind()
            }
            5 -> {
                holder as ButtonViewHolder
                // The button holder takes a ToggleState, so its model class does not follow the
                // holder's name and must be kept paired by hand.
                holder.component = getItem(position) as ToggleState
                holder.bind()
            }
            6 -> {
                holder as OptionViewHolder
                holder.component = getItem(position) as OptionItem
                holder.bind()
            }
            11 -> {
                holder as HeadingViewHolder
                holder.component = getItem(position) as HeadingItem
                holder.bind()
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // Empty payloads mean a full bind, which is handed to the superclass.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // Partial update: only the files component refreshes its list from the payload
        if (holder.itemViewType == 4) {
            // Only the first payload is read. Elements that are not IdentifiedItem are dropped, so
            // [fileA, "x"] becomes [fileA].
            val list = (payloads[0] as? List<*>)?.filterIsInstance<IdentifiedItem>()
            // A first payload that is not a List is ignored. Rows other than type 4 also ignore
            // payloads, so they keep their old content.
            if (list != null) {
                (holder as FilesViewHolder).submitFiles(list)
            }
        }
    }

}
