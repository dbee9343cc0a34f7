package com.evnelia.ui.checkout

import androidx.lifecycle.Observer
import com.evnelia.R
import com.evnelia.core.network.result.Resource
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentCheckoutBinding
import com.evnelia.extentions.formatMoney
import com.evnelia.extentions.isNotZero
import com.evnelia.models.Address
import com.evnelia.models.Basket
import com.evnelia.models.Branch
import com.evnelia.models.Company
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder
import com.evnelia.models.CustomerOrderAddress
import com.evnelia.models.CustomerOrderAddressField
import com.evnelia.models.CustomerOrderTax
import com.evnelia.models.PreOrderSession
import com.evnelia.models.PreOrderTimeSlot
import com.evnelia.models.ShoppingCart
import com.evnelia.utils.ShakeHelper
import com.evnelia.utils.Util
import java.math.BigDecimal
import java.util.LinkedList

class CheckoutFragment(
) : BaseNavFragment<CheckoutFragmentViewModel, FragmentCheckoutBinding>() {

    private var preOrderSessionChoose: PreOrderSession? = null
    private var preOrderTimeSlotChoose: PreOrderTimeSlot? = null
    private var promoCode = false
    private var continueClicked = false
    private var isGooglePay = false
    private var address: Address? = null
    private var orderType: String? = null
    private var promoCodeStr: String? = null
    private var paymentType = ""
    private var orderTime = ""
    private lateinit var customer: Customer
    private lateinit var basket: Basket
    private lateinit var branch: Branch
    private lateinit var company: Company
    private lateinit var shoppingCart: ShoppingCart

    private var driverTip: BigDecimal? = BigDecimal.ZERO
    private var customerOrder = CustomerOrder()

    private var isReOrder = false
    private var isPaymentElement = false


    private fun updateCustomer() {
        viewModel.updateCustomer(customer).observe(this, object :
            Observer<Resource<Customer>> {
            override fun onChanged(value: Resource<Customer>) {
                // Success and error are handled the same way: any response carrying data counts as
                // success. Other states, such as loading, are ignored.
                if (value.isSuccess || value.isError) {
                    if (value.data != null) {
                        updateCustomerOnSuccess(value.data)
                    } else onError(R.string.response_error)
                }
            }
        })
    }

    private fun updateCustomerOnSuccess(customer: Customer) {
        setLoading(false)
        mainViewModel.prefs.customer = customer
        // Navigation to the summary happens only after a continue click outside the promo code
        // flow. The flag is reset first so a later update does not navigate again.
        if (!promoCode) {
            if (continueClicked) {
                continueClicked = false
                navigate(
                    CheckoutFragmentDirections.actionToOrderSummaryFragment(
                        customer,
                        customerOrder,
                        branch,
                        preOrderTimeSlotChoose,
                        isGooglePay,
                        isPaymentElement
                    )
                )
            }
        }
    }

    private fun setCustomerOrderTaxes() {
        val customerOrderTaxes = mutableListOf<CustomerOrderTax>()
        // A tax applies when its order type matches the current one or is "ALL". If the branch has
        // no taxes, the list stays empty and replaces any earlier taxes.
        branch.taxes?.filter { it.orderType == orderType || it.orderType == "ALL" }
            ?.forEach { tax ->
                customerOrderTaxes.add(
                    CustomerOrderTax(
                        orderType = customerOrder.orderType,
                        taxRule = tax.taxRule,
                        tileLabel = tax.taxLabel,
                        value = tax.rate,
                        chargeValue = when (tax.chargeMode) {
                            // flat charge
                            1 -> tax.rate
                            // percentage of the amount selected by the tax rule
                            2 -> {
                                // The amount is read at the moment this runs, so surcharge,
                                // delivery charge and subtotal must already be set on the order.
                                // Any tax rule not listed here produces a zero charge.
                                val amount = when (tax.taxRule) {
                                    "APPLY_ON_FOOD" -> customerOrder.amount!!
                                    "APPLY_ON_FOOD_AND_CARD_FEE" -> customerOrder.amount!!.add(
                                        customerOrder.surCharge
                                    )
                                    "APPLY_ON_FOOD_AND_DELIVERY_FEE" -> customerOrder.amount!!.add(
                                        customerOrder.deliveryCharge
                                    )
                                    "APPLY_ON_SUBTOTAL" -> customerOrder.subTotal!!
                                    else -> BigDecimal.ZERO
                                }
                                // Rates are multiplied in as stored with no division by 100, so
                                // for chargeMode 2 the rate is a fraction: amount 20.00 with rate
                                // 0.05 gives 1.00. Rounding is always upward to two places, so
                                // 20.01 with rate 0.05 gives 1.0005, which becomes 1.01.
                                amount.multiply(tax.rate)
                                    .setScale(2, BigDecimal.ROUND_UP)
                            }
                            else -> BigDecimal.ZERO
                        },
                        chargeMode = tax.chargeMode,
                        customerOrderId = customerOrder.id,
                    )
                )
            }
        customerOrder.customerOrderTaxes = customerOrderTaxes
    }


    private fun createCustomerOrder(ref: String) {
        ShakeHelper.setMetadata("trans_id", ref)
        // Truncating epoch milliseconds to Int wraps around, so the id can be negative and is not
        // guaranteed unique. Taxes built later copy this id into customerOrderId.
        customerOrder.id = System.currentTimeMillis().toInt()
        if (orderType != "COLLECTION" && orderType != "CURB-SIDE") {
            val customerOrderAddress = CustomerOrderAddress()
            // Only collection and curb-side skip this step, so every other order type needs an
            // address here or it throws.
            customerOrderAddress.id = address!!.id

            val customerInfoAddresses = LinkedList<CustomerOrderAddressField>()
            // Fields follow the company's rule order and each rule takes the first match. zipCode
            // and postCode satisfy each other, and rules with no matching field are skipped.
            company.addressFieldRules.forEach { rule ->
                address?.let { address ->
                    address.addressFields?.firstOrNull { field ->
                        rule.fieldName == field.fieldName || (rule.fieldName == "zipCode" && field.fieldName == "postCode") || (rule.fieldName == "postCode" && field.fieldName == "zipCode")
                    }?.let { addressField ->
                        customerInfoAddresses.add(
                            CustomerOrderAddressField(
                                fieldName = addressField.fieldName,
                                label = addressField.label,
                                fieldValue = addressField.fieldValue,
                                addressId = addressField.addressId
                            )
                        )
                    }
                }
            }

            customerOrderAddress.customerOrderAddressFields = customerInfoAddresses
            customerOrder.customerOrderAddress = customerOrderAddress
        }
        customerOrder.apply {
            customerId = customer.id
            branchId = branch.id
            amount = basket.value
            subTotal = basket.value
            orderStatus = "PENDING"
            transId = ref
            // This is called with the same customerOrder as the apply receiver, so it changes the
            // object being built.
            setCustomerOrderSendSettings(customerOrder, branch)
            customerPhone = customer.phone
            customerFirstName = customer.firstName
            customerLastName = customer.lastName
            specialInstructions = viewBinding.edtInstructions.text.toString()
            ipAddress = Util.localIpAddress
            this.orderType = this@CheckoutFragment.orderType
            this.paymentType = this@CheckoutFragment.paymentType
            this.orderTime = this@CheckoutFragment.orderTime
            promoCode = promoCodeStr
            promoCodeDiscount = BigDecimal.ZERO

            // set pre order
            if (!this@CheckoutFragment.promoCode) {
                // Pre-order choices are applied only when no promo code flow is active. Choosing a
                // late order without both a session and a slot stops the build before the basket
                // reference is updated.
                if (viewBinding.rdOrderLate.isChecked) {
                    if (preOrderSessionChoose == null || preOrderTimeSlotChoose == null) {
                        onError(R.string.alert_select_date_time)
                        return
                    } else {
                        this.preOrdered = true
                        // This overwrites the order time copied from the fragment a few lines
                        // above.
                        this.orderTime = preOrderTimeSlotChoose?.dateAndTimeSlot
                    }
                } else {
                    this.preOrdered = false
                }
            }

            // Any non-null tip, including zero, replaces the order's tip.
            this@CheckoutFragment.driverTip?.let {
                customerOrder.driverTip = this@CheckoutFragment.driverTip!!
            }

            when (this@CheckoutFragment.orderType) {
                "DELIVERY", "CATERING" -> {
                    val isDeliveryZoneTypePolygonOrRadius =
                        company.isDeliveryZoneTypePolygonOrRadius()
                    if (isDeliveryZoneTypePolygonOrRadius) {
                        checkDeliveryZones()
                    } else if (company.deliveryZoneType == "ZIPCODE2") {
                        var zipCode: String? = ""
                        customerOrderAddress?.customerOrderAddressFields?.firstOrNull {
                            it.fieldName.lowercase() == "postcode"
                        }?.let { zipCode = it.fieldValue }
                        findDeliveryZones(
                            null,
                            null,
                            zipCode,
                            null,
                            null
                        )
                    } else if (company.deliveryZoneType == "ZIPCODE") {
                        var zipCode: String? = ""
                        customerOrderAddress?.customerOrderAddressFields?.firstOrNull {
                            it.fieldName.lowercase() == "zipcode" || it.fieldName.lowercase() == "postcode"
                        }?.let { zipCode = it.fieldValue } ?: run { zipCode = mainViewModel.postCode }
                        findDeliveryZones(
                            null, zipCode,
                            null,
                            null,
                            null
                        )
                    } else if (company.deliveryZoneType == "CITYAREA") {
                        var city: String? = ""
                        var area: String? = ""
                        // When the order address has fields, city and area come from the
                        // customer's saved address with the same id. A saved address with null
                        // fields would throw. Otherwise the values selected in the main view model
                        // are used.
                        if (!customerOrderAddress?.customerOrderAddressFields.isNullOrEmpty()) {
                            // take city and area from the customer's saved address matching the order address
                            customer.addresses?.filter { it.id == customerOrderAddress?.id }?.let { addresses ->
                                addresses.forEach { address ->
                                    address.addressFields!!.forEach { addressField ->
                                        if (addressField.fieldName.lowercase() == "city") {
                                            city = addressField.fieldValue
                                        } else if (addressField.fieldName.lowercase() == "area") {
                                            area = addressField.fieldValue
                                        }
                                    }
                                }
                            }
                        } else {
                            city = mainViewModel.city.value?.city
                            area = mainViewModel.area?.area
                        }
                        findDeliveryZones(
                            null,
                            null,
                            null,
                            city,
                            area
                        )
                    }
                }
                else -> {
                    // Only collection and curb-side reach the empty-cart check. Other non-delivery
                    // types go straight to the minimum-amount check.
                    if (this@CheckoutFragment.orderType == "COLLECTION" || this@CheckoutFragment.orderType == "CURB-SIDE") {
                        // The continue button is re-enabled before the cart check, so the user can
                        // retry after the error.
                        viewBinding.btnContinue.isEnabled = true
                        if (!shoppingCart.value.isNotZero()) {
                            onError(R.string.you_shopping)
                            return
                        }
                    }
                    // Non-delivery orders never carry a delivery charge.
                    this.deliveryCharge = BigDecimal.ZERO
                    if (!isReOrder) {
                        // A positive result is the shortfall for this payment and order type and
                        // blocks the order. Zero or less means the order proceeds. Reorders skip
                        // this check.
                        var minValue = validateMinimumAmountPaymentMethod(shoppingCart.value, this@CheckoutFragment.orderType!!, this@CheckoutFragment.paymentType)!!
                        if (minValue > BigDecimal.ZERO) {
                            onError(getString(R.string.minimum_order_discount, this@CheckoutFragment.paymentType, this@CheckoutFragment.orderType) + " " + formatMoney(minValue))
                            return
                        } else {
                            postData()
                        }
                    } else postData()
                }
            }
            // The basket keeps a reference to this order object, so later changes to customerOrder
            // are seen through the basket too. Early returns above skip this assignment.
            mainViewModel.basket.customerOrder = this
            return
        }
    }


}
