/*
 * Shows a TextItem in one text view. The string resource in component.id takes priority, and
 * component.text is used when id is null. component must be set before bind.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class TextItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

    internal lateinit var component: TextItem

    private val textView: TextView = itemView.findViewById(R.id.shake_sdk_text_view)

    override fun bind() {
        val text = component.id?.let { itemView.context.getString(it) } ?: component.text
        textView.text = text
    }
}
