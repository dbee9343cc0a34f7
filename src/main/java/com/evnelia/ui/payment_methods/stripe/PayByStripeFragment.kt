/*
 * Takes a card, and a billing address when the payment method requires one, and charges the
 * current order through Stripe in a fixed chain of steps. On submit it checks that the branch is
 * open and, for pre-orders with a time slot, that the slot is still free. It then creates a Stripe
 * payment method, confirms a setup intent, finds or creates the Stripe customer, attaches the
 * method, creates a payment intent on the server and confirms it. Both confirmations return
 * through onActivityResult, which moves to the next step. State carried between steps includes
 * stripePaymentMethodId, connectAccount and the stripe client. Any failure ends in onApiFailed,
 * which swaps to an error panel whose buttons return to checkout; a successful payment sends
 * analytics and opens order confirmation.
 */
package com.evnelia.ui.payment_methods.stripe

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.onesignal.OneSignal
import com.evnelia.R
import com.evnelia.core.network.result.Status
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentAddCardStripeBinding
import com.evnelia.extentions.hideKeyboard
import com.evnelia.extentions.formatMoney
import com.evnelia.extentions.runAfter
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.showToast
import com.evnelia.models.Branch
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder
import com.evnelia.models.PaymentMethod
import com.evnelia.models.payment.stripe.StripeCustomer
import com.evnelia.models.payment.stripe.StripePaymentMethod
import com.evnelia.models.payment.stripe.StripeUser
import com.evnelia.utils.Util
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentAuthConfig
import com.stripe.android.PaymentConfiguration
import com.stripe.android.PaymentIntentResult
import com.stripe.android.SetupIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.ShippingInformation
import com.stripe.android.model.StripeIntent
import com.stripe.android.view.ShippingInfoWidget
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToInt
import org.json.JSONObject
import org.koin.android.ext.android.get

