/*
 * Shows a bottom sheet with a title resource and a list of the given items. A tap on an item
 * dismisses the sheet, then passes the item to onItemClickListener.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class OptionDialog(@StringRes private val title: Int, private val items: List<ListDialogItem>): BottomSheet() {
    /**
     * This is set by the caller after construction. While it is null, a tap only dismisses the
     * sheet.
     */
    var onItemClickListener: ((ListDialogItem) -> Unit)? = null

    override fun createContentView(inflater: LayoutInflater): View {
        val contentView = inflater.inflate(R.layout.shake_sdk_bottom_sheet_dialog_list, null)
        contentView.findViewById<TextView>(R.id.shake_sdk_dialog_title).setText(title)

        val adapter = ListDialogAdapter().apply {
            setOnItemClickListener {
                // The sheet is dismissed before the callback runs, so the callback runs once the
                // sheet is already closing.
                dismiss()
                onItemClickListener?.invoke(it)
            }

            setItems(items)
        }

        contentView.findViewById<RecyclerView>(R.id.shake_sdk_dialog_items).apply {
            layoutManager = LinearLayoutManager(contentView.context)
            this.adapter = adapter
        }

        return contentView
    }
}
