package com.evnelia.ui.checkout

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.DialogTipAmountBinding
import com.evnelia.databinding.FragmentCheckoutBinding
import com.evnelia.extentions.fetchColor
import com.evnelia.extentions.formatMoney
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.showToast
import com.evnelia.utils.Util
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import java.math.BigDecimal

class CheckoutFragment : BaseNavFragment<CheckoutFragmentViewModel, FragmentCheckoutBinding>() {

    private var dialogTime: Dialog? = null

    private var isLoading: Boolean = false
    private var dialogPromo: PromoCodeAlertDialog? = null
    private var dialogDate: Dialog? = null

    // Driver tip
    private var driverTip: BigDecimal = BigDecimal.ZERO
    /**
     * Acts as a toggle: a non-empty tip label means a tip is set, so this tap clears it; an empty
     * label opens the entry dialog instead.
     */
    private fun confirmAmount() {
        if (viewBinding.tvTipAmount.text.toString().isNotEmpty()) {
            // Clean tip
            resetDriverTip()
            driverTip = BigDecimal.ZERO

        } else {
            val dialog = Dialog(requireContext())
            val dialogBinding = DialogTipAmountBinding.inflate(layoutInflater, null, false)
            dialog.setContentView(dialogBinding.root)
            // Not cancelable, so the dialog closes only through the negative button or a valid
            // amount.
            dialog.setCancelable(false)

            dialogBinding.negativeBtn.setOnClickListener {
                dialog.dismiss()
            }
            dialogBinding.tvCurrency.text = mainViewModel.company?.let {
                Util.getCompanyCurrencySymbol(it)
            }

            dialogBinding.positiveBtn.setOnClickListener {
                if (dialogBinding.edtAmount.text.toString().isNotEmpty()) {
                    val tipDouble =
                        Util.convertToDouble(dialogBinding.edtAmount.text.toString())
                    if (tipDouble == null) {
                        showToast(getString(R.string.alert_enter_valid_amount))
                    } else {

                        // Reset runs before the new styling so the label, colors and amount start
                        // from a known state; the new tip replaces any earlier one instead of
                        // adding to it.
                        resetDriverTip()
                        viewBinding.lnTipEdit.setBackgroundColor(mainViewModel.config.activeColor)
                        viewBinding.tvTipEdit.setTextColor(fetchColor(R.color.tabColor))
                        viewBinding.tvTipEdit.text = getString(R.string.clear_driver_tip)
                        viewBinding.tvTipAmount.setTextColor(fetchColor(R.color.tabColor))
                        driverTip = BigDecimal.valueOf(dialogBinding.edtAmount.text.toString().toDouble())
                        viewBinding.tvTipAmount.text = formatMoney(driverTip)
                        viewBinding.tvTipAmount.setVisible(true)
                        dialog.dismiss()
                    }
                } else {
                    showToast(getString(R.string.alert_enter_amount))
                }
            }
            dialog.show()
        }
    }

    private fun logEvent() {
    }

    private fun onGooglePayResult(result: GooglePayLauncher.Result) {
    }

    private fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        viewBinding.btnContinue.isEnabled = !isLoading
        if (isLoading) {
            viewBinding.circularProgress.show()
            // The label is blanked while loading so the progress indicator is not drawn over the
            // button text.
            viewBinding.tvContinue.text = ""
        } else {
            viewBinding.circularProgress.hide()
            viewBinding.tvContinue.text = getString(R.string.continue_checkout)
        }
    }

    private fun onError(message: Int) {
        onError(getString(message))
    }

    /**
     * A blank message only restores the loading state of the screen and the promo dialog; no toast
     * is shown.
     */
    private fun onError(message: String = "") {
        setLoading(false)
        dialogPromo?.setLoading(false)
        if (message.isNotBlank()) {
            showToast(message)
        }
    }

    /**
     * Dismisses open dialogs before the view is destroyed so none outlive the fragment's view.
     */
    override fun onDestroyView() {
        dialogPromo?.dismiss()
        dialogDate?.dismiss()
        dialogTime?.dismiss()
        super.onDestroyView()
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FragmentCheckoutBinding =
        FragmentCheckoutBinding.inflate(inflater, container, false)

    override fun bindViewBinding(view: View) = FragmentCheckoutBinding.bind(view)
}
