/*
 * Binds one list-dialog row by showing the item's icon and text and routing clicks back to the
 * caller with that item.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class ListDialogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(
        listDialogItem: ListDialogItem,
        function: ((ListDialogItem) -> Unit)?
    ) {
        // The click handler is set again on every bind, so a recycled row reports its current
        // item, and a null callback makes clicks do nothing.
        itemView.setOnSafeClick {
            function?.invoke(listDialogItem)
        }
        val itemIconView = itemView.findViewById<ImageView>(R.id.shake_sdk_list_dialog_icon)
        val itemTextView = itemView.findViewById<TextView>(R.id.shake_sdk_list_dialog_text)
        itemIconView.setImageResource(listDialogItem.icon)
        itemTextView.text = listDialogItem.text
    }
}
