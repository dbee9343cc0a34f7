/*
 * Shows a heading item's text, preferring its string resource id over its literal text.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class HeadingViewHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Must be assigned before bind(), since reading an unset lateinit property throws.
     */
    lateinit var component: HeadingItem
    private val textHeading: TextView = itemView.findViewById(R.id.shake_sdk_text_heading)

    override fun bind() {
        component.id?.let {
            textHeading.text = itemView.context.getString(it)
        } ?: run {
            textHeading.text = component.text
        }
    }
}
