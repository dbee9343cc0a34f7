/*
 * Renders a NetworkTrafficItem as two text views that share the item's color, with the status code
 * sized in sp from the item.
 */
package com.syvinor.shake.internal

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syvinor.shake.R

internal class NetworkTrafficViewHolder(
    itemView: View,
    private val context: Context
) : BaseViewHolder(itemView) {

    /**
     * Must be assigned before bind(), which reads it and throws if it is still uninitialized.
     */
    lateinit var component: NetworkTrafficItem

    private val contentView: TextView = itemView.findViewById(R.id.shake_sdk_network_traffic_content)

    private val statusView: TextView =
        itemView.findViewById(R.id.shake_sdk_network_traffic_status_code)

    override fun bind() {
        // The click handler reads component when pressed, so it uses whatever item is assigned at
        // that moment.
        itemView.setOnSafeClick {
            component.onPressed()
        }

        contentView.text = component.title
        statusView.text = component.statusCode

        contentView.setTextColor(ContextCompat.getColor(context, component.colorRes))
        statusView.setTextColor(ContextCompat.getColor(context, component.colorRes))

        statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, component.textSize)
    }
}
