/*
 * Shows FilterItem toggles, each row inflated from one layout and bound with its item and the
 * shared onToggleListener.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class ToggleAdapter : RecyclerView.Adapter<ToggleItemViewHolder>() {

    /**
     * Read each time a row is bound, so rows bound earlier were given the value it had then.
     */
    var onToggleListener: ((FilterItem, Boolean) -> Unit)? = null

    /**
     * Only assigning a new list notifies the adapter, and then every row is redrawn.
     */
    var items: List<FilterItem> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToggleItemViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.shake_sdk_bottom_sheet_dialog_toggle_item, parent, false)
        return ToggleItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ToggleItemViewHolder, position: Int) =
            holder.bind(items[position], onToggleListener)
}
