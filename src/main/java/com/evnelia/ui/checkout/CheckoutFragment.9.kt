package com.evnelia.ui.checkout

import android.content.res.ColorStateList
import android.widget.RadioButton
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentCheckoutBinding
import com.evnelia.databinding.ItemCheckoutRadioBinding
import com.evnelia.extentions.addIfNotContains
import com.evnelia.extentions.fetchColor
import com.evnelia.extentions.fetchColorList
import com.evnelia.extentions.formatMoney
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.showToast
import com.evnelia.models.Basket
import com.evnelia.models.Branch
import com.evnelia.models.Company
import com.evnelia.models.PaymentMethod
import com.evnelia.utils.OrderType
import java.math.BigDecimal

class CheckoutFragment : BaseNavFragment<CheckoutFragmentViewModel, FragmentCheckoutBinding>() {

    private lateinit var basket : Basket
    private lateinit var company : Company
    private lateinit var branch: Branch

    private val orderTypes : ArrayList<String> = arrayListOf()
    private val orderTypeRadios : MutableList<RadioButton> = mutableListOf()

    private lateinit var activeColor : ColorStateList

    private var driverTip = BigDecimal.ZERO

    private var isLoading = false
    private var orderType : String? = null
    private var paymentType = ""


    /**
     * Builds one radio row per distinct order type of the branch and selects the first one.
     */
    private fun setOrderTypes(){
        orderTypes.clear()
        // If the branch is inactive, offline or archived, no radios are built and orderTypes stays
        // empty.
        if (!branch.active || branch.offline || branch.archive){
            showToast(getString(R.string.text_not_accepting_orders))
            return
        }
        // A type is offered once, however many services share it. Services with no order type are
        // skipped.
        branch.availableServices.forEach { servce ->
            servce.orderType?.also { orderType ->
                orderTypes.addIfNotContains(orderType)
            }
        }
        // No usable service means no radios, and no default selection is attempted.
        if (orderTypes.isEmpty()){
            showToast(getString(R.string.location_is_closed))
            return
        }

        // Clear old rows so that rebuilding does not stack duplicate radios.
        viewBinding.lnOrderType.removeAllViews()
        orderTypes.forEachIndexed { i, orderType ->
            val radioView = ItemCheckoutRadioBinding.inflate(layoutInflater,null,false)
            viewBinding.lnOrderType.addView(radioView.root)
            radioView.let {
                it.tvName.text = getString(OrderType.toStringResId(orderType)).uppercase()
                it.radio.buttonTintList = fetchColorList(R.color.grey)
                orderTypeRadios.add(it.radio)
                // The last row hides its divider so that no line trails below the list.
                if (i == orderTypes.size - 1){
                    it.divider.setVisible(false)
                }
                // A tap anywhere on the row is forwarded to the radio, so both go through the same
                // handler.
                it.radioContainer.setOnClickListener {
                    radioView.radio.performClick()
                }
                it.radio.setOnClickListener {
                    setOrderType(orderType)
                }
            }
        }
        // The first type found becomes the default selection. The list is known to be non-empty
        // here.
        setOrderType(orderTypes[0])
    }
    private fun setOrderType(type : String){
        var selectedOrder = type
        var pos = orderTypes.indexOf(selectedOrder)
        // An unknown type falls back to the first offered type. This needs at least one entry in
        // orderTypes.
        if (pos < 0){
            pos = 0
            selectedOrder = orderTypes[pos]
        }
        orderTypeRadios.forEachIndexed { i, radioButton ->
            if (pos == i){
                radioButton.isChecked = true
                radioButton.buttonTintList = activeColor
                // Only a real change of order type is pushed to the shared view model and triggers
                // a payment method reload. Re-selecting the current type only refreshes the radios
                // and the tip.
                if (selectedOrder != orderType){
                    orderType = selectedOrder
                    mainViewModel.setOrderType(selectedOrder)
                    getPaymentMethods()
                }
            }
            else {
                radioButton.isChecked = false
                radioButton.buttonTintList = fetchColorList(R.color.grey)
            }
        }
        // This runs on every call, even with no change of type, so any chosen tip is always
        // cleared back to zero here.
        getDriverTip()
    }
    private var paymentMethods : List<PaymentMethod>? = null
    private fun getPaymentMethods() {
        getViewModel().paymentMethodList.observe(viewLifecycleOwner) { response ->
            viewBinding.linearProgress.setVisible(response.isLoading)
            // Data is applied on error as well as success, as long as the response carries any
            // data.
            if (response.isSuccess || response.isError) {
                response.data?.also {
                    paymentMethods = it
                    setPaymentMethods(it)
                }
            }
        }
        // The first call fetches from the view model. Later order type changes reuse the cached
        // list without another request.
        if (paymentMethods == null) {
            getViewModel().getPaymentMethods(branch.id,paymentType)
        }
        else {
            setPaymentMethods(paymentMethods!!)
        }
    }
    private fun getDriverTip(){
        // The tip always starts at zero and unselected whenever this section is rebuilt.
        driverTip = BigDecimal.ZERO
        resetDriverTip()
        // The tip row only appears when the company enables tips and the order is DELIVERY or
        // CATERING. For any other type, or with no settings, it is hidden.
        if (company.companySetting?.enableDriverTip == true && (orderType == "DELIVERY" || orderType == "CATERING")){
            viewBinding.lnDriverTip.setVisible(true)
            viewBinding.tvDriver.setVisible(true)
            val subTotal = basket.value
            // Each option is a percentage of the basket value. For example, a 40.00 basket shows
            // about 4.00, 6.00, 8.00 and 10.00.
            viewBinding.tvTip10Amount.text = formatMoney(subTotal.multiply(BigDecimal(0.10)))
            viewBinding.tvTip15Amount.text = formatMoney(subTotal.multiply(BigDecimal(0.15)))
            viewBinding.tvTip20Amount.text = formatMoney(subTotal.multiply(BigDecimal(0.20)))
            viewBinding.tvTip25Amount.text = formatMoney(subTotal.multiply(BigDecimal(0.25)))
            viewBinding.tvTipEdit.text = getString(R.string.text_edit)
            viewBinding.tvTipAmount.setVisible(false)
            onTipClick()
        }
        else {
            viewBinding.lnDriverTip.setVisible(false)
            viewBinding.tvDriver.setVisible(false)
        }
    }
    /**
     * Puts every tip option and the edit field back to their unselected look and hides the entered
     * amount.
     */
    private fun resetDriverTip(){
        viewBinding.lnTip10.setBackgroundColor(fetchColor(R.color.white))
        viewBinding.lnTip15.setBackgroundColor(fetchColor(R.color.white))
        viewBinding.lnTip20.setBackgroundColor(fetchColor(R.color.white))
        viewBinding.lnTip25.setBackgroundColor(fetchColor(R.color.white))
        viewBinding.lnTipEdit.setBackgroundColor(fetchColor(R.color.white))

        viewBinding.tvTip10.setTextColor(fetchColor(R.color.black))
        viewBinding.tvTip10Amount.setTextColor(fetchColor(R.color.namememotos))

        viewBinding.tvTip15.setTextColor(fetchColor(R.color.black))
        viewBinding.tvTip15Amount.setTextColor(fetchColor(R.color.namememotos))

        viewBinding.tvTip20.setTextColor(fetchColor(R.color.black))
        viewBinding.tvTip20Amount.setTextColor(fetchColor(R.color.namememotos))

        viewBinding.tvTip25.setTextColor(fetchColor(R.color.black))
        viewBinding.tvTip25Amount.setTextColor(fetchColor(R.color.namememotos))

        viewBinding.tvTipEdit.setTextColor(fetchColor(R.color.black))
        viewBinding.tvTipEdit.setText(R.string.edit_driver_tip)

        viewBinding.tvTipAmount.text = ""
        viewBinding.tvTipAmount.setTextColor(fetchColor(R.color.black))
        viewBinding.tvTipAmount.setVisible(false)


    }
    private fun onTipClick(){
        viewBinding.lnTip10.setOnClickListener {
            // Clear every option's highlight first, so at most one tip option is ever shown as
            // selected.
            resetDriverTip()
            val amount = basket.value.multiply(BigDecimal(0.10))
            // Tapping the already selected tip clears it
            if (amount.compareTo(driverTip) == 0){
                driverTip = BigDecimal.ZERO
                return@setOnClickListener
            }
            driverTip = amount
            viewBinding.lnTip10.setBackgroundColor(mainViewModel.config.activeColor)
            viewBinding.tvTip10.setTextColor(fetchColor(R.color.tabColor))
            viewBinding.tvTip10Amount.setTextColor(fetchColor(R.color.tabColor))

        }
        viewBinding.lnTip15.setOnClickListener {
            resetDriverTip()
            val amount = basket.value.multiply(BigDecimal(0.15))
            if (amount.compareTo(driverTip) == 0){
                driverTip = BigDecimal.ZERO
                return@setOnClickListener
            }
            driverTip = amount
            viewBinding.lnTip15.setBackgroundColor(mainViewModel.config.activeColor)
            viewBinding.tvTip15.setTextColor(fetchColor(R.color.tabColor))
            viewBinding.tvTip15Amount.setTextColor(fetchColor(R.color.tabColor))
        }
        viewBinding.lnTip20.setOnClickListener {
            resetDriverTip()
            val amount = basket.value.multiply(BigDecimal(0.20))
            if (amount.compareTo(driverTip) == 0){
                driverTip = BigDecimal.ZERO
                return@setOnClickListener
            }
            driverTip = amount
            viewBinding.lnTip20.setBackgroundColor(mainViewModel.config.activeColor)
            viewBinding.tvTip20.setTextColor(fetchColor(R.color.tabColor))
            viewBinding.tvTip20Amount.setTextColor(fetchColor(R.color.tabColor))
        }
        viewBinding.lnTip25.setOnClickListener {
            resetDriverTip()
            val amount = basket.value.multiply(BigDecimal(0.25))
            if (amount.compareTo(driverTip) == 0){
                driverTip = BigDecimal.ZERO
                return@setOnClickListener
            }
            driverTip = amount
            viewBinding.lnTip25.setBackgroundColor(mainViewModel.config.activeColor)
            viewBinding.tvTip25.setTextColor(fetchColor(R.color.tabColor))
            viewBinding.tvTip25Amount.setTextColor(fetchColor(R.color.tabColor))
        }
        viewBinding.lnTipEdit.setOnClickListener {
            confirmAmount()
        }
    }

}
