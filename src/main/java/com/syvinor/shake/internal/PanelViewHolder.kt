/*
 * Renders a panel component's items in a vertical list, building a fresh PanelAdapter on every
 * bind and reattaching the holder's single layout manager. Nested scrolling is off, and component
 * must be assigned before bind.
 */
package com.syvinor.shake.internal

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class PanelViewHolder(itemView: View) : BaseViewHolder(itemView) {

    lateinit var component: PanelComponent

    private val layoutManager = LinearLayoutManager(itemView.context)


    override fun bind() {
        val adapter = PanelAdapter()
        adapter.setItems(component.items)
        val recycler = itemView.findViewById<RecyclerView>(R.id.shake_sdk_recycler_panel)
        recycler.layoutManager = layoutManager
        recycler.adapter = adapter
        recycler.setNestedScrollingEnabled(false)
        recycler.setClipToOutline(true)
    }
}
