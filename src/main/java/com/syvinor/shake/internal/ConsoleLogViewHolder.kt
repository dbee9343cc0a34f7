/*
 * Shows a ConsoleLogItem's title and runs its onPressed when the row is clicked.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class ConsoleLogViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val contentView: TextView

    /**
     * Must be assigned before bind runs; otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var component: ConsoleLogItem

    init {
        itemView.findViewById<TextView>(R.id.shake_sdk_console_log_content)
        itemView.findViewById<TextView>(R.id.shake_sdk_console_log_content).also {
            contentView = it
        }
    }

    override fun bind() {
        // The handler reads component when the click happens, so it calls onPressed on whichever
        // item is assigned at that moment.
        itemView.setOnSafeClick {
            component.onPressed()
        }

        contentView.text = component.title.toString()
    }
}
