/*
 * Binds a notification item to its row by showing the item's title and calling the item's callback
 * when the row is clicked.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class NotificationViewHolder(itemView: View)
    : BaseViewHolder(itemView) {
    /**
     * Must be assigned before bind() runs, or reading it throws.
     */
    lateinit var component: NotificationEventItem

    private val contentView: TextView =
        itemView.findViewById(R.id.shake_sdk_notification_content)

    override fun bind() {
        itemView.setOnSafeClick { component.onPressed() }
        contentView.text = component.title
    }

}
