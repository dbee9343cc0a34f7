/*
 * Displays a Dimensions component in a single TextView as its width; component must be assigned
 * before bind.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class InvokedShakeViewHolder(
    itemView: View
) :
    BaseViewHolder(itemView) {

    lateinit var component: Dimensions

    private val contentView: TextView = itemView.findViewById(R.id.shake_sdk_invoked_shake_content)

    override fun bind() {
        contentView.text = component.width.toString()
    }

}
