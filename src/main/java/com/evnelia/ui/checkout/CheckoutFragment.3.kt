package com.evnelia.ui.checkout

import android.app.Dialog
import android.content.res.ColorStateList
import android.widget.Button
import com.onesignal.OneSignal
import com.evnelia.R
import com.evnelia.core.network.result.Resource
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.DialogPickerViewBinding
import com.evnelia.databinding.FragmentCheckoutBinding
import com.evnelia.extentions.fetchColorList
import com.evnelia.extentions.isNotZero
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.showToast
import com.evnelia.models.Branch
import com.evnelia.models.Company
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder
import com.evnelia.models.LanguageLocale
import com.evnelia.models.PreOrderSession
import com.evnelia.models.PreOrderTimeSlot
import com.evnelia.utils.Util
import java.math.BigDecimal

/**
 * Checkout runs as a chain of observed steps: postData charges the surcharge, then
 * calculateDiscounts, then calculatePromoCodeDiscounts, then checkLanguageLocale, which ends in
 * updateCustomer. Each step starts only when the one before it succeeds.
 */
class CheckoutFragment :
    BaseNavFragment<CheckoutFragmentViewModel, FragmentCheckoutBinding>() {

    private lateinit var activeColor: ColorStateList
    private lateinit var customer: Customer
    private var firstChooseOrderLater: Boolean = true

    private var paymentType = ""
    private var orderType: String? = null
    private var isLoading: Boolean = false
    private var branch: Branch? = null
    private var preOrderSessionChoose: PreOrderSession? = null
    private var preOrderTimeSlotChoose: PreOrderTimeSlot? = null
    private lateinit var company: Company
    private var customerOrder: CustomerOrder = CustomerOrder()
    private var dialogPromo: PromoCodeAlertDialog? = null
    private var checkIsPromo: Boolean = false

    //region PreOrderSession.
    private fun bookPreOrderTimeSlotResult(
        binding: DialogPickerViewBinding,
        btnTitle: String,
        fragment: CheckoutFragment,
        preOrderSession: PreOrderSession,
        preOrderTimeSlot: PreOrderTimeSlot,
        dialogTime: Dialog,
        dialogDate: Dialog,
        resource: Resource<*>
    ){
        binding.progressCircular.setVisible(resource.isLoading)
        // The button title is cleared while loading, so only the progress spinner shows.
        binding.tvSelect.text = if (resource.isLoading) "" else btnTitle
        if (resource.isSuccess) {
            // A null or non-boolean result counts as "not available", the same as false.
            when (resource.data == true) {
                true -> {
                    // The chosen session and slot are stored only after the booking is confirmed.
                    // A failed booking leaves any earlier choice in place.
                    preOrderSessionChoose = preOrderSession
                    preOrderTimeSlotChoose = preOrderTimeSlot
                    dialogTime.dismiss()
                    dialogDate.dismiss()
                    firstChooseOrderLater = false
                    viewBinding.rdOrderNow.isChecked = false
                    viewBinding.rdOrderNow.buttonTintList = fetchColorList(R.color.grey)
                    viewBinding.rdOrderLate.isChecked = true
                    viewBinding.rdOrderLate.buttonTintList = activeColor
                    viewBinding.tvSelectDateTime.setVisible(false)
                    viewBinding.ivEdit.setVisible(true)
                    viewBinding.tvOrderLate.text = String.format(
                        "%s\n(%s %s)",
                        getString(R.string.order_for_late),
                        preOrderSessionChoose?.date,
                        preOrderTimeSlotChoose?.timeSlot
                    )
                }
                else -> {
                    fragment.viewBinding.ivEdit.setVisible(false)
                    fragment.onError(R.string.time_slot_not_available)
                }
            }
        } else if (resource.isError) {
            onError(R.string.response_error)
        }
    }
    //endregion

    private fun postData() {
        // The order discount is reset before the chain runs, so an amount from an earlier run is
        // not carried into the new calculation.
        customerOrder.orderDiscount = BigDecimal.ZERO
        // A null payment method stops the chain here and shows the error instead.
        setPaymentMethod(paymentType, orderType)?.let {
            getViewModel().chargeSurcharge(customerOrder, it).observe(
                owner
            ) { resource: Resource<CustomerOrder?> ->
                if (resource.isSuccess) {
                    calculateDiscounts(resource.data!!)
                } else if (resource.isError) {
                    onError(R.string.response_error)
                }
            }
        } ?: onError(R.string.response_error)
    }

    private fun calculateDiscounts(customerOrder: CustomerOrder) {
        getViewModel().calculateDiscounts(customerOrder).observe(owner) { resource ->
            if (resource.isSuccess) {
                calculatePromoCodeDiscounts(resource.data!!)
            } else if (resource.isError) {
                onError(R.string.response_error)
            }
        }
    }

    private var promoCodeStr: String? = null

    private var promoCode: Boolean = false

    private fun calculatePromoCodeDiscounts(customerOrder: CustomerOrder) {

        // The result is kept even when there is no promo code, because checkLanguageLocale works
        // on this.customerOrder.
        this.customerOrder = customerOrder

        // A null or empty code skips the promo request and goes straight to taxes and locale.
        if (promoCodeStr == null || promoCodeStr == "") {
            checkLanguageLocale()
            return
        }

        customerOrder.promoCode = promoCodeStr
        // The old promo discount is zeroed before the request, so the server's value is the only
        // one left on the order.
        customerOrder.promoCodeDiscount = BigDecimal.ZERO

        getViewModel().calculatePromoCodeDiscounts(customerOrder).observe(owner) { resource ->
            if (resource.isSuccess) {
                this.customerOrder = resource.data!!
                mainViewModel.basket.customerOrder = customerOrder
                // The dialog is updated only when the flag is set. Taxes, locale and the customer
                // update still run either way.
                if (promoCode) {
                    dialogPromo?.setLoading(false)
                    val negativeBtn: Button? = dialogPromo?.binding?.negativeBtn
                    // A discount of zero means the code is rejected. The dialog stays open, shows
                    // the error and reveals its negative button.
                    if (this.customerOrder.promoCodeDiscount.isNotZero()) {
                        dialogPromo?.setError("")

                        checkIsPromo = true

                        dialogPromo?.dismiss()
                        showToast(getString(R.string.promo_code_successfully))

                        mainViewModel.clevertapDefaultInstance?.apply {
                            pushEventPromoCode()
                        }
                    } else {
                        negativeBtn?.setVisible(true)
                        dialogPromo?.setError(getString(R.string.promo_code_invalid))
                    }
                }
                checkLanguageLocale()
            } else if (resource.isError) {
                onError(R.string.response_error)
            }
        }
    }

    private fun pushEventPromoCode() {
        // Any failure while tracking is caught and ignored, so it never interrupts checkout.
        try {
            val map = HashMap<String, Any?>()
            map["Promo_Code"] = promoCodeStr
            map["Store_Name"] = mainViewModel.branch?.name
            map["Store_ID"] = mainViewModel.branch?.id
            map["Order_Time"] = customerOrder.orderTime
            map["Pre_Discount_Price"] = customerOrder.amount

            // This is null when promoCodeDiscount is null. The other parts count as zero when
            // null, so 2 + 1 + 0 + 0.5 gives 3.5.
            map["Total_Savings"] =
                customerOrder.promoCodeDiscount?.add(customerOrder.orderDiscount ?: BigDecimal.ZERO)
                    ?.add(customerOrder.orderCredit ?: BigDecimal.ZERO)
                    ?.add(customerOrder.vipDiscount ?: BigDecimal.ZERO)

            map["Promo_Code_Applied"] = true
            map["Promo_Code_Discount_Amount"] = customerOrder.promoCodeDiscount
            map["Payment_Method"] = customerOrder.paymentType
            map["Grand_Total"] = customerOrder.subTotal

            map["Customer_Order_ID"] = customerOrder.id
            map["Device_Type"] = "ANDROID_ORDERING"
            map["Country_ID"] = company.companyLocale?.country
            map["Company_ID"] = company.id

            Util.trackEvent(mainViewModel.clevertapDefaultInstance, "PROMO_CODE_APPLIED", map)
        } catch (e: Exception) {
        }
    }

    private fun checkLanguageLocale() {
        // The delivery charge is added to the subTotal of the order that has just been calculated.
        // subTotal must not be null here, or the !! throws.
        customerOrder.subTotal = customerOrder.subTotal!!.add(customerOrder.deliveryCharge)

        setCustomerOrderTaxes()

        // This only ever sets the flag to true. An unsubscribed or unknown device state leaves the
        // customer's value as it is.
        OneSignal.getDeviceState()?.let { deviceState ->
            when (deviceState.isSubscribed) {
                true -> {
                    customer.receivePushNotification = true
                }
                else -> {}
            }
        }

        // The customer's locale is overwritten only when it is unset or when both country and language differ.
        when (prefs.languageCountry.isNotEmpty()) {
            true -> {
                // The stored preference is matched against keys built as "language_country", such
                // as "en_US". If nothing matches, the customer is left unchanged.
                this.company.languageLocales?.firstOrNull { locale: LanguageLocale ->
                    "${locale.language}_${locale.country}" == prefs.languageCountry
                }?.let { locale ->
                    when (customer.language == null || customer.country == null) {
                        true -> {
                            customer.country = locale.country
                            customer.language = locale.language
                        }
                        else -> {
                            // Only one of country or language differs, so no change is made.
                            when (customer.country != locale.country) {
                                true -> {
                                    when (customer.language != locale.language) {
                                        true -> {
                                            customer.country = locale.country
                                            customer.language = locale.language
                                        }
                                        else -> {}
                                    }
                                }
                                else -> {

                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // With no stored preference, the company's default locale is used instead, under
                // the same rules.
                this.company.languageLocales?.firstOrNull { locale: LanguageLocale ->
                    locale.isDefault
                }?.let { locale ->
                    when (customer.language == null || customer.country == null) {
                        true -> {
                            customer.country = locale.country
                            customer.language = locale.language
                        }
                        else -> {
                            when (customer.country != locale.country) {
                                true -> {
                                    when (customer.language != locale.language) {
                                        true -> {
                                            customer.country = locale.country
                                            customer.language = locale.language
                                        }
                                        else -> {}
                                    }
                                }
                                else -> {

                                }
                            }
                        }
                    }
                }
            }
        }
        // This runs last, so the update carries receivePushNotification and any locale change made
        // above.
        updateCustomer()
    }

}
