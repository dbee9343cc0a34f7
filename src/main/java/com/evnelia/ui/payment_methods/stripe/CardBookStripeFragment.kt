/*
 * Shows the customer's saved Stripe cards for the current order and lets them select, delete or
 * add a card, then pays with the selected one. Pay Now first reloads the branch and checks that it
 * accepts this order type, optionally confirms a pre-order time slot, then asks the backend for a
 * payment intent and confirms it through the Stripe SDK. The result comes back in
 * onActivityResult, which either moves to order confirmation after sending analytics or switches
 * the screen into a failed state. Stripe must be set up in initView (initStripe) before
 * confirmPayment or onActivityResult run, because both use the stripe instance and connectAccount
 * it sets.
 */
package com.evnelia.ui.payment_methods.stripe

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.onesignal.OneSignal
import com.evnelia.R
import com.evnelia.core.network.result.Resource
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentCardBookStripeBinding
import com.evnelia.extentions.formatMoney
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.showToast
import com.evnelia.models.Branch
import com.evnelia.models.Company
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder
import com.evnelia.models.payment.stripe.PaymentIntent
import com.evnelia.models.payment.stripe.StripePaymentMethod
import com.evnelia.utils.Log
import com.evnelia.utils.Util
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentAuthConfig
import com.stripe.android.PaymentConfiguration
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.StripeIntent
import org.json.JSONObject
import org.koin.android.ext.android.get
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Receives card taps from CardBookStripeAdapter through onItemClick; the adapter's delete flag
 * decides whether a tap deletes the card or selects it.
 */
