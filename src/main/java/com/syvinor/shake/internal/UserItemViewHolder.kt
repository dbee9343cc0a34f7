/*
 * Binds a ScreenEventItem row by showing its title and calling its onPressed on tap. component
 * must be assigned before bind runs.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class UserItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val contentView: TextView = itemView.findViewById(R.id.shake_sdk_user_view_content)

    lateinit var component: ScreenEventItem

    override fun bind() {
        itemView.setOnSafeClick {
            component.onPressed.invoke()
        }
        contentView.text = component.title
    }
}
