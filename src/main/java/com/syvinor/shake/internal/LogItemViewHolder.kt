/*
 * View holder that shows one log message item's message and level and forwards item clicks to its
 * callback.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class LogItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Must be assigned before bind runs, or the lateinit access throws.
     */
    lateinit var component: LogMessageItem

    private val contentView: TextView = itemView.findViewById(R.id.shake_sdk_custom_log_content)
    private val warningView: TextView = itemView.findViewById(R.id.shake_sdk_custom_log_warning)
    override fun bind() {
        itemView.setOnSafeClick {
            component.onPressed.invoke()
        }
        contentView.text = component.message
        warningView.text = component.logLevel
    }
}
