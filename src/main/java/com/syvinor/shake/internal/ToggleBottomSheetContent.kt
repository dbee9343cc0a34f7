package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

/**
 * A bottom sheet of switches under a title (the activity history's filters); each switch reports
 * its item and new state at once, and the sheet stays open.
 */
internal class ToggleBottomSheetContent(@StringRes private val title: Int, private val items: List<FilterItem>) :
    BottomSheet() {

    /**
     * One adapter lives as long as the sheet, so a listener set before the view is built still
     * reaches it.
     */
    private val adapter = ToggleAdapter()

    fun setOnItemToggled(listener: (FilterItem, Boolean) -> Unit) {
        adapter.onToggleListener = listener
    }

    override fun createContentView(inflater: LayoutInflater): View {
        // Inflated without a parent, so the layout root's layout_ attributes are not applied here.
        val contentView = inflater.inflate(R.layout.shake_sdk_bottom_sheet_dialog_list, null)
        contentView.findViewById<TextView>(R.id.shake_sdk_dialog_title).setText(title)
        // Items reach the adapter only when the view is built; the constructor's list is what gets
        // shown.
        adapter.items = items
        contentView.findViewById<RecyclerView>(R.id.shake_sdk_dialog_items).apply {
            layoutManager = LinearLayoutManager(contentView.context)
            this.adapter = this@ToggleBottomSheetContent.adapter
        }
        return contentView
    }
}
