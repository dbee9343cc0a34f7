package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

class ToggleItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.shake_sdk_activity_dialog_text)

    private val switchView: SwitchCompat =
        itemView.findViewById(R.id.shake_sdk_activity_dialog_switch)

    fun bind(
        toggleListDialogItem: FilterItem,
        function: ((item: FilterItem, isChecked: Boolean) -> Unit)?
    ) {
        // The listener is replaced on each bind, so a recycled holder reports to the new item
        // only. It is set after the checked state is applied, so that assignment does not call
        // it.
        switchView.setOnCheckedChangeListener(null)
        switchView.isChecked = toggleListDialogItem.isChecked()
        switchView.setOnCheckedChangeListener { _, isChecked ->
            function?.invoke(toggleListDialogItem, isChecked)
        }
        // getTitleRes must return a valid string resource, or the lookup throws.
        titleView.text = itemView.context.getText(toggleListDialogItem.getTitleRes())
    }
}
