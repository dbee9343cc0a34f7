package com.evnelia.ui.checkout

import com.onesignal.OneSignal
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentCheckoutBinding
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.showIfNotEmpty
import com.evnelia.extentions.showToast
import com.evnelia.models.Address
import com.evnelia.models.Branch
import com.evnelia.models.Company
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder
import com.evnelia.models.DeliveryZone
import com.evnelia.models.OneSignalCredentials
import com.evnelia.models.PaymentMethod
import java.math.BigDecimal
import timber.log.Timber

class CheckoutFragment :
    BaseNavFragment<CheckoutFragmentViewModel, FragmentCheckoutBinding>() {


    private lateinit var company: Company
    private lateinit var branch: Branch
    private lateinit var customer: Customer
    private var orderType: String? = null
    private var address: Address? = null
    private var isClosedOrderTime: Boolean = false
    private var paymentMethods: List<PaymentMethod>? = null

    /**
     * Returns the minimum amount still required for this payment method, or zero when the basket
     * already meets it, the branch has no payment methods, or no enabled method matches. Only
     * channels 0 and 3 are considered, and the first match wins.
     */
    private fun validateMinimumAmountPaymentMethod(
        value: BigDecimal,
        orderType: String,
        paymentMethod: String
    ): BigDecimal {
        var amount = BigDecimal.ZERO
        branch.paymentMethods?.let {
            val findPaymentMethod = it.firstOrNull { payment ->
                (payment.status == "ENABLED"
                        && payment.orderType == orderType
                        && payment.paymentType == paymentMethod
                        && (payment.channel == 0 || payment.channel == 3)
                        )
            }
            findPaymentMethod?.let { paymentMethod ->
                if (value < paymentMethod.minimumAmount) {
                    amount = paymentMethod.minimumAmount
                }
            }

        }
        return amount
    }

    private fun getDeliveryChargeByDeliveryZoneAndAmount(
        value: BigDecimal,
        deliveryZone: DeliveryZone
    ): BigDecimal {
        var amount = BigDecimal.ZERO
        // The comparison is strict: a basket exactly equal to minimumFreeDelivery is charged
        // lessThanFreeDeliveryCharge, not deliveryFee. For example, with a threshold of 20, a
        // basket of 20 pays the lower-tier charge and one of 20.01 pays deliveryFee.
        if (value > deliveryZone.minimumFreeDelivery) {
            amount = deliveryZone.deliveryFee
        } else {
            amount = deliveryZone.lessThanFreeDeliveryCharge
        }
        return amount
    }

    private fun validateMinimumDeliveryAmountByDeliveryZone(
        value: BigDecimal,
        deliveryZone: DeliveryZone
    ): Boolean {
        // The minimum is inclusive: a basket exactly at minimumDelivery is accepted.
        return value >= deliveryZone.minimumDelivery
    }

    private fun setCustomerOrderSendSettings(order: CustomerOrder, branch: Branch) {
        // The non-null assertions throw if the branch leaves any of these flags null.
        order.sendFax = branch.clientSendFax!!
        order.sendSms = branch.clientSendSms!!
        order.phoneNotify = branch.clientPhoneNotify!!
    }

    private fun continueCheckOut() {

        // A new observer is added on each call, so repeated checkout attempts stack observers on
        // the same LiveData.
        viewModel.transactionSequence.observe(viewLifecycleOwner) {
            when {
                it.isSuccess -> {
                    // A success result must carry data, otherwise the non-null assertion throws.
                    createCustomerOrder(it.data!!.sequenceID)
                }

                it.isError -> {
                    onError("Failed transactionSequence")
                }
            }
        }
    }

    /**
     * Collection and curb-side orders skip all address checks. Delivery needs an open location, a
     * selected branch, and at least one customer address; for polygon or radius zones the address
     * must also carry a non-empty "coordinates" field, matched case-insensitively.
     */
    private fun handleProcessCheckOut(isBranchSelect: Boolean) {
        if (isBranchSelect && !isClosedOrderTime) {
            when (orderType) {
                "COLLECTION", "CURB-SIDE" -> {
                    continueCheckOut()
                }
                else -> {
                    if (!customer.addresses.isNullOrEmpty()) {
                        if (company.isDeliveryZoneTypePolygonOrRadius()) {
                            // Falls back to the first saved address when none has been chosen yet,
                            // so the coordinate check always runs against some address.
                            this.address = when (this.address != null) {
                                true -> this.address
                                false -> customer.addresses?.firstOrNull()
                            }
                            val isValidCoordinates = (
                                    this.address?.addressFields?.any { u ->
                                        u.fieldName.lowercase() == "coordinates"
                                                && u.fieldValue.isNotEmpty()
                                    } == true)
                            when {
                                isValidCoordinates -> {
                                    continueCheckOut()
                                }

                                else -> {
                                    // Without coordinates the loader is hidden but no error is
                                    // shown and checkout does not continue.
                                    setLoading(false)
                                }
                            }
                        } else {
                            continueCheckOut()
                        }
                    } else {
                        onError(getString(R.string.please_add_address_first))
                    }

                }
            }
        } else if (!isClosedOrderTime) {
            when (orderType) {
                "COLLECTION", "CURB-SIDE" -> continueCheckOut()
                else -> onError(getString(R.string.location_is_closed))
            }
        } else {
            onError(getString(R.string.location_is_closed))
        }
    }

    private fun setAddress(address: Address) {
        // remember the selected address for the customer
        prefs.selectedAddress = address
        viewBinding.tvDeliveryAddress.text = getString(R.string.address)
        viewBinding.tvPostCode.setVisible(true)
        viewBinding.tvAddress.setVisible(true)
        var mainAddress = ""
        var subAddress = ""
        var lastPostCode = ""
        var lastAddress = ""
        // fields of the first two rules form the main line, the rest go to the post code line
        mainViewModel.company?.addressFieldRules?.forEachIndexed { index, addressFieldRule ->
            if (addressFieldRule.display == true) {
                val findField = address.addressFields?.filter { field ->
                    ((field.fieldValue != "")
                            && (
                            (field.fieldName.lowercase() == addressFieldRule.fieldName?.lowercase())
                            ))
                }
                findField?.let { list ->
                    for (field in list) {
                        // The index is the rule's position in addressFieldRules, not a count of
                        // shown fields, so a hidden rule at position 0 or 1 still uses up a
                        // main-line slot.
                        if (index < 2) {
                            mainAddress += "${if (mainAddress.isEmpty()) "" else ", "}${field.fieldValue}"
                        } else {
                            subAddress += "${if (subAddress.isEmpty()) "" else ", "}${field.fieldValue}"
                        }
                    }
                }
            }
            // The text views are refreshed on every rule pass, so they end up showing the totals
            // after the last rule; with no rules at all the views keep their previous text.
            lastAddress = mainAddress
            viewBinding.tvAddress.text = lastAddress
            viewBinding.tvAddress.showIfNotEmpty()
            if (subAddress != "") {
                viewBinding.tvPostCode.setVisible(true)
                // The fixed English words are swapped for localised strings before uppercasing,
                // because uppercasing first would stop "Home", "Apartment" and "Office" from
                // matching.
                lastPostCode = subAddress
                    .replace("Home", getString(R.string.home))
                    .replace("Apartment", getString(R.string.apartment))
                    .replace("Office", getString(R.string.office))
                    .uppercase()
                viewBinding.tvPostCode.text =
                    lastPostCode
            } else {
                viewBinding.tvPostCode.setVisible(false)
            }
        }
    }

    private fun setCustomerDetails() {
        when (val data = prefs.customer) {
            null -> {
                showToast("Not singed in")
            }
            else -> {
                customer = data
                viewBinding.apply {
                    tvCustomerName.text = "${customer.firstName} ${customer.lastName}"
                    tvCustomerEmail.text = customer.email
                    tvCustomerPhone.text = customer.phone
                }

                getAddresses(customer.id)

                createOneSignalCredentials(customer)

            }
        }
    }

    private fun getAddresses(id: Int) {
        viewModel.getAddresses(id).observe(this) { result ->
            val addresses = result.data as? List<Address>
            addresses?.let { list ->
                if (list.isNotEmpty()) {
                    // get last selected address from prefs
                    when (val lastSelectAddress = prefs.selectedAddress) {
                        null -> {
                            // nothing saved yet, take the first address
                            this.address = list.first()
                        }

                        else -> {
                            // keep the saved address if it is still in the list
                            val slotAddress = list.find {
                                (it.id == lastSelectAddress.id)
                            }
                            // If the saved address has since been removed from the list, the first
                            // address is used instead.
                            this.address = if (slotAddress != null) {
                                slotAddress
                            } else {
                                list.first()
                            }
                        }
                    }
                    // Setting the address also saves it to prefs, so the fallback choice becomes
                    // the remembered one.
                    setAddress(this.address!!)
                } else {
                    viewBinding.tvAddress.setVisible(false)
                    viewBinding.tvPostCode.setVisible(false)
                }
            }
        }
    }

    private fun createOneSignalCredentials(customer: Customer) {

        val company = prefs.company
        // Push registration runs only when the company explicitly enables it; a null company or a
        // null flag both skip it.
        if (company?.clientSendPushNotification != true) return

        val deviceState = OneSignal.getDeviceState()
        // Device state can be null before OneSignal has initialised, in which case nothing is
        // registered on this pass.
        if (deviceState == null) {
            return
        }
        val playerID = deviceState.userId
        // register this device only if the customer does not have it yet
        if (customer.oneSignalCredentials?.any { it.playerID == playerID } == false) {
            val oneSignalCredentials = OneSignalCredentials()
            oneSignalCredentials.playerID = playerID
            oneSignalCredentials.customerID = customer.id
            viewModel.createOneSignalCredentials(
                oneSignalCredentials
            ).observe(getOwner()) {
                when {
                    it.isSuccess -> {
                        // update customer model
                        val element = customer.oneSignalCredentials
                        // The cast assumes the stored list is an ArrayList; any other List
                        // implementation throws ClassCastException here. Writing the updated
                        // customer back to prefs keeps later checkouts from registering the same
                        // playerID again.
                        val pushCredentials = element as ArrayList<OneSignalCredentials>
                        pushCredentials.add(it.data!!)
                        customer.oneSignalCredentials = pushCredentials
                        prefs.customer = customer
                        Timber.d(it.data.toString())
                    }

                    it.isError -> Timber.e("createOneSignalCredentials error")
                }
            }
        }
    }
}
