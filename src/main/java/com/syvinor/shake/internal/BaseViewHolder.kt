package com.syvinor.shake.internal

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Subclasses fill their views from their own data in bind().
 */
internal abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind()
}
