/*
 * Fills one panel button row from a PanelItem. It sets the prefix text, the icon and the title,
 * and it attaches a click handler that calls the item's callback.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class PanelButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(item: PanelItem) {
        itemView.setOnSafeClick { item.onPressed() }
        // The views are looked up again on each bind rather than stored in fields.
        val icon = itemView.findViewById<ImageView>(R.id.shake_sdk_panel_button_image)
        val title = itemView.findViewById<TextView>(R.id.shake_sdk_panel_button_title)
        val prefix = itemView.findViewById<TextView>(R.id.shake_sdk_panel_activity_number)
        prefix.text = item.prefix
        // A resource id of 0 marks a missing icon or title, so that view is left unchanged rather
        // than being set.
        if (item.icon != 0) icon.setImageResource(item.icon)
        if (item.title != 0) title.setText(item.title)
    }
}
