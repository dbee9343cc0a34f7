/*
 * Recycler view holder for the add-file button; each call wires the given block through
 * setOnSafeClick, and a null block makes presses do nothing.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class AddFileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun setOnAddClickListener(block: (() -> Unit)?) {
        itemView.findViewById<FrameLayout>(R.id.shake_sdk_button_add_file).setOnSafeClick { block?.invoke() }
    }
}
