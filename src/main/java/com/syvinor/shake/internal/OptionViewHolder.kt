/*
 * Binds an option item to its row, taking the title from a string resource and running the item's
 * callback on a click.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class OptionViewHolder(itemView: View)
    : BaseViewHolder(itemView) {

    lateinit var component: OptionItem

    override fun bind() {
        // Clips the row's drawing to its outline, so its content follows the background's shape.
        itemView.clipToOutline = true
        itemView.setOnSafeClick { component.onPressed() }
        itemView.findViewById<TextView>(R.id.shake_sdk_option_text).text =
            itemView.context.getText(component.titleRes)
    }
}
