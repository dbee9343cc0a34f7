/*
 * Supplies panel buttons to a RecyclerView. Every position inflates the same button layout and
 * passes its PanelItem to PanelButtonViewHolder.bind, which fills the row and wires up its click.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class PanelAdapter : RecyclerView.Adapter<PanelButtonViewHolder>() {

    private var items: List<PanelItem> = listOf()

    /**
     * Replaces the whole list and refreshes every row at once, with no per-item diffing or change
     * animation.
     */
    fun setItems(items: List<PanelItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * viewType is not used, because every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PanelButtonViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.shake_sdk_item_panel_button, parent, false
        )
        return PanelButtonViewHolder(view)
    }

    override fun onBindViewHolder(holder: PanelButtonViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
