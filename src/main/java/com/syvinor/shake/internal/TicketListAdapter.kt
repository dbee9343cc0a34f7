package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class TicketListAdapter : RecyclerView.Adapter<OptionViewHolder>() {

    private var items: List<OptionItem> = mutableListOf()

    private var onItemClick: ((OptionItem) -> Unit)? = null

    /**
     * Passing null clears the listener. Rows pick up the listener at bind time, so rows already
     * bound keep the old one until they are rebound.
     */
    fun setOnItemClickListener(onItemClick: ((OptionItem) -> Unit)?) {
        this.onItemClick = onItemClick
    }

    override fun getItemCount() = items.size

    /**
     * Keeps the given list itself. Later changes to it are not notified. notifyDataSetChanged()
     * rebinds every row.
     */
    fun setItems(entries: List<OptionItem>) {
        items = entries
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.shake_sdk_bottom_sheet_dialog_list_item,
            parent,
            false
        )

        return OptionViewHolder(v)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(items[position], onItemClick)
    }
}
