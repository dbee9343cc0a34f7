/*
 * Shows one system event row: binding sets the title text and makes a click run the item's action.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class SystemEventViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val contentView: TextView =
        itemView.findViewById(R.id.shake_sdk_system_event_content)

    /**
     * Must be set before bind is called, or reading it throws.
     */
    lateinit var component: SystemEventItem

    override fun bind() {
        itemView.setOnSafeClick {
            component.onPressed.invoke()
        }

        contentView.text = component.title
    }
}