class PayByStripeFragment :
    BaseNavFragment<StripeViewModel, FragmentAddCardStripeBinding>() {

    /**
     * Navigation arguments supply the customer, the chosen payment method, the order and an
     * optional pre-order time slot; initView copies them into fields before anything else reads
     * them.
     */
    private val args: PayByStripeFragmentArgs by navArgs()
    /**
     * Scoped to the main_navigation graph, so other destinations in that graph share one
     * StripeViewModel instance with this fragment.
     */
    override val viewModel: StripeViewModel by navGraphViewModels(R.id.main_navigation) {
        StripeViewModel.Factory(get(), get(), get())
    }

    /**
     * Id of the Stripe payment method created in setupIntent's callback; the setup-intent result
     * handler reads it later with a non-null assertion.
     */
    private var stripePaymentMethodId: String? = null
    /**
     * Connected account id passed to every Stripe call; initStripe sets it, and it stays null when
     * the integration's account_type is express.
     */
    private var connectAccount: String? = null
    /**
     * Built in initStripe, which initView calls, so it is ready before any click or activity
     * result uses it.
     */
    private lateinit var stripe: Stripe
    /**
     * Set by onApiFailed; after that the back button pops to checkout instead of going up one
     * step.
     */
    private var backToCheckout = false
    /**
     * True only when the shipping widget is shown, so its fields are validated on submit only in
     * that case.
     */
    private var shippingInformationEnable = false
    private var paymentMethod: PaymentMethod? = null
    private lateinit var customer: Customer
    private lateinit var customerOrder: CustomerOrder

    /**
     * Fields are assigned first because initStripe reads paymentMethod and onError reads
     * customerOrder.subTotal. The save-card box is checked and hidden, so its value is fixed.
     */
    override fun initView() {
        super.initView()
        customer = args.customer
        paymentMethod = args.paymentMethod
        customerOrder = args.customerOrder
        viewBinding.ckbSaveCard.isChecked = true
        viewBinding.ckbSaveCard.setVisible(false)

        initStripe()
        // Called without a message to set the pay button label and enable the button; no toast is
        // shown.
        onError()

        // The flag is compared through toString, so a missing parameter gives "null" and hides the
        // address widget; only the exact value "true" shows it.
        val shouldValidateZip =
            paymentMethod?.paymentMethodIntegration?.paymentMethodIntegrationParams?.firstOrNull { p -> p?.key == "require_billing_postal_code" }?.value
        if (shouldValidateZip.toString() == "true") {
            viewBinding.shippingInfoWidget.visibility = View.VISIBLE
            shippingInformationEnable = true
            // Only the address lines, postal code, country and name stay visible; city, state and
            // phone are hidden.
            val hiddenFields = ArrayList<ShippingInfoWidget.CustomizableShippingField>()
            hiddenFields.add(ShippingInfoWidget.CustomizableShippingField.City)
            hiddenFields.add(ShippingInfoWidget.CustomizableShippingField.State)
            hiddenFields.add(ShippingInfoWidget.CustomizableShippingField.Phone)
            viewBinding.shippingInfoWidget.hiddenFields = hiddenFields
            var addressLine1: String? = ""
            var addressLine2: String? = ""
            var zip: String? = ""
            // Address fields on the order take priority; the customer's default addresses are used
            // only when the order has no address fields. Names are matched in lower case, so
            // "AddressLine1" and "addressline1" both match.
            if (customerOrder.customerOrderAddress?.customerOrderAddressFields != null) {
                customerOrder.customerOrderAddress?.customerOrderAddressFields?.let {
                    for (item in it) {
                        when (item.fieldName.lowercase()) {
                            "addressline1" -> addressLine1 = item.fieldValue
                            "addressline2" -> addressLine2 = item.fieldValue
                            "postcode" -> zip = item.fieldValue
                        }
                    }
                }
            } else {
                // If several addresses are marked default, they are read in order, so a later one
                // overwrites values found earlier.
                customer.addresses?.filter { address -> address.isDefault == true }?.forEach {
                    it.addressFields?.forEach { field ->
                        when (field.fieldName.lowercase()) {
                            "addressline1" -> addressLine1 = field.fieldValue
                            "addressline2" -> addressLine2 = field.fieldValue
                            "postcode" -> zip = field.fieldValue
                        }
                    }
                }
            }
            // The country comes from the company locale; company is asserted non-null, so this
            // throws if it has not been loaded.
            val builder = com.stripe.android.model.Address.Builder()
                .setCity(null)
                .setCountry(mainViewModel.company!!.companyLocale?.country)
                .setLine1(addressLine1)
                .setLine2(addressLine2)
                .setPostalCode(zip)
                .setState(null)
                .build()
            // A missing first or last name becomes empty, so the name can have a leading or
            // trailing space, e.g. " Smith".
            val shippingInformation =
                ShippingInformation(builder, "${customer.firstName ?: ""} ${customer.lastName ?: ""}")
            viewBinding.shippingInfoWidget.populateShippingInfo(shippingInformation)
        } else {
            viewBinding.shippingInfoWidget.visibility = View.GONE
            shippingInformationEnable = false
        }
        // The card widget stays hidden at first and is shown by the delayed callback, which also
        // restyles its inner input layouts.
        viewBinding.cardMultilineWidget.setVisible(false)
        runAfter(200) {
            viewBinding.cardMultilineWidget.setVisible(true)
            findTextInputLayouts(viewBinding.cardMultilineWidget)
        }
    }

    // Applies the auth edit-text background to every TextInputLayout in the view hierarchy
    private fun findTextInputLayouts(view: View) {
        // A view that is not a ViewGroup has no children and ends the recursion at once.
        val viewGroup = view as? ViewGroup ?: return
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            val textInputLayout = child as? TextInputLayout
            textInputLayout?.setBackgroundResource(R.drawable.bg_edit_text_auth)
            // TextInputLayout is itself a ViewGroup, so the search continues inside it and nested
            // layouts are restyled too.
            if (child is ViewGroup) {
                findTextInputLayouts(child)
            }
        }
    }

    /**
     * Before any failure, back goes up one step; after onApiFailed it pops to checkoutFragment and
     * keeps that destination.
     */
    override fun initListeners() {
        super.initListeners()
        viewBinding.ivBack.setOnClickListener {
            if (backToCheckout) {
                popBackStack(R.id.checkoutFragment, false)
            } else {
                navigateUp()
            }
        }
        // After a failure this panel reads "back to checkout", so it reuses the back button's
        // logic.
        viewBinding.cvTryAgain.setOnClickListener {
            viewBinding.ivBack.performClick()
        }
        viewBinding.btnSubmit.setOnClickListener { loadData() }
    }

    /**
     * Reads the public key, connect account and account type by key name from the payment method's
     * integration parameters. The key is asserted non-null, so a method without public_api_key
     * throws here.
     */
    private fun initStripe() {
        val publicApiKey =
            paymentMethod?.paymentMethodIntegration?.paymentMethodIntegrationParams?.firstOrNull { p -> p?.key == "public_api_key" }?.value
        connectAccount =
            paymentMethod?.paymentMethodIntegration?.paymentMethodIntegrationParams?.firstOrNull { p -> p?.key == "connect_account" }?.value
        // For express accounts the connect account is cleared, so configuration and every later
        // Stripe request go out without a connected-account id.
        if (paymentMethod?.paymentMethodIntegration?.paymentMethodIntegrationParams?.firstOrNull { p -> p?.key == "account_type" }?.value.equals(
                "express"
            )
        ) {
            connectAccount = null
        }

        PaymentConfiguration.init(
            requireActivity(),
            publicApiKey!!,
            connectAccount
        )
        // The client is built from the key stored by PaymentConfiguration.init just above, so the
        // init must run first.
        stripe = Stripe(
            requireActivity(),
            PaymentConfiguration.getInstance(requireActivity()).publishableKey,
            connectAccount
        )

        // Sets a 3DS2 label font size of 12 and a challenge timeout of 5 for authentication
        // screens started by confirmSetupIntent and confirmPayment.
        val uiCustomization =
            PaymentAuthConfig.Stripe3ds2UiCustomization.Builder()
                .setLabelCustomization(
                    PaymentAuthConfig.Stripe3ds2LabelCustomization
                        .Builder()
                        .setTextFontSize(12)
                        .build()
                )
                .build()
        PaymentAuthConfig.init(
            PaymentAuthConfig.Builder()
                .set3ds2Config(
                    PaymentAuthConfig.Stripe3ds2Config.Builder()
                        .setTimeout(5)
                        .setUiCustomization(uiCustomization)
                        .build()
                )
                .build()
        )
    }

    /**
     * Entry point for the submit button. It exits with a toast if the card widget returns no card
     * params, or if the shown address widget fails validation.
     */
    private fun loadData() {
        if (viewBinding.cardMultilineWidget.cardParams == null) {
            showToast(R.string.invalid_card_data)
            return
        }

        if (shippingInformationEnable && !viewBinding.shippingInfoWidget.validateAllFields()) {
            showToast(R.string.invalid_card_data)
            return
        }
        hideKeyboard()
        // The branch is fetched again so its open state is checked at payment time, not when the
        // screen opened.
        viewModel.getBranch(mainViewModel.branch!!.id, false, false)
            .observe(owner) {
                when (it.status) {
                    // While loading, the progress bar is shown and the button is disabled and
                    // cleared, so a second tap cannot start another payment. onError restores it.
                    Status.LOADING -> {
                        viewBinding.auLinearProgress.show()
                        viewBinding.tvPayBtn.text = ""
                        viewBinding.btnSubmit.isEnabled = false
                    }

                    // The open check and all later steps run only from this success branch; data
                    // is asserted non-null.
                    Status.SUCCESS -> {
                        setOpenStatuses(it.data!!)
                    }

                    else -> {
                        onError()
                    }
                }
            }
    }

    /**
     * Sends the order to the next step only if the branch can take it.
     */
    private fun setOpenStatuses(branch: Branch) {
        // An inactive, offline or archived branch rejects the order before the order types are
        // checked.
        if (!branch.active || branch.offline || branch.archive) {
            onError(R.string.text_not_accepting_orders)
            return
        }

        var valid = false
        val canPreOrder = Util.canOrderWithOrderType(
            branch,
            customerOrder.orderType,
            "LATER"
        )
        val canOrderNow = Util.canOrderWithOrderType(
            branch,
            customerOrder.orderType,
            "NOW"
        )
        // Immediate orders need the branch to accept "NOW" for this order type. Pre-orders are
        // handled only by the block below.
        if (canOrderNow && !customerOrder.preOrdered) {
            valid = true
        }
        // A pre-order that the branch accepts goes on directly. The time slot is confirmed only
        // when one was passed. Example: preOrdered true but "LATER" not allowed leaves valid
        // false, and "location is closed" is shown.
        if (canPreOrder && customerOrder.preOrdered) {
            if (args.preOrderTimeSlot != null) {
                confirmPreOrderTimeSlot()
            } else {
                setupIntent()
            }
            return
        }
        if (!valid) {
            onError(R.string.location_is_closed)
        } else {
            setupIntent()
        }
    }

    /**
     * Asks the server whether the chosen slot is still free for this customer. Loading states are
     * ignored.
     */
    private fun confirmPreOrderTimeSlot() {
        viewModel.confirmPreOrderTimeSlot(customer.id, args.preOrderTimeSlot!!)
            .observe(owner) { res ->
                if (res.isSuccess) {
                    // A false answer restores the pay button and shows the slot-unavailable dialog
                    // instead of the error panel.
                    if (res.data == true) {
                        setupIntent()
                    } else {
                        onError()
                        showTimeSlotNotAvailableDialog()
                    }
                } else if (res.isError) {
                    // Error messages in this chain end with a short step tag and, where available,
                    // the response code, so the failing step shows in the panel text.
                    onApiFailed(getString(R.string.stripe_payment_error) + "\n" + "-confirmPreOrderTimeSlot -" + res.code)
                }
            }
    }

    /**
     * Despite its name, this first creates a Stripe PaymentMethod from the card widget under the
     * connect account; the server setup intent follows in the callback.
     */
    private fun setupIntent() {
        val cardNumberTextParams = viewBinding.cardMultilineWidget.paymentMethodCreateParams
        val addCustomerCallback = object : ApiResultCallback<com.stripe.android.model.PaymentMethod> {
            override fun onSuccess(result: com.stripe.android.model.PaymentMethod) {
                // Saved for the setup-intent result handler in onActivityResult, which passes it
                // to findStripeUserByCustomerID.
                stripePaymentMethodId = result.id
                createSetupIntent()
            }

            override fun onError(e: Exception) {
                val errMsg: Int = viewModel.getErrorResId(e)
                onApiFailed(getString(errMsg) + "\n" + "-setupIntent")
            }
        }
        // Card params are read again here; when they are null, no request is made.
        if (cardNumberTextParams != null) {
            stripe!!.createPaymentMethod(
                cardNumberTextParams,
                null,
                connectAccount,
                addCustomerCallback
            )
        }
    }

    /**
     * Requests a setup intent for this payment method from the server. It continues on a success
     * or an error response as long as a client secret came back.
     */
    private fun createSetupIntent() {
        viewModel.createSetupIntent(paymentMethod!!.id)
            .observe(owner) { res ->
                if (res.isSuccess || res.isError) {
                    if (res.data?.clientSecret != null) {
                        val cardNumberTextParams =
                            viewBinding.cardMultilineWidget.paymentMethodCreateParams
                        if (cardNumberTextParams != null) {
                            // Confirms with the card params from the widget, not with the payment
                            // method id stored above. The confirmation may open authentication,
                            // and its result comes back through onActivityResult.
                            val confirmParams =
                                ConfirmSetupIntentParams
                                    .create(cardNumberTextParams, res.data!!.clientSecret, null, null)
                            stripe!!.confirmSetupIntent(this, confirmParams, connectAccount)
                        }
                    } else {
                        // A response without a client secret, success or error, ends here with its
                        // code.
                        onApiFailed(getString(R.string.stripe_payment_error) + "\n" + "-createSetupIntent -" + res.code)
                    }
                }
            }
    }

    /**
     * Receives results of both confirmSetupIntent and confirmPayment. Each Stripe handler acts
     * only when the request code belongs to its own flow, so each result reaches one of the two
     * callbacks.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val paymentIntentResultCallback = object : ApiResultCallback<PaymentIntentResult> {
            override fun onSuccess(result: PaymentIntentResult) {
                // RequiresCapture counts as success along with Succeeded, so an authorised but not
                // yet captured payment still leads to order confirmation.
                if (result.intent.status == StripeIntent.Status.Succeeded || result.intent.status == StripeIntent.Status.RequiresCapture) {
                    goToOrderConfirmation()
                } else {
                    // Stripe's own error message is shown when it is not blank; otherwise the
                    // generic error names the intent status.
                    if (result.intent.lastPaymentError != null && !result.intent.lastPaymentError?.message.isNullOrBlank()) {
                        onApiFailed(result.intent.lastPaymentError?.message!!)
                    } else {
                        onApiFailed(getString(R.string.stripe_payment_error) + "\n" + "-confirmPayment -" + result.intent.status)
                    }
                }
            }

            override fun onError(e: Exception) {
                val errMsg: Int = viewModel.getErrorResId(e)
                onApiFailed(errMsg)
            }
        }

        val setupIntentResultCallback = object : ApiResultCallback<SetupIntentResult> {
            override fun onSuccess(result: SetupIntentResult) {
                // Only a succeeded setup intent continues; it uses the payment method id stored
                // when the method was created.
                if (result.intent.status == StripeIntent.Status.Succeeded) {
                    findStripeUserByCustomerID(stripePaymentMethodId!!)
                } else {
                    onApiFailed(getString(R.string.stripe_payment_error) + "\n" + "-confirmSetupIntent")
                }
            }

            override fun onError(e: Exception) {
                logEvent()
                onApiFailed(getString(R.string.stripe_add_card_error) + "\n" + "-confirmSetupIntent")
            }
        }

        stripe?.onPaymentResult(requestCode, data, paymentIntentResultCallback)
        stripe?.onSetupResult(requestCode, data, setupIntentResultCallback)
    }

    private fun findStripeUserByCustomerID(stripePaymentMethodId: String) {
        viewModel.findStripeUserByCustomerID(customer.id)
            .observe(owner) {
                // Both success and error responses proceed. A blank or absent Stripe customer id
                // is passed on as null, and findStripePaymentMethod then creates a Stripe customer.
                if (!it.isLoading) {
                    var stripeCustomerId =
                        it.data?.stripeCustomerId?.takeIf { value -> value.isNotBlank() }
                    findStripePaymentMethod(
                        stripePaymentMethodId,
                        paymentMethod!!.id,
                        stripeCustomerId
                    )
                }
            }
    }

    /**
     * Looks up the payment method on the server for the Stripe method id and this payment method.
     * With a known Stripe customer it attaches the method directly; otherwise a Stripe customer is
     * created first.
     */
    private fun findStripePaymentMethod(
        stripePaymentMethodId: String,
        paymentMethodId: Int,
        stripeCustomerId: String?
    ) {
        viewModel.findPaymentMethod(stripePaymentMethodId, paymentMethodId)
            .observe(this) { res ->
                if (res.isSuccess && res.data != null) {
                    if (stripeCustomerId != null) {
                        createStripeCustomerPaymentMethod(res.data!!, stripeCustomerId)
                    } else {
                        createStripeCustomer(res.data!!)
                    }
                } else if (res.isError) {
                    onApiFailed(
                        (res.error?.message ?: getString(R.string.stripe_payment_error))
                                + "\n" + "-findPaymentMethod -" + res.code
                    )
                }
            }
    }

    private fun createStripeCustomerPaymentMethod(
        stripePaymentMethod: StripePaymentMethod,
        stripeCustomerId: String
    ) {
        // The passed object is changed in place; createPaymentIntent later reads its id.
        stripePaymentMethod.paymentMethodID = paymentMethod!!.id
        // Attaches the payment method to the Stripe customer. A success with data then creates the
        // payment intent, and loading states are ignored.
        viewModel.createPaymentMethod(stripeCustomerId, stripePaymentMethod)
            .observe(owner) { res ->
                if (res.isSuccess && res.data != null) {
                    createPaymentIntent(stripeCustomerId, stripePaymentMethod)
                } else if (res.isError) {
                    onApiFailed(
                        (res.error?.message ?: getString(R.string.stripe_payment_error))
                                + "\n" + "-createPaymentMethod -" + res.code
                    )
                }
            }
    }

    /**
     * Builds the server request that charges the order; the last step, the confirmation, runs in
     * confirmPayment.
     */
    private fun createPaymentIntent(
        stripeCustomerId: String,
        stripePaymentMethod: StripePaymentMethod
    ) {
        val intentParams = com.evnelia.models.payment.stripe.PaymentIntent()
        // Amount is sent in minor currency units
        val amount = customerOrder.subTotal!!
            .multiply(BigDecimal("100"))
            .setScale(0, RoundingMode.HALF_EVEN).toBigInteger()
        // Example: a subTotal of 12.345 becomes 1234.5, and HALF_EVEN rounds it to 1234; 12.50
        // gives 1250. subTotal is asserted non-null.
        intentParams.amount = amount.toString()
        intentParams.date = customerOrder.orderDate
        intentParams.paymentMethodID = paymentMethod!!.id
        intentParams.customerID = customerOrder.customerId
        intentParams.customerOrderID = customerOrder.transId
        intentParams.stripeCustomerID = stripeCustomerId
        intentParams.stripePaymentMethod = stripePaymentMethod.id
        // Loading is skipped. Anything else that is not a success with a client secret, including
        // a success without one, ends in onApiFailed.
        viewModel.createPaymentIntent(intentParams)
            .observe(owner) { res ->
                if (res.isLoading) {
                } else {
                    if (res.isSuccess && res.data?.clientSecret != null) {
                        confirmPayment(res.data!!)
                    } else {
                        onApiFailed(
                            (res.error?.message ?: getString(R.string.stripe_payment_error))
                                    + "\n" + "-createPaymentIntent -" + res.code
                        )
                    }
                }
            }
    }

    /**
     * Confirms the server's payment intent with the card params from the widget. The result
     * arrives in onActivityResult through paymentIntentResultCallback.
     */
    private fun confirmPayment(paymentIntent: com.evnelia.models.payment.stripe.PaymentIntent) {
        val cardNumberTextParams = viewBinding.cardMultilineWidget.paymentMethodCreateParams
        if (cardNumberTextParams != null) {
            val confirmParams = ConfirmPaymentIntentParams
                .createWithPaymentMethodCreateParams(
                    cardNumberTextParams,
                    paymentIntent.clientSecret!!,
                    null,
                    null,
                    null,
                    null,
                    null
                )
            stripe!!.confirmPayment(this, confirmParams, connectAccount)
        }
    }

    /**
     * Runs only after a payment succeeds. Analytics calls come before navigation, and errors in
     * the OneSignal calls are caught so the move to confirmation still happens.
     */
    private fun goToOrderConfirmation() {
        if (mainViewModel.clevertapDefaultInstance != null) {
            pushEvent()
            // Observes with this fragment's lifecycle and pushes a profile update each time a
            // non-null customer is emitted.
            mainViewModel.onCustomer.observe(this) {
                if (it != null) {
                    updateUserProfile(it)
                }
            }
        }

        // Tags are sent only when the Util check on the stored customer passes; the purchase
        // outcome is sent every time.
        if (Util.sendDataTagsOneSignal(mainViewModel.prefs.customer)) {
            sendTagsOneSignal()
        }
        sendOutcomeOneSignal()
        navigate(
            PayByStripeFragmentDirections.actionToConfirmationFragment(
                false,
                mainViewModel.branch,
                customerOrder,
                customer,
                true
            )
        )
    }

    /**
     * Sends the subtotal times 100 as a float, e.g. 12.50 gives 1250.0. A null subTotal throws
     * inside the try and is only logged.
     */
    private fun sendOutcomeOneSignal() {
        try {
            OneSignal.sendOutcomeWithValue("Purchase", customerOrder.subTotal!!.toFloat() * 100)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the user's current tags asynchronously and sends updated counters from the callback.
     * Any exception in the callback, such as a non-numeric stored tag or an unparsable order date,
     * is caught, and then no tags are sent.
     */
    private fun sendTagsOneSignal() {
        OneSignal.getTags { jsonObject ->
            try {
                val tags = JSONObject()

                // A stored purchase count is read as a string to check it is present and
                // non-empty, then as an int and incremented; otherwise the count starts at 1.
                if (jsonObject != null && !jsonObject.isNull("purchase") && !jsonObject.getString(
                        "purchase"
                    )
                        .isNullOrEmpty()
                ) {
                    tags.put("purchase", jsonObject.getInt("purchase") + 1)
                } else {
                    tags.put("purchase", 1)
                }

                // Adds this order's subtotal in hundredths to the stored amount, e.g. 12.50 plus a
                // stored 3000 gives 4250.
                if (jsonObject != null && !jsonObject.isNull("amount_spent") && !jsonObject.getString(
                        "amount_spent"
                    )
                        .isNullOrEmpty()
                ) {
                    tags.put(
                        "amount_spent",
                        (customerOrder.subTotal!!.toFloat() * 100).roundToInt() + jsonObject.getInt("amount_spent")
                    )
                } else {
                    tags.put("amount_spent", (customerOrder.subTotal!!.toFloat() * 100).roundToInt())
                }

                tags.put("first_customer_order", customerOrder.firstCustomerOrder)
                // The order date is parsed in the default locale and stored as epoch seconds,
                // which is why the milliseconds are divided by 1000.
                val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val date = formatter.parse(customerOrder.orderDate)
                tags.put("last_order", date?.time?.div(1000))
                tags.put("region", mainViewModel.branch?.city)
                tags.put("promo_code", customerOrder.promoCode)
                // The sum starts from promoCodeDiscount, so a null promo discount makes the whole
                // value null, even when other discounts exist. Example: 2.00 + 1.00 + no credit +
                // 0.50 = 3.50, giving 350.
                tags.put(
                    "savings",
                    customerOrder.promoCodeDiscount?.add(
                        customerOrder.orderDiscount ?: BigDecimal.ZERO
                    )
                        ?.add(customerOrder.orderCredit ?: BigDecimal.ZERO)
                        ?.add(customerOrder.vipDiscount ?: BigDecimal.ZERO)
                        ?.multiply(BigDecimal(100))?.toFloat()?.roundToInt()
                )
                tags.put("last_location", customerOrder.location)

                // Same sum as savings, added to the stored total; the stored total is parsed as a
                // BigDecimal before the sum is rounded.
                if (jsonObject != null && !jsonObject.isNull("total_savings") && !jsonObject.getString(
                        "total_savings"
                    )
                        .isNullOrEmpty()
                ) {
                    tags.put(
                        "total_savings",
                        customerOrder.promoCodeDiscount?.add(
                            customerOrder.orderDiscount ?: BigDecimal.ZERO
                        )
                            ?.add(customerOrder.orderCredit ?: BigDecimal.ZERO)
                            ?.add(customerOrder.vipDiscount ?: BigDecimal.ZERO)
                            ?.multiply(BigDecimal(100))?.add(BigDecimal(jsonObject.getString("total_savings")))
                            ?.toFloat()?.roundToInt()
                    )
                } else {
                    tags.put(
                        "total_savings",
                        customerOrder.promoCodeDiscount?.add(
                            customerOrder.orderDiscount ?: BigDecimal.ZERO
                        )
                            ?.add(customerOrder.orderCredit ?: BigDecimal.ZERO)
                            ?.add(customerOrder.vipDiscount ?: BigDecimal.ZERO)
                            ?.multiply(BigDecimal(100))?.toFloat()?.roundToInt()
                    )
                }

                // Example: a subtotal of 12.50 gives 12.5 × 0.20 × 100 = 250.
                tags.put(
                    "store_savings",
                    (customerOrder.subTotal!!.toFloat() * 0.20 * 100).roundToInt()
                )
                OneSignal.sendTags(tags)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds the charge event with order-level properties and one map per order item. Nothing is
     * sent without a loaded company, and any exception is ignored.
     */
    private fun pushEvent() {
        val company = mainViewModel.company
        if (company != null) {
            try {
                val properties: HashMap<String, Any?> = HashMap()
                properties["Store_ID"] = mainViewModel.branch?.id
                properties["Store_Name"] = mainViewModel.branch?.name
                properties["Payment_Method"] = customerOrder.paymentType
                properties["Order_Type"] = customerOrder.orderType
                properties["First_Customer_Order"] = customerOrder.firstCustomerOrder
                properties["Subtotal"] = customerOrder.amount
                properties["Promo_Code_Discount_Amount"] = customerOrder.promoCodeDiscount
                properties["Promo_Code"] = customerOrder.promoCode
                properties["Order_Discount_Amount"] = customerOrder.orderDiscount
                // As in the OneSignal savings tag, the sum is null whenever promoCodeDiscount is
                // null.
                properties["Total_Savings"] = customerOrder.promoCodeDiscount?.add(
                    customerOrder.orderDiscount ?: BigDecimal.ZERO
                )
                    ?.add(customerOrder.orderCredit ?: BigDecimal.ZERO)
                    ?.add(customerOrder.vipDiscount ?: BigDecimal.ZERO)
                properties["Delivery_Charge"] = customerOrder.deliveryCharge
                properties["Driver_Tip"] = customerOrder.driverTip
                properties["Taxes"] = customerOrder.customerOrderTaxes
                properties["Card_Surcharge"] = customerOrder.surCharge
                properties["Amount"] = customerOrder.subTotal
                properties["Currency"] =
                    Util.getCompanyCurrencySymbol(company)
                properties["Customer_Order_ID"] = customerOrder.id
                properties["Device_Type"] = "ANDROID_ORDERING"
                properties["Country_ID"] =
                    company.companyLocale?.country

                properties["Company_ID"] = mainViewModel.branch?.companyId
                val mProductAttr = ArrayList<HashMap<String, Any?>>()
                customerOrder.orderItems?.let {
                    for (orderItem in it) {
                        val productCPObject = HashMap<String, Any?>()
                        productCPObject["Category_ID"] = orderItem.product?.categoryId
                        productCPObject["Product_ID"] = orderItem.product?.id
                        productCPObject["Product_Name"] = orderItem.product?.name
                        productCPObject["Quantity"] = orderItem.quantity
                        productCPObject["Price"] = orderItem.purchaseSubTotal
                        mProductAttr.add(productCPObject)
                    }
                }

                mainViewModel.clevertapDefaultInstance?.pushChargedEvent(properties, mProductAttr)
            } catch (e: java.lang.Exception) {
            }
        }
    }

    /**
     * Uses the customer emitted by mainViewModel, not the customer passed in the fragment
     * arguments. Push and WhatsApp opt-ins are always sent as true.
     */
    private fun updateUserProfile(customer: Customer) {
        val clevertap = mainViewModel.clevertapDefaultInstance
        if (clevertap != null) {
            val profileUpdate: HashMap<String, Any?> = HashMap()
            profileUpdate["Name"] = "${customer.firstName} ${customer.lastName}"
            profileUpdate["Identity"] = customer.id
            profileUpdate["Email"] = customer.email
            profileUpdate["Phone"] = customer.phone
            profileUpdate["MSG-email"] = customer.promotionEmail
            profileUpdate["MSG-push"] = true
            profileUpdate["MSG-sms"] = customer.promotionSms
            profileUpdate["MSG-whatsapp"] = true
            profileUpdate["RegistrationStartDate"] = customer.registrationDate
            profileUpdate["PreferredLanguage"] = customer.language
            profileUpdate["Country"] = customer.country
            profileUpdate["City"] = mainViewModel.branch?.city
            profileUpdate["UserType"] = customer.customerType
            clevertap.pushProfile(profileUpdate)
        }
    }

    private fun logEvent(success: Boolean = false) {
    }

    /**
     * Resolves the string and reuses the message version below.
     */
    private fun onError(resId: Int) {
        onError(getString(resId))
    }

    /**
     * Undoes the loading state from loadData: it hides progress, restores the label as the pay-now
     * text plus the order subtotal in parentheses, and enables the button. A toast is shown only
     * for a non-empty message.
     */
    private fun onError(toastMessage: String = "") {
        viewBinding.auLinearProgress.hide()
        viewBinding.tvPayBtn.text =
            String.format("%s (%s)", getString(R.string.pay_now), formatMoney(customerOrder.subTotal))
        viewBinding.btnSubmit.isEnabled = true

        if (toastMessage.isNotEmpty()) {
            showToast(toastMessage)
        }
    }

    /**
     * Ends the flow by replacing the card form with the error panel and message. Setting
     * backToCheckout makes both the back arrow and the try-again panel pop to checkout.
     */
    private fun onApiFailed(msg: String) {
        onError()
        viewBinding.lnErrorMessage.setVisible(true)
        viewBinding.tvErrorMessage.text = msg
        viewBinding.lnDuplicateIdempotencykey.setVisible(false)
        viewBinding.cardContainer.setVisible(false)
        viewBinding.btnSubmit.isEnabled = true
        viewBinding.tvTryAgain.setText(R.string.back_to_checkout)
        backToCheckout = true
        viewBinding.tvTitle.setText(R.string.failed)
    }

    /**
     * Resource version of the failure handler, used where only an error string id is available.
     */
    private fun onApiFailed(id: Int) {
        onApiFailed(getString(id))
    }

    /**
     * Logs the Facebook add-payment-info event with success as 1 or 0, but only when the Facebook
     * SDK is initialised.
     */
    private fun logAddPaymentInfoEvent(success: Boolean) {
        val params = Bundle()
        params.putInt("fb_success", if (success) 1 else 0)
        if (FacebookSdk.isInitialized()) {
            AppEventsLogger.newLogger(requireActivity())
                .logEvent("fb_mobile_add_payment_info", params)
        }
    }

    /**
     * Logs Firebase's standard add-payment-info event, with success stored as 1 or 0.
     */
    private fun logAddPaymentInfoFirebaseEvent(success: Boolean) {
        val bundle = Bundle()
        bundle.putInt("add_payment_info_success", if (success) 1 else 0)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_PAYMENT_INFO, bundle)
    }

    /**
     * Tracks a payment-info-added event with device, country and company. It is skipped without a
     * company, and exceptions are ignored.
     */
    private fun pushEventAddPaymentInfo() {
        val company = mainViewModel.company
        if (company != null) {
            try {
                val properties: HashMap<String, Any?> = HashMap()
                properties["Device_Type"] = "ANDROID_ORDERING"
                properties["Country_ID"] =
                    company.companyLocale?.country

                properties["Company_ID"] = company.id
                Util.trackEvent(
                    mainViewModel.clevertapDefaultInstance,
                    "PAYMENT_INFO_ADDED",
                    properties
                )
            } catch (e: java.lang.Exception) {
            }
        }
    }

    /**
     * Records on the server the link between the app customer and the new Stripe customer. Only
     * after that succeeds is the payment method attached to that Stripe customer.
     */
    private fun createStripeUser(
        customer: Customer,
        stripeCustomerId: String,
        stripePaymentMethod: StripePaymentMethod
    ) {
        viewModel.createStripeUser(
            StripeUser(
                customer.id,
                stripeCustomerId
            )
        ).observe(owner) { res ->
            if (res.isSuccess) {
                createStripeCustomerPaymentMethod(
                    stripePaymentMethod,
                    stripeCustomerId
                )
            } else if (res.isError) {
                logEvent()
                onApiFailed(
                    (res.error?.message ?: getString(R.string.stripe_payment_error))
                            + "\n" + "-createStripeUser -" + res.code
                )
            }
        }
    }

    /**
     * Starts the branch for customers with no stored Stripe customer: createStripeCustomer, then
     * createStripeUser, then createStripeCustomerPaymentMethod, then createPaymentIntent.
     */
    private fun createStripeCustomer(stripePaymentMethod: StripePaymentMethod) {
        val stripeCustomer = StripeCustomer()
        stripeCustomer.email = customer.email
        stripeCustomer.paymentMethodID = paymentMethod!!.id
        viewModel.createCustomer(stripeCustomer)
            .observe(owner) { res ->
                if (res.isSuccess && res.data?.id != null) {
                    createStripeUser(
                        customer,
                        res.data!!.id!!,
                        stripePaymentMethod
                    )
                } else if (res.isError) {
                    logEvent()
                    onApiFailed(
                        (res.error?.message ?: getString(R.string.stripe_payment_error))
                                + "\n" + "-createCustomer -" + res.code
                    )
                }
            }
    }

    /**
     * Inflates without attaching to the container; the fragment manager adds the returned root
     * view itself.
     */
    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentAddCardStripeBinding =
        FragmentAddCardStripeBinding.inflate(inflater, container, false)

    /**
     * Binds to a view that already exists, without inflating a new one.
     */
    override fun bindViewBinding(view: View): FragmentAddCardStripeBinding =
        FragmentAddCardStripeBinding.bind(view)
}
