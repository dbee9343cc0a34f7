/*
 * RecyclerView adapter that inflates one list-item layout per ListDialogItem and hands each holder
 * its item plus the current click callback. setItems replaces the whole list and redraws every
 * row.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class ListDialogAdapter : RecyclerView.Adapter<ListDialogViewHolder>() {

    private var items: List<ListDialogItem> = mutableListOf()

    /**
     * Nullable, and holders receive whatever value is set at bind time, so set it before items are
     * bound.
     */
    private var onItemClick: ((ListDialogItem) -> Unit)? = null

    fun setOnItemClickListener(onItemClick: ((ListDialogItem) -> Unit)?) {
        this.onItemClick = onItemClick
    }

    override fun getItemCount() = items.size

    fun setItems(entries: List<ListDialogItem>) {
        // Keeps the caller's list reference without copying it, so later changes to that list show
        // only after another notify.
        items = entries
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListDialogViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.shake_sdk_bottom_sheet_dialog_list_item,
            parent,
            false
        )

        return ListDialogViewHolder(v)
    }

    override fun onBindViewHolder(holder: ListDialogViewHolder, position: Int) {
        holder.bind(items[position], onItemClick)
    }
}
