/*
 * Shows a list of Picker entries, drawing the selected entry in orange and the rest in black.
 * Tapping a row reports its position through onSelect, then marks only that picker as selected in
 * the shared list and refreshes, so the colours follow the tap.
 */
package com.evnelia.ui.checkout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView

import com.evnelia.R
import com.evnelia.extentions.fetchColor
import com.evnelia.models.Picker

class PickerDialogAdapter(
    private val pickers: MutableList<Picker>?,
    private val listView: ListView,
    private val onSelect: (index: Int) -> Unit
) : BaseAdapter() {


    /**
     * A null list is treated as empty.
     */
    override fun getCount(): Int = pickers?.size ?: 0
    override fun getItem(position: Int): Picker? = pickers?.get(position)
    override fun getItemId(position: Int): Long = position.toLong()


    override fun getView(position: Int, view: View?, parent: ViewGroup): View {

        val context = listView.context
        // A recycled row carries its ViewHolder in its tag; a new row gets a fresh holder, which
        // is filled and attached below.
        val viewHolder = view?.tag as? ViewHolder ?: ViewHolder()

        var row = view

        if (row == null) {
            row = LayoutInflater.from(context)
                .inflate(R.layout.item_picker_dialog, parent, false)

            viewHolder.tvName = row.findViewById(R.id.tv_name)

            row.tag = viewHolder
        }

        viewHolder.tvName!!.text = getItem(position)?.name ?: ""

        if (getItem(position)?.selected == true) {
            viewHolder.tvName!!.setTextColor(context.fetchColor(R.color.orange))
        } else {
            viewHolder.tvName!!.setTextColor(context.fetchColor(R.color.black))
        }

        row!!.setOnClickListener {
            onSelect.invoke(position)
            // With four pickers and a tap on position 2, the flags become false, false, true,
            // false. onSelect runs first, so it still sees the old flags.
            pickers?.forEachIndexed { index: Int, picker: Picker ->
                picker.selected = index == position
            }
            notifyDataSetChanged()

        }
        return row
    }

    inner class ViewHolder() {
        var tvName: TextView? = null
    }
}
