/*
 * Binds a picker row. The title comes from the text resource held in component.count, and the
 * value comes from the currently selected item. Tapping the row or its pick button calls
 * component.onPressed.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.syvinor.shake.R

internal class PickerViewHolder(itemView: View) : BaseViewHolder(itemView) {
    init {
        itemView.clipToOutline = true
    }

    private val titleView = itemView.findViewById<TextView>(R.id.shake_sdk_picker_title)
    private val valueView = itemView.findViewById<TextView>(R.id.shake_sdk_picker_value)
    private val pickButton = itemView.findViewById<ImageButton>(R.id.shake_sdk_button_pick)

    lateinit var component: ItemGroupItem

    override fun bind() {
        itemView.setOnSafeClick {
            component.onPressed.invoke()
        }
        pickButton?.setOnSafeClick {
            component.onPressed.invoke()
        }

        titleView?.text = itemView.context.getText(component.count)

        // selectedIndex must be inside items and the entry there must be a PickerItem, otherwise
        // bind throws.
        val name = component.items[component.selectedIndex] as PickerItem

        val labelContent = if (name.titleRes != 0) itemView.context.getString(name.titleRes) else null

        // Falls back from title to the titleRes string and then to empty, so a null title with
        // titleRes 0 shows "".
        valueView?.text = name.title ?: (labelContent ?: "")

    }

}
