/*
 * Binds a TextInputItem to a Material text field, reports every edit to the item's onTextChanged
 * callback, and validates the text on bind and whenever the field loses focus. Validation switches
 * the field background between the normal and error drawables and shows or hides the error text.
 * component must be assigned before bind or any listener fires.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.syvinor.shake.R

internal class InputItemViewHolder(
    itemView: View
) : BaseViewHolder(itemView) {

    /**
     * Must be set before bind, because setText in bind triggers the text watcher, which reads it.
     */
    lateinit var component: TextInputItem

    private var inputLayout: TextInputLayout = itemView.findViewById(R.id.shake_sdk_text_input_layout)
    private var inputEditText: TextInputEditText =
        itemView.findViewById(R.id.shake_sdk_input_edit_text)
    private var errorText: TextView = itemView.findViewById(R.id.shake_sdk_input_error)

    init {
        inputEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                component.onTextChanged?.invoke(s.toString())
            }
        })
        inputEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validate()
            }
        }
    }

    private fun clearError() {
        inputLayout.background = ContextCompat.getDrawable(
            itemView.context,
            R.drawable.shake_sdk_component_input_bg
        )
        errorText.visibility = View.GONE
        errorText.text = ""
    }

    private fun showError() {
        inputLayout.background = ContextCompat.getDrawable(
            itemView.context,
            R.drawable.shake_sdk_component_input_error_bg
        )
        errorText.visibility = View.VISIBLE
        // The message is the string resource whose id is held in component.maxLength.
        errorText.text = itemView.context.getString(component.maxLength)
    }

    private fun validate() {
        val text = inputEditText.text.toString()

        // Without a validator or a result the input counts as valid
        val error = component.validator?.invoke(text) ?: true

        // error holds the validator's result, where true means valid, so false shows the error.
        if (!error) {
            showError()
        } else {
            clearError()
        }
    }

    override fun bind() {
        // The hint comes from the text resource id in component.id, and the field is enabled only
        // when component.checked is true.
        inputLayout.hint = itemView.context.getText(component.id)
        inputLayout.isEnabled = component.checked

        // Limits are applied only when they are set, so if these are null a recycled view keeps
        // the limits from its previous item.
        component.minValue?.also { inputEditText.minLines = it }
        component.maxValue?.also { inputEditText.maxLines = it }

        inputEditText.inputType = component.selection

        // setText fires onTextChanged, so the item's callback also receives the bound text.
        inputEditText.setText(component.text)

        // Validates right away, so a stored invalid value shows its error when first displayed.
        validate()
    }

}
