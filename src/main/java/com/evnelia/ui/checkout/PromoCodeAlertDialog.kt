/*
 * Promo code dialog whose isLoading and error properties drive a progress indicator, both buttons
 * and the input's error message. Both setters touch the binding, so they work only after onCreate
 * has inflated it.
 */
package com.evnelia.ui.checkout

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import com.evnelia.databinding.DialogPromoBinding
import com.evnelia.extentions.setVisible

class PromoCodeAlertDialog(mContext: Context) : AlertDialog(mContext) {
    lateinit var binding: DialogPromoBinding

    var isLoading: Boolean = false
        set(value) {
            field = value
            binding.circularProgress.setVisible(value)
            binding.positiveBtn.isEnabled = !value
            binding.negativeBtn.isEnabled = !value

        }

    var error: String = ""
        set(value) {
            field = value
            if (value.isNotBlank()) {
                // A non-blank error ends loading and re-enables both buttons; a blank one only
                // clears the error state.
                isLoading = false
            }
            binding.alertTextInputPassword.isErrorEnabled = value.isNotBlank()


            binding.alertTextInputPassword.error = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DialogPromoBinding.inflate(layoutInflater)

        isLoading = false

        // setView must come before super.onCreate, which installs the dialog content.
        setView(binding.root)

        super.onCreate(savedInstanceState)
    }

}