class CardBookStripeFragment : BaseNavFragment<StripeViewModel, FragmentCardBookStripeBinding>(),
    CardBookStripeAdapter.OnItemClickListener {
    private val args: CardBookStripeFragmentArgs by navArgs()
    /**
     * Assigned only in initStripe; confirmPayment and onActivityResult throw if they run before
     * it.
     */
    private lateinit var stripe: Stripe
    private lateinit var customerOrder: CustomerOrder
    private var adapter: CardBookStripeAdapter? = null
    private var isLoading = false
    /**
     * Set in initStripe and passed again to confirmPayment, so the confirmation uses the same
     * account as the Stripe client.
     */
    private var connectAccount: String? = null
    /**
     * The card that Pay Now charges; null blocks payment with a toast, and it is reset to the
     * first card each time the list is rebuilt.
     */
    private var stripePaymentMethod: StripePaymentMethod? = null
    /**
     * Becomes true once refreshGetApiFailed shows the failed state; from then on back and
     * try-again pop to the checkout screen instead of going up one step.
     */
    private var backToCheckout = false

    /**
     * Scoped to the main_navigation graph, so every fragment in that graph that asks for it this
     * way gets the same StripeViewModel instance.
     */
    override val viewModel: StripeViewModel by navGraphViewModels(R.id.main_navigation) {
        StripeViewModel.Factory(get(), get(), get())
    }

    override fun initView() {
        super.initView()
        customerOrder = args.customerOrder
        // Uses the list cached on mainViewModel, so cards loaded earlier show at once without a
        // network call.
        setCardRecyclerView(mainViewModel.stripePaymentMethods)
        setLoading(false)
        // Runs last because it needs the navigation args, and it must finish before any payment
        // can be confirmed.
        initStripe()
    }

    override fun initListeners() {
        super.initListeners()
        viewBinding.ivBack.setOnClickListener {
            // After a payment failure the screen skips any screens in between and returns straight
            // to checkout.
            if (backToCheckout) {
                popBackStack(R.id.checkoutFragment, false)
            } else navigateUp()
        }
        // Try again reuses the back button's logic, so it also respects backToCheckout.
        viewBinding.cvTryAgain.setOnClickListener {
            viewBinding.ivBack.performClick()
        }
        viewBinding.tvViewLastOrder.setOnClickListener { }
        viewBinding.tvProcessNewOrder.setOnClickListener { }
        // Toggles the adapter between select mode and delete mode and relabels the toolbar as Done
        // or Edit to match.
        viewBinding.pfEditToolbar.setOnClickListener {
            adapter!!.delete = !adapter!!.delete
            viewBinding.pfEditToolbar.text =
                if (adapter!!.delete) getString(R.string.done) else getString(R.string.edit)
        }
        // Nothing is charged here; the branch is checked first, and only then is a payment intent
        // created.
        viewBinding.btnPayNow.setOnClickListener {
            when (stripePaymentMethod != null) {
                true -> checkBranchOpen()
                false -> showToast("Select card first")
            }
        }
        // Forwards the same payment method, order, customer and branch args so the add-card screen
        // can come back with the same context.
        viewBinding.btnAddCard.setOnClickListener {
            navigate(
                CardBookStripeFragmentDirections.actionToAddCardStripeFragment(
                    args.paymentMethod,
                    customerOrder,
                    args.customer,
                    args.branch
                )
            )
        }
    }

    /**
     * Relies on the adapter's items being StripePaymentMethod instances; the cast throws
     * otherwise.
     */
    override fun onItemClick(position: Int, delete: Boolean) {
        val paymentMethod: StripePaymentMethod =
            adapter!!.items[position] as StripePaymentMethod
        when (delete) {
            true -> {
                // Deletes by both the backend record id and the Stripe payment method id; on
                // success the list is reloaded from the server.
                viewModel.deletePaymentMethod(
                    paymentMethod.id,
                    paymentMethod.paymentMethodID
                )
                    .observe(owner) {
                        when {
                            it.isLoading -> setLoading(true)
                            it.isSuccess -> {
                                // Cleared before the reload so a deleted card can't stay selected;
                                // setCardRecyclerView then selects the first remaining card.
                                stripePaymentMethod = null
                                findPaymentMethods()
                            }
                            it.isError -> onError(R.string.delete_error)
                        }
                    }
            }

            else -> {
                // Selecting only records the card; no request is made until Pay Now.
                stripePaymentMethod = paymentMethod
            }
        }
    }

    /**
     * Loads the cards for the Stripe customer id from the args, filtered by the payment method id
     * when one is present.
     */
    private fun findPaymentMethods() {
        val paymentMethodId: Int? = args.paymentMethod?.id
        val stripeCustomerId: String = args.stripeCustomerId
        viewModel.findPaymentMethods(stripeCustomerId, paymentMethodId).observe(owner) {
            when {
                // Success and error both rebuild the list; on error data is usually absent, so the
                // list falls back to the empty state.
                it.isSuccess || it.isError -> {
                    setLoading(false)
                    val methods = it.data as List<StripePaymentMethod>?
                    setCardRecyclerView(methods)
                }
            }
        }
    }

    /**
     * Builds a new adapter on every call instead of updating the old one, carrying over only the
     * delete-mode flag.
     */
    private fun setCardRecyclerView(stripePaymentMethods: List<StripePaymentMethod>?) {
        // With no cards, the edit toggle and Pay Now are hidden, leaving only add card.
        val isEmpty = stripePaymentMethods.isNullOrEmpty()
        viewBinding.pfEditToolbar.setVisible(!isEmpty)
        viewBinding.btnPayNow.setVisible(!isEmpty)
        val items: List<StripePaymentMethod> = stripePaymentMethods ?: emptyList()
        // Elvis binds looser than &&, so the right side reads false && ..., and the result is the
        // previous adapter's delete flag, or false when there was no adapter yet.
        val isEdit: Boolean = adapter?.delete ?: false && !items.isNullOrEmpty()
        adapter = CardBookStripeAdapter(
            this,
            ArrayList(items)
        ).apply {
            delete = isEdit
        }
        // The first row is highlighted, and the next line makes the selected card match it; with
        // an empty list both are empty or null.
        adapter?.setSelected(0)
        stripePaymentMethod = items.firstOrNull()
        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        viewBinding.pfEditToolbar.text =
            if (adapter!!.delete) getString(R.string.done) else getString(R.string.edit)
        // Stores a copy in the shared view model so initView can restore the same list later.
        mainViewModel.stripePaymentMethods = ArrayList(items)
    }

    /**
     * Fetches the branch fresh with the second argument false, so the open or closed decision uses
     * current data.
     */
    private fun checkBranchOpen() {
        setLoading(true)
        val liveData = viewModel.getBranch(args.branch.id, false)
        // Observed with the fragment as lifecycle owner and an explicit observer object, so the
        // observer can remove itself.
        liveData.observe(this, object : Observer<Resource<Branch>> {
            override fun onChanged(resource: Resource<Branch>) {
                // Detaches after the first non-loading result, so later emissions from the same
                // LiveData can't start a second payment.
                if (!resource.isLoading) {
                    // Remove observer
                    liveData.removeObserver(this)
                }
                if (resource.isError) onError(R.string.response_error)
                if (resource.isSuccess) checkStatus(resource.data!!)
            }
        })
    }

    /**
     * Picks the payment path from the branch flags and the order's timing.
     */
    private fun checkStatus(branch: Branch) {
        // The branch must be active, online and not archived; otherwise the order is rejected
        // before any order-type checks.
        val active = branch.active &&
                !branch.offline &&
                !branch.archive
        if (active) {
            val orderType: String? = customerOrder.orderType
            val canOrderWithNow: Boolean = Util.canOrderWithOrderType(branch, orderType, "NOW")
            val canOrderWithLater: Boolean = Util.canOrderWithOrderType(branch, orderType, "LATER")
            // An immediate order needs NOW allowed for its order type, and a pre-order needs
            // LATER; any other case, such as a pre-order when only NOW is allowed, reports the
            // location as closed.
            when {
                canOrderWithNow && !customerOrder.preOrdered -> {
                    createPaymentIntent(stripePaymentMethod!!)
                }
                canOrderWithLater && customerOrder.preOrdered -> {
                    // A pre-order with a chosen time slot must reserve that slot before charging;
                    // without a slot it is charged directly.
                    when (args.preOrderTimeSlot != null) {
                        true -> {
                            confirmPreOrderTimeSlot(stripePaymentMethod!!)
                        }
                        false -> {
                            createPaymentIntent(stripePaymentMethod!!)
                        }
                    }
                }
                else -> onError(R.string.location_is_closed)
            }
        } else {
            onError(R.string.text_not_accepting_orders)
        }
    }

    /**
     * Asks the backend to confirm the time slot for this customer; payment goes ahead only when
     * the response data is true.
     */
    private fun confirmPreOrderTimeSlot(stripePaymentMethod: StripePaymentMethod) {
        viewModel.confirmPreOrderTimeSlot(
            args.customer.id,
            args.preOrderTimeSlot!!
        ).observe(
            owner
        ) {
            when {
                it.isSuccess -> {
                    // A false or null answer means the slot is taken, so loading stops and a
                    // dialog tells the user.
                    when (it.data) {
                        true -> createPaymentIntent(stripePaymentMethod)
                        else -> {
                            onError()
                            showTimeSlotNotAvailableDialog()
                        }
                    }
                }
                // A failed request switches to the failed screen rather than showing a toast.
                it.isError -> refreshGetApiFailed(R.string.stripe_payment_error)
            }
        }
    }

    /**
     * Builds the backend payment intent request from the order and args, then confirms it with
     * Stripe when the response carries a client secret.
     */
    private fun createPaymentIntent(stripePaymentMethod: StripePaymentMethod) {
        val subTotal: BigDecimal = customerOrder.subTotal!!
        // Stripe amounts are in the currency's smallest unit, so the subtotal is scaled by 100.
        val amount: BigDecimal = subTotal.multiply(BigDecimal("100"))
        val paymentIntent = PaymentIntent().apply {
            // Rounds to whole units with banker's rounding: 12.345 becomes 1234.5 and rounds to
            // 1234, while 12.355 becomes 1235.5 and rounds to 1236.
            this.amount = amount.setScale(0, RoundingMode.HALF_EVEN).toBigInteger().toString()
            date = customerOrder.orderDate
            paymentMethodID = args.paymentMethod?.id
            customerID = customerOrder.customerId
            customerOrderID = customerOrder.transId
            stripeCustomerID = args.stripeCustomerId
            this.stripePaymentMethod = stripePaymentMethod.id
        }
        // Waits for the first non-loading result and treats any result without a client secret as
        // a failure, even a success.
        viewModel.createPaymentIntent(paymentIntent).observe(owner) {
            when {
                !it.isLoading -> {
                    val intent = it.data as PaymentIntent?
                    when {
                        it.isSuccess && intent?.clientSecret != null -> {
                            confirmPayment(stripePaymentMethod, intent)
                        }
                        else -> {
                            Log.d(it.error.toString())
                            refreshGetApiFailed(R.string.stripe_payment_error)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the Stripe keys from the payment method's integration params by key name, then sets up
     * the SDK and 3-D Secure 2 UI.
     */
    private fun initStripe() {
        val stripePaymentMethodParams =
            args.paymentMethod?.paymentMethodIntegration?.paymentMethodIntegrationParams
        // The public key is required; the non-null assertion below throws if the param is missing.
        val publicKey: String? = stripePaymentMethodParams?.find {
            it?.key == "public_api_key"
        }?.value
        connectAccount = stripePaymentMethodParams?.find {
            it?.key == "connect_account"
        }?.value
        val accountType: String? = stripePaymentMethodParams?.find {
            it?.key == "account_type"
        }?.value
        // For an account_type of express the connect account is dropped, so the client and the
        // confirmation run without a Stripe account id.
        connectAccount = if (accountType == "express") null else connectAccount

        // Sets the global configuration first; the Stripe client below takes its publishable key
        // back from that configuration.
        PaymentConfiguration.init(requireActivity(), publicKey!!, connectAccount)

        stripe = Stripe(
            requireActivity(),
            PaymentConfiguration.getInstance(requireActivity()).publishableKey,
            connectAccount
        )
        //Styling PaymentAuthUiCustomization
        val labelCustomization = PaymentAuthConfig.Stripe3ds2LabelCustomization.Builder()
            .setTextFontSize(12)
            .build()
        val uiCustomization = PaymentAuthConfig.Stripe3ds2UiCustomization.Builder()
            .setLabelCustomization(labelCustomization)
            .build()
        // Applies a global 3-D Secure 2 config with a timeout value of 5 and the smaller label
        // font.
        PaymentAuthConfig.init(
            PaymentAuthConfig.Builder()
                .set3ds2Config(
                    PaymentAuthConfig.Stripe3ds2Config.Builder()
                        .setTimeout(5)
                        .setUiCustomization(
                            uiCustomization
                        )
                        .build()
                ).build()
        )
    }

    /**
     * Launches Stripe's confirmation, including any 3-D Secure challenge, with the fragment as
     * host; the outcome arrives in onActivityResult, not as a return value.
     */
    private fun confirmPayment(
        paymentMethod: StripePaymentMethod,
        paymentIntent: PaymentIntent
    ) {
        val confirmPaymentIntentParams =
            ConfirmPaymentIntentParams.createWithPaymentMethodId(
                paymentMethod.id,
                paymentIntent.clientSecret!!
            )
        // Confirm the payment
        stripe.confirmPayment(this, confirmPaymentIntentParams, connectAccount)
    }

    /**
     * Hands the activity result to the Stripe client, which reports the confirmed intent or an
     * error through the callback built here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val stripeResultCallback = object : ApiResultCallback<PaymentIntentResult> {
            override fun onSuccess(result: PaymentIntentResult) {
                val status = result.intent.status
                // RequiresCapture means the card was authorized but not yet captured, and it
                // counts as a successful payment, the same as Succeeded.
                val requiresCapture = status == StripeIntent.Status.RequiresCapture
                if (status == StripeIntent.Status.Succeeded || requiresCapture) {
                    goToOrderConfirmation(customerOrder)
                } else {
                    // Any other status is a failure; Stripe's own error message is shown when it
                    // is non-blank, and the generic payment error otherwise.
                    val lastPaymentError = result.intent.lastPaymentError
                    val errorMessage = lastPaymentError?.message
                    if (!errorMessage.isNullOrBlank()) {
                        refreshGetApiFailed(errorMessage)
                    } else {
                        refreshGetApiFailed(R.string.stripe_payment_error)
                    }
                }
            }

            override fun onError(e: Exception) {
                val errorResId: Int = viewModel.getErrorResId(e)
                refreshGetApiFailed(errorResId)
            }
        }
        // The callback runs only when the Stripe client recognizes the request code as its own
        // payment result.
        stripe.onPaymentResult(requestCode, data, stripeResultCallback)
    }

    /**
     * Sends analytics and push tags for the completed order, then navigates to confirmation, so
     * these calls run once per successful payment.
     */
    private fun goToOrderConfirmation(customerOrder: CustomerOrder) {
        // The profile update waits on the onCustomer LiveData and is tied to this fragment's
        // lifecycle.
        if (mainViewModel.clevertapDefaultInstance != null) {
            pushEvent()
            mainViewModel.onCustomer.observe(this) {
                if (it != null) {
                    updateUserProfile(it)
                }
            }
        }

        // Push tags are sent only when Util.sendDataTagsOneSignal approves the stored customer;
        // the purchase outcome below is sent in every case.
        val customer = mainViewModel.prefs.customer
        if (Util.sendDataTagsOneSignal(customer)) {
            sendTagsOneSignal()
        }
        sendOutcomeOneSignal()
        setLoading(false)
        navigate(
            CardBookStripeFragmentDirections.actionToConfirmationFragment(
                false,
                args.branch,
                customerOrder,
                args.customer,
                true
            )
        )
    }

    // Sum of all discounts and credit, or null when there is no promo code discount
    private fun getDiscountTotal(): BigDecimal? {
        // The promo discount anchors the chain and missing parts count as zero: promo 2.00, order
        // discount null, credit 1.50, vip null gives 3.50.
        return customerOrder.promoCodeDiscount
            ?.add(customerOrder.orderDiscount ?: BigDecimal.ZERO)
            ?.add(customerOrder.orderCredit ?: BigDecimal.ZERO)
            ?.add(customerOrder.vipDiscount ?: BigDecimal.ZERO)
    }

    /**
     * Records the purchase in cents as a float; a missing subtotal or any error is only printed.
     */
    private fun sendOutcomeOneSignal() {
        try {
            val subTotal: BigDecimal = customerOrder.subTotal!!
            OneSignal.sendOutcomeWithValue("Purchase", subTotal.toFloat() * 100)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the device's current tags asynchronously and writes back updated running totals inside
     * the callback.
     */
    private fun sendTagsOneSignal() {
        OneSignal.getTags { tags: JSONObject? ->
            try {
                val data = JSONObject()
                // A missing or empty purchase tag starts the counter at 1; otherwise the stored
                // count is increased by one.
                if (tags == null || tags.isNull("purchase") || tags.getString("purchase")
                        .isEmpty()
                ) {
                    data.put("purchase", 1)
                } else {
                    val purchase: Int = tags.getInt("purchase")
                    data.put("purchase", purchase + 1)
                }
                val subTotal: BigDecimal = customerOrder.subTotal!!
                // Converts the subtotal to cents; 12.50 gives 1250, and a stored amount_spent of
                // 2000 then becomes 3250.
                val subTotalF = (subTotal.toFloat() * 100).roundToInt()
                if (tags == null || tags.isNull("amount_spent")
                    || tags.getString("amount_spent").isEmpty()
                ) {
                    data.put("amount_spent", subTotalF)
                } else {
                    val amountSpent: Int = tags.getInt("amount_spent")
                    data.put("amount_spent", subTotalF + amountSpent)
                }
                data.put("first_customer_order", customerOrder.firstCustomerOrder)
                val parser = SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault()
                )
                // Expects the order date as yyyy-MM-dd HH:mm:ss; a parse failure throws and the
                // outer catch skips the whole tag update, and the stored time is in epoch seconds.
                val date: Date? = parser.parse(customerOrder.orderDate)
                data.put("last_order", date?.time?.div(1000))
                data.put("region", mainViewModel.branch?.city)
                data.put("promo_code", customerOrder.promoCode)
                // Savings are in cents, so 3.50 of discounts is sent as 350.
                val totalSavings: BigDecimal? = getDiscountTotal()?.multiply(BigDecimal(100))
                data.put("savings", totalSavings?.toFloat()?.roundToInt())
                data.put("last_location", customerOrder.location)
                var total: BigDecimal? = totalSavings
                // Adds the stored total_savings to this order's savings, so 350 plus a stored 500
                // gives 850; when this order has no savings the total stays null.
                if (tags != null && !tags.isNull("total_savings")
                    && !tags.getString("total_savings")
                        .isEmpty()
                ) {
                    total = totalSavings?.add(BigDecimal(tags.getString("total_savings")))
                }
                data.put("total_savings", total?.toFloat()?.roundToInt())
                // Sent as 20 percent of the subtotal in cents: 12.50 gives 250.
                val storeSavings: BigDecimal = customerOrder.subTotal!!
                data.put(
                    "store_savings",
                    (storeSavings.toFloat() * 0.2 * 100).roundToInt()
                )
                OneSignal.sendTags(data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds a charged event from the order totals plus one map per order item and sends it only
     * when a company is loaded; any exception thrown while building or sending it is caught and
     * ignored.
     */
    private fun pushEvent() {
        val company: Company? = mainViewModel.company
        if (company != null) {
            try {
                val chargeDetails = HashMap<String, Any?>()
                val branch: Branch? = mainViewModel.branch
                chargeDetails["Store_ID"] = branch?.id
                chargeDetails["Store_Name"] = branch?.name
                chargeDetails["Payment_Method"] = customerOrder.paymentType
                chargeDetails["Order_Type"] = customerOrder.orderType
                chargeDetails["First_Customer_Order"] = customerOrder.firstCustomerOrder
                chargeDetails["Subtotal"] = customerOrder.amount
                chargeDetails["Promo_Code_Discount_Amount"] = customerOrder.promoCodeDiscount
                chargeDetails["Promo_Code"] = customerOrder.promoCode
                chargeDetails["Order_Discount_Amount"] = customerOrder.orderDiscount
                chargeDetails["Total_Savings"] = getDiscountTotal()
                chargeDetails["Delivery_Charge"] = customerOrder.deliveryCharge
                chargeDetails["Driver_Tip"] = customerOrder.driverTip
                chargeDetails["Taxes"] = customerOrder.customerOrderTaxes
                chargeDetails["Card_Surcharge"] = customerOrder.surCharge
                chargeDetails["Amount"] = customerOrder.subTotal
                chargeDetails["Currency"] = Util.getCompanyCurrencySymbol(company)
                chargeDetails["Customer_Order_ID"] = customerOrder.id
                chargeDetails["Device_Type"] = "ANDROID_ORDERING"
                chargeDetails["Country_ID"] = company.companyLocale?.country
                chargeDetails["Company_ID"] = branch?.companyId
                // Each item carries its category, product id and name, quantity and purchase
                // subtotal; an order without items sends an empty list.
                val items = ArrayList<HashMap<String, Any?>>()
                customerOrder.orderItems?.forEach {
                    val item = HashMap<String, Any?>()
                    item["Category_ID"] = it.product?.categoryId
                    item["Product_ID"] = it.product?.id
                    item["Product_Name"] = it.product?.name
                    item["Quantity"] = it.quantity
                    item["Price"] = it.purchaseSubTotal
                    items.add(item)
                }
                mainViewModel.clevertapDefaultInstance?.pushChargedEvent(chargeDetails, items)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Pushes the customer's identity, contact details and messaging preferences; push and WhatsApp
     * messaging are always set to true.
     */
    private fun updateUserProfile(customer: Customer) {
        if (mainViewModel.clevertapDefaultInstance != null) {
            val profileUpdate = HashMap<String, Any?>()
            // Joins first and last name with one space.
            profileUpdate["Name"] = customer.firstName + " " + customer.lastName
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
            mainViewModel.clevertapDefaultInstance?.pushProfile(profileUpdate)
        }
    }

    /**
     * The only place that toggles the pay button and spinner; every success or error path ends
     * here with false.
     */
    private fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        viewBinding.btnPayNow.isEnabled = !isLoading
        // While loading, the pay label is cleared and the spinner shows; afterwards the label
        // shows the pay text with the formatted subtotal.
        if (isLoading) {
            viewBinding.circularProgress.show()
            viewBinding.tvTitlePay.text = ""
        } else {
            viewBinding.circularProgress.hide()
            viewBinding.tvTitlePay.text =
                String.format(
                    "%s (%s)",
                    getString(R.string.pay_now),
                    formatMoney(customerOrder.subTotal)
                )
        }
    }

    /**
     * Resolves the string resource and shows it as a toast.
     */
    private fun onError(msgId: Int) {
        onError(getString(msgId))
    }

    /**
     * The default empty message only stops loading, without a toast, as used when a time slot is
     * unavailable.
     */
    private fun onError(msg: String = "") {
        setLoading(false)
        if (msg.isNotEmpty()) {
            showToast(msg)
        }
    }

    /**
     * Resolves the string resource and shows it on the failed screen.
     */
    private fun refreshGetApiFailed(msgId: Int) {
        refreshGetApiFailed(getString(msgId))
    }

    /**
     * Switches the screen to the failed state: shows the error panel and message, relabels
     * try-again as back to checkout, and hides the edit toggle.
     */
    private fun refreshGetApiFailed(msg: String) {
        setLoading(false)
        viewBinding.lnErrorMessage.visibility = View.VISIBLE
        viewBinding.tvErrorMessage.text = msg
        viewBinding.tvTryAgain.setText(R.string.back_to_checkout)
        // Read by the back button listener, so after this point back and try-again return to
        // checkout.
        backToCheckout = true
        viewBinding.tvTitle.setText(R.string.failed)
        viewBinding.pfEditToolbar.setVisible(false)
    }

    /**
     * Inflates without attaching, leaving the fragment framework to add the view to the container.
     */
    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentCardBookStripeBinding {
        return FragmentCardBookStripeBinding.inflate(inflater, container, false)
    }

    /**
     * Binds to a view that is already inflated instead of inflating a new one.
     */
    override fun bindViewBinding(view: View): FragmentCardBookStripeBinding {
        return FragmentCardBookStripeBinding.bind(view)
    }
}
