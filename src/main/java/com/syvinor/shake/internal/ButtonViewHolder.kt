/*
 * Binds a ToggleState to a MaterialButton, setting its label, click callback, colour and enabled
 * look each time bind runs; component must be assigned before bind is called.
 */
package com.syvinor.shake.internal

import android.view.View
import com.google.android.material.button.MaterialButton
import com.syvinor.shake.R

internal class ButtonViewHolder(
    itemView: View
) : BaseViewHolder(itemView) {
    lateinit var component: ToggleState
    private var button: MaterialButton = itemView.findViewById(R.id.shake_sdk_button)
    /**
     * A disabled button is dimmed to 30% opacity as well as made unclickable.
     */
    private fun disableButton() {
        button.alpha = 0.3F
        button.isEnabled = false
    }

    private fun enableButton() {
        button.alpha = 1f
        button.isEnabled = true
    }

    override fun bind() {
        // component.index is used as a string resource id and component.count as the background
        // colour value.
        button.text = itemView.context.getText(component.index)
        button.setOnSafeClick {
            component.callback()
        }
        button.setBackgroundColor(component.count)
        if (component.isEnabled) {
            enableButton()
        } else {
            disableButton()
        }
    }
}
