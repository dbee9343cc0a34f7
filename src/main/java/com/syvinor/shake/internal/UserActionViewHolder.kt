/*
 * Shows a user action row's message and icon and runs the item's action when the row is clicked.
 * component must be assigned before bind, which installs the click handler again on each call.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syvinor.shake.R

internal class UserActionViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val titleView : TextView = itemView.findViewById(R.id.shake_sdk_user_actions_content)
    private var iconView : ImageView = itemView.findViewById(R.id.shake_sdk_user_actions_icon)

    lateinit var component : UserActionItem

    override fun bind() {
        itemView.setOnSafeClick { component.onPressed() }
        titleView.text = component.message
        iconView.setImageResource(component.icon)
    }
}
