/*
 * Shows the final order summary and runs the submit flow that creates the customer order and
 * starts any card payment. initView reads navigation args and shared state from mainViewModel and
 * picks the payment mode flags. It then loads the customer's past orders, after which setValue
 * fills in the price breakdown and total. A tap on either submit button runs a chain of observed
 * LiveData calls: re-fetch the branch, check it is open, check the transaction id is unused, maybe
 * confirm a pre-order slot, then create the order. After that, non-card orders go to confirmation,
 * while card orders pass an idempotency-key check and then a Stripe, Google Pay or CHECKOUT flow.
 * customerOrder is shared, mutable state along this chain, and setLoading, onError and onApiFailed
 * drive the button and error views.
 */
package com.evnelia.ui.order_summary

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.navigation.navGraphViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.onesignal.OneSignal
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentOrderSummaryBinding
import com.evnelia.databinding.ItemPaymentSummaryBinding
import com.evnelia.extentions.disableFor
import com.evnelia.extentions.formatMoney
import com.evnelia.extentions.isNotZero
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.showToast
import com.evnelia.models.Basket
import com.evnelia.models.Branch
import com.evnelia.models.Company
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder
import com.evnelia.models.IdempotencyKey
import com.evnelia.models.PaymentMethod
import com.evnelia.models.PreOrderTimeSlot
import com.evnelia.models.ShoppingCart
import com.evnelia.models.payment.stripe.PaymentIntent
import com.evnelia.models.payment.stripe.StripeCustomer
import com.evnelia.models.payment.stripe.StripePaymentMethod
import com.evnelia.models.payment.stripe.StripeUser
import com.evnelia.repos.BranchRepository
import com.evnelia.repos.OrdersRepository
import com.evnelia.repos.PaymentRepository
import com.evnelia.ui.basket.BasketAdapter
import com.evnelia.utils.DateUtil
import com.evnelia.utils.OrderType
import com.evnelia.utils.PaymentType
import com.evnelia.utils.ShakeHelper
import com.evnelia.utils.Util
import com.stripe.android.PaymentConfiguration
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import org.json.JSONObject
import org.koin.android.ext.android.getKoin
import java.math.BigDecimal
import java.math.BigDecimal.ZERO
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Each step of the submit chain observes the LiveData returned by the view model and starts the
 * next step from inside that observer. Moving a call outside its observer would run it before the
 * previous result exists. Failures stop the chain through onError, which shows a toast, or
 * onApiFailed, which shows the error panel.
 */
class OrderSummaryFragment :
    BaseNavFragment<OrderSummaryViewModel, FragmentOrderSummaryBinding>() {
    /**
     * The args supply the branch, customer, customerOrder, optional pre-order slot and the Google
     * Pay and payment element flags, all read once in initView.
     */
    private val args: OrderSummaryFragmentArgs by navArgs()
    /**
     * The view model is scoped to the main_navigation graph, so it outlives this fragment while
     * the user moves between screens in that graph. Its three repositories come from the Koin root
     * scope.
     */
    override val viewModel by navGraphViewModels<OrderSummaryViewModel>(R.id.main_navigation) {
        OrderSummaryViewModel.Factory(
            getKoin().scopeRegistry.rootScope.get<OrdersRepository>(),
            getKoin().scopeRegistry.rootScope.get<PaymentRepository>(),
            getKoin().scopeRegistry.rootScope.get<BranchRepository>()
        )
    }

    /**
     * These lateinit fields are assigned only in initView. Any method that reads them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var company: Company
    private lateinit var basket: Basket
    private lateinit var branch: Branch
    private lateinit var customer: Customer
    /**
     * customerOrder starts as the navigation arg. setValue overwrites its subTotal, and
     * getLastOrderDate and findIdempotencyKeys replace it with the order returned by the server.
     * Later steps therefore see whichever copy was set last.
     */
    private lateinit var customerOrder: CustomerOrder
    private lateinit var shoppingCart: ShoppingCart
    /**
     * paymentType is the toString of a nullable value, so a missing payment method gives the text
     * "null". That text matches no case in initView and leads to the submit_order label.
     */
    private lateinit var paymentType: String
    private var preOrderTimeSlot: PreOrderTimeSlot? = null
    private var paymentMethod: PaymentMethod? = null

    /**
     * isCard treats isStripe, isPayPal or isCheckOut as a card payment. That choice decides
     * whether the order is created as PENDING and which error path runs.
     */
    private var isPayPal: Boolean = false
    private var isStripe: Boolean = false
    private var isCheckOut: Boolean = false
    private var isGooglePay: Boolean = false
    private var isPaymentElement: Boolean = false

    /**
     * paymentSheet is built only when isPaymentElement is set. googlePayLauncher is built only
     * when isGooglePay is set and a public key exists. Using either one outside those cases
     * throws.
     */
    private lateinit var paymentSheet: PaymentSheet
    private lateinit var googlePayLauncher: GooglePayPaymentMethodLauncher


    /**
     * backToHome is set by onApiFailed and decides where tvTryAgain navigates.
     */
    private var backToHome = false
    private var isLoading = false
    /**
     * submitButtonLabel holds the button text while the loading state blanks the button.
     */
    private var submitButtonLabel = ""

    override fun initView() {
        super.initView()
        // The !! throws if mainViewModel has no company at this point.
        this.company = mainViewModel.company!!
        this.basket = mainViewModel.basket
        this.branch = args.branch
        this.preOrderTimeSlot = args.preOrderTimeSlot
        this.customer = args.customer
        this.customerOrder = args.customerOrder
        this.isGooglePay = args.isGooglePay
        this.isPaymentElement = args.isPaymentElement
        this.paymentMethod = basket.paymentMethod
        this.shoppingCart = mainViewModel.shoppingCart
        this.paymentType = paymentMethod?.paymentType.toString()

        // Only one of the two buttons is shown; both start the same getBranch chain in
        // initListeners.
        if (isGooglePay) {
            viewBinding.btnGooglePay.lnGooglePay.setVisible(true)
            viewBinding.btnSubmitOrder.setVisible(false)
        } else {
            viewBinding.btnGooglePay.lnGooglePay.setVisible(false)
            viewBinding.btnSubmitOrder.setVisible(true)
        }

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        viewBinding.recyclerView.adapter = BasketAdapter(
            basket.items,
            showQuantity = true,
            showPrice = true
        )

        // The duplicate-payment panel stays hidden until createChargeCard finds existing
        // idempotency keys.
        viewBinding.lnDuplicateIdempotencykey.setVisible(false)

        if (customerOrder.specialInstructions.isNullOrBlank()) {
            viewBinding.instructionContainer.visibility = GONE
        } else {
            viewBinding.instructionContainer.visibility = VISIBLE
            viewBinding.instructionContainer.visibility = VISIBLE
            viewBinding.tvInstructionTitle.text =
                Util.capitalize(getString(R.string.special_instruction))
            viewBinding.tvInstruction.text = customerOrder.specialInstructions
        }

        // For GROCERYPORTAL companies the instructions are hidden even when present, which
        // overrides the branch just above.
        if (company.companyType == "GROCERYPORTAL") {
            viewBinding.instructionContainer.visibility = GONE
        }

        // The payment element path also sets isStripe, so isCard is true and the order is created
        // as PENDING. The PaymentSheet is built here with onPaymentSheetResult as its callback.
        if (isPaymentElement) {
            isStripe = true
            viewBinding.tvSubmitBtn.text = getString(R.string.continue_with_payment)
            paymentSheet = PaymentSheet(this, ::onPaymentSheetResult)
            initPaymentElement()
        } else {
            // Example: paymentType "CARD" with processor "STRIPE" sets isStripe and the label
            // pay_by_card. "CARD" with any other processor name leaves every card flag false, so
            // that order is handled like a cash order.
            viewBinding.tvSubmitBtn.text =
                if (paymentType == "CARD" || paymentType == "PAYPAL UP") {
                    val processorName =
                        basket.paymentMethod?.paymentMethodIntegration?.processorName
                    if (processorName == "STRIPE") {
                        isStripe = true
                        getString(R.string.pay_by_card)
                    } else if (processorName == "CHECKOUT") {
                        isCheckOut = true
                        getString(R.string.pay_by_card)
                    } else {
                        getString(R.string.submit_order)
                    }
                } else {
                    getString(R.string.submit_order)
                }
        }

        // The surcharge row appears only for CARD orders whose surcharge is non-zero.
        if (customerOrder.paymentType == "CARD") {
            if (customerOrder.surCharge.isNotZero()) {
                viewBinding.lnSurCharge.visibility = VISIBLE
                viewBinding.tvSurCharge.text = formatMoney(customerOrder.surCharge)
            } else {
                viewBinding.lnSurCharge.visibility = GONE
            }
        } else {
            viewBinding.lnSurCharge.visibility = GONE
        }

        // The time title uses the order type's string resource. customerOrder.orderType!! throws
        // if the type is null.
        viewBinding.tvDelivery.text = customerOrder.orderTime
        viewBinding.tvTitleTime.text = Util.capitalize(
            getString(
                R.string.order_summary_time,
                getString(OrderType.toStringResId(customerOrder.orderType!!))
            )
        )

        // The totals are filled in asynchronously once the customer's order history has loaded.
        checkFirstCustomerOrder()

        // The Google Pay button stays disabled until onGooglePayReady reports true. The payment
        // type label is forced to Google Pay whatever paymentType holds.
        if (isGooglePay) {
            viewBinding.btnGooglePay.lnGooglePay.isEnabled = false
            initGooglePay()
            viewBinding.tvPaymentType.setText(PaymentType.toStringResId("GOOGLE PAY"))
        } else {
            viewBinding.tvPaymentType.setText(PaymentType.toStringResId(paymentType))
        }
    }

    /**
     * This loads the customer's orders only to decide whether this order is their first. The
     * loading state follows each emission.
     */
    private fun checkFirstCustomerOrder() {
        viewModel.getCustomerOrders(customerId = customer.id)
            .observe(owner, Observer { value ->
                setLoading(value.isLoading)
                if (value.isSuccess || value.isError) {
                    // An error result goes through the same call: with no data, data?.isEmpty() ==
                    // true is false, so the order counts as not first. An empty list counts as
                    // first.
                    setValue(firstCustomerOrder = value.data?.isEmpty() == true)
                }
            })
    }

    /**
     * This works out the displayed price breakdown and writes the final amount into
     * customerOrder.subTotal, which the payment steps later charge.
     */
    private fun setValue(firstCustomerOrder: Boolean) {
        val deliveryCharge = customerOrder.deliveryCharge
        // Discounts are taken as absolute values, so they are subtracted correctly whether they
        // arrive signed negative or positive.
        val promoCodeDiscount = (customerOrder.promoCodeDiscount ?: ZERO).abs()
        val vipDiscount = (customerOrder.vipDiscount ?: ZERO).abs()
        val surCharge = customerOrder.surCharge ?: ZERO
        val driverTip = customerOrder.driverTip
        val orderSubTotal: BigDecimal
        var muftKhorDiscount = ZERO

        // subTotal is first set to the cart value for display. It is overwritten below with the
        // full total, so after setValue it no longer holds the item subtotal.
        customerOrder.subTotal = shoppingCart.value
        orderSubTotal = customerOrder.subTotal!!
        viewBinding.tvSubTotal.text = formatMoney(orderSubTotal)

        if (deliveryCharge.isNotZero()) {
            viewBinding.lnDeliveryCharge.visibility = VISIBLE
            viewBinding.tvDeliveryCharge.text = formatMoney(deliveryCharge)
        } else {
            viewBinding.lnDeliveryCharge.visibility = GONE
        }

        if (firstCustomerOrder) {
            muftKhorDiscount = ZERO
            customerOrder.orderDiscount = customerOrder.orderDiscount?.add(muftKhorDiscount)
        }
        // orderDiscount is read only after the first-order step, so it includes whatever that step
        // added.
        val orderDiscount = (customerOrder.orderDiscount ?: ZERO).abs()


        if (orderDiscount.isNotZero()) {
            viewBinding.lnOrderDiscount.visibility = VISIBLE
            viewBinding.tvOrderDiscount.text =
                "-" + formatMoney(orderDiscount)
        } else {
            viewBinding.lnOrderDiscount.visibility = GONE
        }

        if (promoCodeDiscount.isNotZero()) {
            viewBinding.lnOrderPromoCode.visibility = VISIBLE
            viewBinding.tvOrderPromoCode.text = "-" + formatMoney(promoCodeDiscount)
        } else {
            viewBinding.lnOrderPromoCode.visibility = GONE
        }

        if (vipDiscount.isNotZero()) {
            viewBinding.lnVipDiscount.visibility = VISIBLE
            viewBinding.tvVipDiscount.text = "-" + formatMoney(vipDiscount)
        } else {
            viewBinding.lnVipDiscount.visibility = GONE
        }

        if (driverTip.isNotZero()) {
            viewBinding.lnDriverTip.visibility = VISIBLE
            viewBinding.tvDriverTip.text = formatMoney(driverTip)
        } else {
            viewBinding.lnDriverTip.visibility = GONE
        }

        // Example: a subtotal of 20 plus delivery 2, surcharge 0.5 and tip 1, minus promo 3 and
        // order discount 1, gives 19.5. getTaxes then adds the taxes for this order type.
        val totalPrice =
            orderSubTotal.add(deliveryCharge).add(surCharge).add(driverTip)
                .subtract(promoCodeDiscount)
                .subtract(orderDiscount)
                .subtract(muftKhorDiscount)
        customerOrder.subTotal = getTaxes(totalPrice)

        // If the total after taxes is zero, the label falls back to the pre-tax figure;
        // customerOrder.subTotal keeps the zero.
        if (customerOrder.subTotal.isNotZero()) {
            viewBinding.tvTotalPrice.text = formatMoney(customerOrder.subTotal)
        } else {
            viewBinding.tvTotalPrice.text = formatMoney(totalPrice)
        }
    }

    /**
     * This rebuilds the tax rows from scratch and returns totalPrice plus every tax whose
     * orderType matches the order's. With no tax list, it returns totalPrice unchanged.
     */
    private fun getTaxes(totalPrice: BigDecimal): BigDecimal {
        var totalPriceAfterTaxes = totalPrice
        // The old rows are cleared first, so a repeated setValue call, such as a second observer
        // emission, does not stack duplicate rows.
        viewBinding.lnTaxes.removeAllViews()
        val orderType = customerOrder.orderType
        val mCustomerOrderTaxes = customerOrder.customerOrderTaxes

        mCustomerOrderTaxes?.filter {
            it.orderType == orderType
        }?.forEach {
            val binding =
                ItemPaymentSummaryBinding.inflate(layoutInflater, viewBinding.lnTaxes, false)
            // chargeMode 2 adds the rate as a whole percent. For example, rate 0.075 becomes 7.5,
            // which roundToInt turns into 8, giving " (8%)".
            binding.titleTv.text = it.taxLabel + when (it.chargeMode) {
                2 -> " (${(it.rate!!.toFloat() * 100).roundToInt()}%)"
                else -> ""
            }
            binding.amountTv.text = formatMoney(it.taxAmount)
            viewBinding.lnTaxes.addView(binding.root)
            // Only the taxes shown as rows are added, so the on-screen rows and the total match.
            totalPriceAfterTaxes = totalPriceAfterTaxes.add(it.taxAmount)
        }

        return totalPriceAfterTaxes
    }

    /**
     * This runs on the freshly fetched branch. An inactive, offline or archived branch stops the
     * chain; otherwise the order must match a mode the branch currently allows.
     */
    private fun checkStatus(branch: Branch) {
        if (!branch.active || branch.offline || branch.archive) {
            onError(R.string.text_not_accepting_orders)
        } else {
            val orderType = customerOrder.orderType
            val nowOrder = Util.canOrderWithOrderType(branch, orderType, "NOW")
            val laterOrder = Util.canOrderWithOrderType(branch, orderType, "LATER")
            // Example: a pre-ordered order at a branch that allows LATER for its type goes on with
            // laterOrder true. An immediate order at a branch that only allows LATER gets
            // location_is_closed.
            if ((nowOrder && !customerOrder.preOrdered) || (laterOrder && customerOrder.preOrdered)) {
                // Only a pre-order needs its time slot confirmed
                transIDExists(laterOrder && customerOrder.preOrdered)
            } else {
                onError(R.string.location_is_closed)
            }
        }
    }

    /**
     * The branch is fetched again rather than trusting args.branch, so the open or closed check
     * reflects its current server state. Loading stays on until a later step clears it.
     */
    private fun getBranch() {
        viewModel.getBranch(branch.id).observe(owner, Observer {
            when {
                it.isLoading -> setLoading(true)
                it.isSuccess -> checkStatus((it.data as Branch))
                it.isError -> onError(R.string.response_error)
            }
        })
    }

    /**
     * This looks up orders that carry this order's transId. Only an empty list allows the order to
     * be created. A non-empty list, or an error with no data, takes the else path: card payments
     * get the error panel, other payments a toast.
     */
    private fun transIDExists(laterOrder: Boolean) {
        viewModel.getCustomerOrders(customer.id, customerOrder.transId)
            .observe(owner, Observer {
                if (it.isSuccess || it.isError) {
                    if (it.data?.isEmpty() == true) {
                        hasPlacedCustomerOrder(laterOrder)
                    } else {
                        if (isCard()) {
                            onApiFailed(R.string.stripe_payment_error, false)
                        } else {
                            // The toast says order_already only when the lookup succeeded and
                            // found a match; a failed lookup shows response_error.
                            onError(if (it.isSuccess) R.string.order_already else R.string.response_error)
                        }
                    }
                }
            })
    }

    /**
     * This flag decides the PENDING status, the gateway label, the idempotency-key step and the
     * choice between the error panel and a toast.
     */
    private fun isCard(): Boolean {
        return isStripe || isPayPal || isCheckOut
    }

    /**
     * This loads all of the customer's orders; a null or empty list means this is their first
     * order. The result is then passed on as "has placed" by negation.
     */
    private fun hasPlacedCustomerOrder(laterOrder: Boolean) {
        viewModel.getCustomerOrders(customer.id).observe(owner, Observer {
            if (it.isError) {
                if (isCard()) {
                    onApiFailed(R.string.stripe_payment_error, false)
                } else {
                    onError(R.string.response_error)
                }
            }
            if (it.isSuccess) {
                val firstCustomerOrder = it.data.isNullOrEmpty()

                // The slot is confirmed only for non-card pre-orders that have a slot. Card
                // orders, immediate orders or pre-orders with a null slot go straight to creation.
                if (isCard() || !laterOrder || preOrderTimeSlot == null) {
                    createCustomerOrder(!firstCustomerOrder)
                } else {
                    confirmPreOrderTimeSlot(!firstCustomerOrder)
                }
            }
        })
    }

    /**
     * The server answers true when the slot is still free. false clears the loading state and
     * shows the slot dialog without creating anything.
     */
    private fun confirmPreOrderTimeSlot(hasPlacedCustomerOrder: Boolean) {
        viewModel.confirmPreOrderTimeSlot(customer.id, preOrderTimeSlot!!)
            .observe(owner, Observer {
                if (it.isError) {
                    onError(R.string.response_error)
                }
                if (it.isSuccess) {
                    if (it.data == true) {
                        createCustomerOrder(hasPlacedCustomerOrder)
                    } else {
                        setLoading(false)
                        showTimeSlotNotAvailableDialog()
                    }
                }
            })
    }

    /**
     * This turns the summary into the request payload and sends it. Card orders are created
     * PENDING here and paid for afterwards.
     */
    private fun createCustomerOrder(hasPlacedCustomerOrder: Boolean) {
        val firstCustomerOrder = !hasPlacedCustomerOrder
        // ArrayList copies only the list: the items and their options are the same objects as in
        // shoppingCart, so the changes below are visible through the cart too.
        customerOrder.orderItems = ArrayList(shoppingCart.items)
        customerOrder.orderStatus = "PROCESSED"
        // The surcharge is sent as zero even though setValue added it into subTotal.
        customerOrder.surCharge = ZERO
        // The branch's current time is parsed and reformatted with the same pattern. If parsing
        // fails, the device's current Date is formatted instead, in the device time zone.
        @SuppressLint("SimpleDateFormat") val dateFormatter =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        val currentDate = DateUtil.getCurrentDate(branch.timeZone)
        val convertedCurrentDate = try {
            dateFormatter.parse(currentDate)
        } catch (e: ParseException) {
            Date()
        }
        customerOrder.orderDate = dateFormatter.format(convertedCurrentDate!!).toString()
        customerOrder.sitePreference = "Android"
        customerOrder.customerType = "MEMBER"
        // A branch with the ORDERCONFIRMATION setting makes the order wait as PENDING; every other
        // setting marks it AUTOCONFIRMED.
        customerOrder.orderConfirmationStatus = if (branch.orderConfirmationSetting == "ORDERCONFIRMATION") "PENDING" else "AUTOCONFIRMED"
        // Every option is sent with a zero purchase subtotal and a quantity of 1.
        customerOrder.orderItems?.forEach {
            it.orderItemOptions?.forEach {
                it.purchaseSubTotal = BigDecimal.ZERO
                it.quantity = 1
            }
        }
        // The nested option groups and options are cut from the graph before sending, which
        // shrinks the payload.
        customerOrder.orderItems?.forEach {
            it.orderItemOptions?.forEach {
                it.option?.optionGroups = null
                it.parentOption?.optionGroups = null
                it.parentOptionGroup?.options = null
            }
        }
        if (isCard()) {
            customerOrder.orderStatus = "PENDING"
            // The gateway is "Stripe" whenever isStripe is set, including the payment element
            // path, and null when only isPayPal is set.
            customerOrder.paymentGateway = if (isStripe) "Stripe" else if (isCheckOut) "CheckOut" else null
        }

        viewModel.createCustomerOrder(customerOrder)
            .observe(owner, Observer {
                if (it.isSuccess) {
                    // The new order id is attached to ShakeHelper metadata as text; a missing id
                    // becomes "null".
                    ShakeHelper.setMetadata("order_id", it.data?.id.toString())
                    if (isCard()) {
                        // Card orders go on to the duplicate-payment check using the order
                        // returned by the server, so payment uses its id and transId.
                        findIdempotencyKeys(it.data as CustomerOrder)
                    } else {
                        getLastOrderDate((it.data as CustomerOrder), firstCustomerOrder)
                    }
                }
                if (it.isError) {
                    if (isCard()) {
                        onApiFailed(R.string.stripe_payment_error, false)
                    } else {
                        onError(R.string.response_error)
                    }
                }
            })
    }

    /**
     * This keeps the server's order as the current one, with the first-order flag and the cart
     * items set on it. It then navigates only if the last-order-date lookup returns a non-empty
     * result; an error with no data shows response_error.
     */
    private fun getLastOrderDate(customerOrder: CustomerOrder, firstCustomerOrder: Boolean) {
        customerOrder.firstCustomerOrder = firstCustomerOrder
        customerOrder.orderItems = ArrayList(shoppingCart.items)
        this.customerOrder = customerOrder
        viewModel.getLastOrderDate(customer.id, branch.id)
            .observe(owner, Observer {
                if (it.isSuccess || it.isError) {
                    if (!it.data.isNullOrEmpty()) {
                        goToOrderConfirmation()

                        // An SMS text is built only for the company ids listed here.
                        when (company.id) {
                            48, 68, 100, 106, 82, 83 -> {
                                //check customer phone number if start with 03 than send SMS
                                setSMS()
                            }
                        }
                    } else {
                        onError(R.string.response_error)
                    }
                }
            })
    }

    /**
     * This sends the analytics and push-notification data first, then navigates with the current
     * customerOrder.
     */
    private fun goToOrderConfirmation() {
        if (mainViewModel.clevertapDefaultInstance != null) {
            pushEvent()
            // This observer uses the fragment itself as lifecycle owner rather than owner, and
            // updates the analytics profile whenever onCustomer emits a non-null customer.
            mainViewModel.onCustomer.observe(this,
                Observer { mCustomer ->
                    if (mCustomer != null) {
                        updateUserProfile(mCustomer)
                    }
                })
        }
        if (Util.sendDataTagsOneSignal(customer)) {
            sendTagsOneSignal()
        }
        // The outcome value is the total in minor units; for example, 19.5 is sent as 1950.0. The
        // !! failure is caught along with any SDK error.
        sendOutcomeOneSignal()

        navigate(
            OrderSummaryFragmentDirections.actionToConfirmationFragment(
                false,
                branch,
                customerOrder,
                customer,
                true
            )
        )
    }

    private fun sendOutcomeOneSignal() {
        try {
            OneSignal.sendOutcomeWithValue(
                "Purchase",
                customerOrder.subTotal!!.toFloat() * 100
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This reads the existing tags and writes updated running totals. For example, a purchase tag
     * of 3 becomes 4, and an amount_spent of 1000 with a total of 19.5 becomes 1950 + 1000 = 2950.
     */
    private fun sendTagsOneSignal() {
        OneSignal.getTags(object : OneSignal.OSGetTagsHandler {
            override fun tagsAvailable(tags: JSONObject?) {
                try {
                    val oneSignalDetailsObject = JSONObject()
                    // A missing, null or empty purchase tag starts the count at 1. A non-numeric
                    // value makes getInt throw, which the catch below swallows, so no tags are
                    // sent.
                    if (tags == null || tags.isNull("purchase") || tags.getString("purchase")
                            .isNullOrEmpty()
                    ) {
                        oneSignalDetailsObject.put("purchase", 1)
                    } else {
                        oneSignalDetailsObject.put("purchase", tags.getInt("purchase") + 1)
                    }
                    val amount_spent =
                        if (tags == null || tags.isNull("amount_spent")) null else tags.getString(
                            "amount_spent"
                        )
                    if (amount_spent.isNullOrEmpty()) {
                        oneSignalDetailsObject.put(
                            "amount_spent",
                            (customerOrder.subTotal!!.toFloat() * 100).roundToInt()
                        )
                    } else {
                        oneSignalDetailsObject.put(
                            "amount_spent",
                            (customerOrder.subTotal!!.toFloat() * 100)
                                .roundToInt() + tags!!.getInt("amount_spent")
                        )
                    }
                    oneSignalDetailsObject.put(
                        "first_customer_order",
                        customerOrder.firstCustomerOrder
                    )
                    // last_order is the order date in epoch seconds, parsed with the same pattern
                    // it was written with in createCustomerOrder.
                    val sfd =
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val date = sfd.parse(customerOrder.orderDate)
                    oneSignalDetailsObject.put("last_order", if (date == null) null else date.time / 1000)
                    val mBranch = mainViewModel.branch
                    oneSignalDetailsObject.put("region", mBranch?.city)
                    oneSignalDetailsObject.put("promo_code", customerOrder.promoCode)
                    // Savings is the sum of the promo, order, credit and VIP discounts in minor
                    // units. It is computed only when promoCodeDiscount is non-null; otherwise
                    // null is put, which removes the key in org.json.
                    oneSignalDetailsObject.put(
                        "savings",
                        customerOrder.promoCodeDiscount?.let {
                            (
                                    it.add(customerOrder.orderDiscount ?: ZERO)
                                        .add(customerOrder.orderCredit ?: ZERO)
                                        .add(customerOrder.vipDiscount ?: ZERO)
                                    ) * 100.toBigDecimal()
                        }?.toFloat()?.roundToInt()
                    )
                    oneSignalDetailsObject.put("last_location", customerOrder.location)
                    // Total savings adds this order's savings to the stored total. For example, a
                    // stored 500 plus a new 300 gives 800. If promoCodeDiscount is null, the whole
                    // value is null even when a stored total exists.
                    val total_savings =
                        if (tags != null && !tags.isNull("total_savings")) tags.getString(
                            "total_savings"
                        ) else null
                    if (total_savings.isNullOrEmpty()) {
                        oneSignalDetailsObject.put(
                            "total_savings",
                            customerOrder.promoCodeDiscount?.let {
                                (
                                        it.add(customerOrder.orderDiscount ?: ZERO)
                                            .add(customerOrder.orderCredit ?: ZERO)
                                            .add(customerOrder.vipDiscount ?: ZERO)
                                        ) * 100.toBigDecimal()
                            }?.toFloat()?.roundToInt()
                        )
                    } else {
                        oneSignalDetailsObject.put(
                            "total_savings", customerOrder.promoCodeDiscount?.let {
                                (
                                        it.add(customerOrder.orderDiscount ?: ZERO)
                                            .add(customerOrder.orderCredit ?: ZERO)
                                            .add(customerOrder.vipDiscount ?: ZERO)
                                        ) * 100.toBigDecimal()
                            }?.add(total_savings.toBigDecimal())
                                ?.toFloat()?.roundToInt()
                        )
                    }
                    oneSignalDetailsObject.put(
                        "store_savings",
                        (customerOrder.subTotal!!.toFloat() * 0.20 * 100).roundToInt()
                    )
                    OneSignal.sendTags(oneSignalDetailsObject)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * This builds a charged event with the order fields and one map per order item, and sends it
     * through the analytics instance held by mainViewModel. Any exception is swallowed, so
     * analytics can never block navigation.
     */
    private fun pushEvent() {
        val mCompany = mainViewModel.company
        try {
            if (mCompany != null) {
                val chargeDetails = HashMap<String, Any?>()
                chargeDetails["Store_ID"] = mainViewModel.branch?.id
                chargeDetails["Store_Name"] = mainViewModel.branch?.name
                chargeDetails["Payment_Method"] = customerOrder.paymentType
                chargeDetails["Order_Type"] = customerOrder.orderType
                chargeDetails["First_Customer_Order"] = customerOrder.firstCustomerOrder
                chargeDetails["Subtotal"] = customerOrder.amount
                chargeDetails["Promo_Code_Discount_Amount"] = customerOrder.promoCodeDiscount
                chargeDetails["Promo_Code"] = customerOrder.promoCode
                chargeDetails["Order_Discount_Amount"] = customerOrder.orderDiscount
                // Total_Savings is present only when a promo code discount exists; the other
                // discounts are then added to it.
                chargeDetails["Total_Savings"] = customerOrder.promoCodeDiscount?.let {
                    it
                        .add(customerOrder.orderDiscount ?: ZERO)
                        .add(customerOrder.orderCredit ?: ZERO)
                        .add(customerOrder.vipDiscount ?: ZERO)
                }
                chargeDetails["Delivery_Charge"] = customerOrder.deliveryCharge
                chargeDetails["Driver_Tip"] = customerOrder.driverTip
                chargeDetails["Taxes"] = customerOrder.customerOrderTaxes
                chargeDetails["Card_Surcharge"] = customerOrder.surCharge
                chargeDetails["Amount"] = customerOrder.subTotal
                chargeDetails["Currency"] = Util.getCompanyCurrencySymbol(mCompany)
                chargeDetails["Customer_Order_ID"] = customerOrder.id
                chargeDetails["Device_Type"] = "ANDROID_ORDERING"
                chargeDetails["Country_ID"] = mCompany.companyLocale?.country
                chargeDetails["Company_ID"] = mainViewModel.branch?.companyId

                val values = ArrayList<HashMap<String, Any?>>()
                customerOrder.orderItems?.forEach {
                    val product = HashMap<String, Any?>()
                    product["Category_ID"] = it.product?.categoryId
                    product["Product_ID"] = it.product?.id
                    product["Product_Name"] = it.product?.name
                    product["Quantity"] = it.quantity
                    product["Price"] = it.purchaseSubTotal
                    values.add(product)
                }
                mainViewModel.clevertapDefaultInstance?.pushChargedEvent(chargeDetails, values)
            }
        } catch (e: Exception) {
            // Analytics failures are ignored
        }
    }


    /**
     * This sends the customer's details to the same analytics instance as a profile update. Push
     * and WhatsApp consent are always sent as true; email and SMS consent come from the customer.
     */
    private fun updateUserProfile(customer: Customer) {
        mainViewModel.clevertapDefaultInstance?.let {
            val profileUpdate = HashMap<String, Any?>()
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
            it.pushProfile(profileUpdate)
        }
    }

    private fun setSMS() {
        if (customerOrder.customerPhone != null && customerOrder.customerPhone!!.startsWith("03")) {
            val customerSMS: String
            customerSMS = if (customerOrder.orderType == "DELIVERY") {
                "Thank you for ordering with ${company.name}. Your order of Rs. ${customerOrder.subTotal} has been received. Your food will be delivered ${customerOrder.orderTime} at your door-step."
            } else {
                "Thank you for ordering with ${company.name}. Your order of Rs. ${customerOrder.subTotal} has been received. Please collect your food ${customerOrder.orderTime}."
            }
            sendSMS(customerSMS)
        } else {
            sendSMSMessageNotSent()
        }
    }

    private fun sendSMS(customerSMS: String) {
    }

    private fun sendSMSMessageNotSent() {
    }


    /**
     * The server's order replaces the field, so the payment steps charge its subTotal and
     * reference its transId.
     */
    private fun findIdempotencyKeys(customerOrder: CustomerOrder) {
        this.customerOrder = customerOrder
        viewModel.findIdempotencyKeys(customer.id).observe(owner, Observer {
            if (it.isSuccess) {
                createChargeCard(it.data)
            } else if (it.isError) {
                onApiFailed(R.string.stripe_payment_error, false)
            }
        })
    }

    /**
     * Only a non-null, empty key list starts a payment. Any existing key, or a null list, shows
     * the duplicate panel instead, with the first key's date.
     */
    private fun createChargeCard(keys: List<IdempotencyKey>?) {
        if (keys?.isEmpty() == true) {
            if (isGooglePay) {
                // The total is converted to minor units by truncation. For example, 19.5 gives
                // 1950 and 19.555 gives 1955.
                val totalAmount =
                    (customerOrder.subTotal!! * BigDecimal("100")).toInt()
                googlePayLauncher.present(
                    Util.getCompanyCurrency(company), totalAmount
                )
            } else if (isStripe || isPaymentElement) {
                // The payment element path also goes through the Stripe user lookup, which ends in
                // createPaymentIntent.
                findStripeUserByCustomerID(null)
            } else if (isCheckOut) {
                findCheckOutInstruments()
            }
        } else {
            setLoading(false)
            viewBinding.lnDuplicateIdempotencykey.setVisible(true)
            viewBinding.tvTitleDuplicate.text =
                "${getString(R.string.you_have_already_made_successful)} ${keys?.firstOrNull()?.customerDateCreated}"
        }
    }

    /**
     * With no saved CHECKOUT instruments, this opens the new-card screen. Otherwise it stores them
     * on mainViewModel for the saved-card screen, which opens with index 0. A failed lookup shows
     * only a toast.
     */
    private fun findCheckOutInstruments() {
        viewModel.findCheckOutInstruments(customer.id, paymentMethod!!.id)
            .observe(owner, Observer {
                setLoading(it.isLoading)
                if (it.isSuccess) {
                    if (it.data.isNullOrEmpty()) {
                        navigate(
                            OrderSummaryFragmentDirections.actionToPayByCheckOutFragment(
                                paymentMethod, customerOrder, preOrderTimeSlot, false
                            )
                        )
                    } else {
                        mainViewModel.checkOutInstruments = ArrayList(it.data)
                        navigate(
                            OrderSummaryFragmentDirections.actionToCardBookCheckOutFragment(
                                paymentMethod,
                                customerOrder,
                                customer,
                                branch,
                                preOrderTimeSlot,
                                0
                            )
                        )
                    }
                } else if (it.isError) showToast(R.string.response_error)
            })
    }

    /**
     * Any finished emission without data, whether a miss or an error, is treated as "no Stripe
     * user" and creates one. The Google Pay payment method, if any, is passed along to the payment
     * intent.
     */
    private fun findStripeUserByCustomerID(stripePaymentMethod: com.stripe.android.model.PaymentMethod?) {
        viewModel.findStripeUserByCustomerID(customer.id)
            .observe(owner, Observer {
                if (!it.isLoading && it.data == null) {
                    createStripeCustomer(stripePaymentMethod)
                } else if (!it.isLoading && it.data != null) {
                    // Google Pay and the payment element go straight to a payment intent; plain
                    // Stripe first lists the saved cards.
                    if (isGooglePay || isPaymentElement) {
                        createPaymentIntent(it.data!!.stripeCustomerId, stripePaymentMethod)
                    } else {
                        findStripePaymentMethods(it.data!!)
                    }
                }
            })
    }

    /**
     * A finished lookup with no cards, including an error, is passed on as an empty list, which
     * leads to the new-card screen.
     */
    private fun findStripePaymentMethods(stripeUser: StripeUser) {
        viewModel.findStripePaymentMethods(
            stripeUser.stripeCustomerId,
            paymentMethod!!.id
        ).observe(owner, Observer {
            if (!it.isLoading) {
                if (!it.data.isNullOrEmpty()) {
                    processStripeSCA(it.data!!, stripeUser.stripeCustomerId)
                } else {
                    processStripeSCA(
                        Collections.emptyList(),
                        stripeUser.stripeCustomerId
                    )
                }
            }
        })
    }

    /**
     * This creates the Stripe customer with the customer's email and the payment method id. It
     * needs a returned id to go on; otherwise it shows response_error.
     */
    private fun createStripeCustomer(stripePaymentMethod: com.stripe.android.model.PaymentMethod?) {
        viewModel.createCustomer(
            StripeCustomer().apply {
                email = customer.email
                paymentMethodID = paymentMethod!!.id
            }
        ).observe(owner, Observer {
            if (!it.isLoading) {
                if (it.data?.id != null) {
                    createStripeUser(it.data!!.id!!, stripePaymentMethod)
                } else {
                    onError(R.string.response_error)
                }
            }
        })
    }

    /**
     * This links the new Stripe customer id to the app customer. Then it follows the same split as
     * findStripeUserByCustomerID for an existing user.
     */
    private fun createStripeUser(
        stripeCustomerId: String,
        stripePaymentMethod: com.stripe.android.model.PaymentMethod?
    ) {
        viewModel.createStripeUser(
            StripeUser(customerId = customer.id, stripeCustomerId = stripeCustomerId)
        ).observe(owner, Observer {
            if (!it.isLoading) {
                if (it.data?.id != null) {
                    if (isGooglePay || isPaymentElement) {
                        createPaymentIntent(it.data!!.stripeCustomerId, stripePaymentMethod)
                    } else {
                        findStripePaymentMethods(it.data!!)
                    }
                } else {
                    onError(R.string.response_error)
                }
            }
        })
    }

    /**
     * The saved cards are stored on mainViewModel for the next screen. A non-empty list opens the
     * saved-card screen at index 0; an empty one opens the new-card screen.
     */
    private fun processStripeSCA(
        stripePaymentMethods: List<StripePaymentMethod>,
        stripeCustomerId: String
    ) {
        setLoading(false)
        mainViewModel.stripePaymentMethods = ArrayList(stripePaymentMethods)
        val directions = if (stripePaymentMethods.isNotEmpty()) {
            OrderSummaryFragmentDirections.actionToCardBookStripeFragment(
                stripeCustomerId,
                paymentMethod,
                customerOrder,
                customer,
                branch,
                preOrderTimeSlot,
                0
            )
        } else {
            OrderSummaryFragmentDirections.actionToPayByStripeFragment(
                paymentMethod, customerOrder, customer, preOrderTimeSlot
            )
        }
        navigate(directions)
    }

    /**
     * This sets up the Stripe SDK from the payment method's integration params. Express accounts
     * are set up without the connected account id. Without a public_api_key, nothing is set up.
     */
    private fun initPaymentElement() {
        var connectedAccount =
            paymentMethod?.paymentMethodIntegration?.paymentMethodIntegrationParams?.firstOrNull { it?.key == "connect_account" }?.value
        val publicApiKey =
            paymentMethod?.paymentMethodIntegration?.paymentMethodIntegrationParams?.firstOrNull { it?.key == "public_api_key" }?.value
        val accountType =
            paymentMethod?.paymentMethodIntegration?.paymentMethodIntegrationParams?.firstOrNull { it?.key == "account_type" }?.value
        if (accountType == "express") {
            connectedAccount = null
        }
        publicApiKey?.let {
            PaymentConfiguration.init(
                requireActivity(),
                publishableKey = it,
                stripeAccountId = connectedAccount
            )
        }
    }

    private fun initGooglePay() {
        var connectedAccount =
            paymentMethod?.paymentMethodIntegration?.paymentMethodIntegrationParams?.firstOrNull { it?.key == "connect_account" }?.value
        val publicApiKey =
            paymentMethod?.paymentMethodIntegration?.paymentMethodIntegrationParams?.firstOrNull { it?.key == "public_api_key" }?.value
        val accountType =
            paymentMethod?.paymentMethodIntegration?.paymentMethodIntegrationParams?.firstOrNull { it?.key == "account_type" }?.value
        if (accountType == "express") {
            connectedAccount = null
        }
        publicApiKey?.let {
            PaymentConfiguration.init(
                requireActivity(),
                publishableKey = it,
                stripeAccountId = connectedAccount
            )
            // The environment comes from the enable_google_pay remote config JSON. Only an
            // "environment" value of exactly TEST selects Test; an empty config, a missing key or
            // any other value selects Production. Malformed JSON makes the JSONObject constructor
            // throw.
            val environment =
                if (Firebase.remoteConfig.getString("enable_google_pay") != "") {
                    val obj =
                        JSONObject(Firebase.remoteConfig.getString("enable_google_pay"))
                    if (obj.isNull("environment") || obj.getString("environment") != "TEST") {
                        GooglePayEnvironment.Production
                    } else {
                        GooglePayEnvironment.Test
                    }
                } else {
                    GooglePayEnvironment.Production
                }
            // The merchant country !! throws if the company has no locale or country.
            // existingPaymentMethodRequired makes readiness depend on the user already having a
            // payment method in Google Pay.
            val config = GooglePayPaymentMethodLauncher.Config(
                environment = environment,
                merchantCountryCode = company.companyLocale?.country!!,
                merchantName = company.name,
                existingPaymentMethodRequired = true,
            )
            googlePayLauncher = GooglePayPaymentMethodLauncher(
                this, config, ::onGooglePayReady, ::onGooglePayResult
            )
        }
    }

    /**
     * This asks the server for a payment intent for the order total. Google Pay then goes to
     * confirmation, because its payment method was already collected; the payment element uses the
     * returned client secret to show the sheet.
     */
    private fun createPaymentIntent(
        stripeCustomerId: String,
        stripePaymentMethod: com.stripe.android.model.PaymentMethod?
    ) {
        val totalAmount =
            customerOrder.subTotal!!.multiply(
                BigDecimal("100")
            )
        val paymentIntent = PaymentIntent()
        // The amount is in minor units, rounded half-even. For example, 19.555 gives 1955.5, which
        // becomes 1956, while 19.545 gives 1954.5, which becomes 1954.
        paymentIntent.amount = totalAmount.setScale(0, BigDecimal.ROUND_HALF_EVEN).toBigInteger()
            .toString()
        paymentIntent.date = customerOrder.orderDate
        paymentIntent.paymentMethodID = paymentMethod!!.id
        paymentIntent.customerID = customerOrder.customerId
        paymentIntent.customerOrderID = customerOrder.transId
        paymentIntent.stripeCustomerID = stripeCustomerId
        paymentIntent.stripePaymentMethod = stripePaymentMethod?.id
        viewModel.createPaymentIntent(paymentIntent).observe(owner, Observer {
            if (!it.isLoading) {
                if (it.isSuccess && it.data?.clientSecret != null) {
                    if (isGooglePay) {
                        goToOrderConfirmation()
                    } else if (isPaymentElement) {
                        initPaymentElement(it.data!!.clientSecret!!)
                    }
                } else {
                    // Any failure, or a success without a client secret, shows the error message
                    // with the step name and response code added.
                    onError(
                        (it.error?.message ?: getString(R.string.stripe_payment_error))
                            .plus("\n-createPaymentIntent -")
                            .plus(it.code)
                    )
                }
            }
        })
    }

    /**
     * The billing details prefill only the email and the country of the company's first locale.
     * first() throws if companyLocales is an empty list; the ?. guards only against null.
     */
    private fun initPaymentElement(clientSecret: String) {
        val address = PaymentSheet.Address(line1 = null,
            country = company.companyLocales?.first()?.country,
            city = null,
            state = null,
            line2 = null,
            postalCode = null
        )
        val billingDetails = PaymentSheet.BillingDetails(
            name = null,
            email = customer.email,
            phone = null,
            address = address
        )
        val configuration = PaymentSheet.Configuration(
            customer = null,
            googlePay = null,
            merchantDisplayName = company.name,
            defaultBillingDetails = billingDetails,
            allowsDelayedPaymentMethods = false,
        )
        paymentSheet.presentWithPaymentIntent(clientSecret, configuration)
    }

    /**
     * A cancelled sheet clears loading and shows a toast. A completed one runs the same
     * confirmation as the other paths, with the order already created as PENDING.
     */
    private fun onPaymentSheetResult(paymentSheetResult: PaymentSheetResult) {
        when (paymentSheetResult) {
            is PaymentSheetResult.Canceled -> {
                print("Canceled")
                onError("Payment is canceled!")
            }
            is PaymentSheetResult.Failed -> {
                print("Error: ${paymentSheetResult.error}")
                paymentSheetResult.error.localizedMessage?.let { onError(it) }
            }
            is PaymentSheetResult.Completed -> {
                goToOrderConfirmation()
            }
        }
    }

    /**
     * This enables the Google Pay button only on a true result; false leaves it disabled from
     * initView.
     */
    private fun onGooglePayReady(isReady: Boolean) {
        if (isReady) {
            viewBinding.btnGooglePay.lnGooglePay.isEnabled = true
        }
    }

    /**
     * A completed Google Pay result carries the payment method into the Stripe user lookup, which
     * attaches it to the payment intent.
     */
    private fun onGooglePayResult(result: GooglePayPaymentMethodLauncher.Result) {
        when (result) {
            is GooglePayPaymentMethodLauncher.Result.Completed -> {
                findStripeUserByCustomerID(result.paymentMethod)
            }
            is GooglePayPaymentMethodLauncher.Result.Canceled -> {
                onError("Payment is canceled!")
            }
            is GooglePayPaymentMethodLauncher.Result.Failed -> {
                result.error.localizedMessage?.let { onError(it) }
            }
        }
    }

    /**
     * This toggles the progress indicator and blanks the submit text while loading. Turning
     * loading off restores the text saved by the last setLoading(true) call.
     */
    private fun setLoading(value: Boolean) {
        isLoading = value
        viewBinding.tvSubmitBtn.isEnabled = !value
        if (value) {
            viewBinding.circularProgress.show()
            submitButtonLabel = viewBinding.tvSubmitBtn.text.toString()
            viewBinding.tvSubmitBtn.text = ""
        } else {
            viewBinding.circularProgress.hide()
            viewBinding.tvSubmitBtn.text = submitButtonLabel
        }
    }

    private fun onError(@StringRes resId: Int) {
        onError(getString(resId))
    }

    /**
     * A blank message only ends the loading state, without a toast.
     */
    private fun onError(message: String = "") {
        setLoading(false)
        if (message.isNotBlank()) {
            showToast(message)
        }
    }

    private fun onApiFailed(@StringRes id: Int, backToHome: Boolean) {
        onApiFailed(getString(id), backToHome)
    }

    /**
     * This shows the inline error panel and sets tvTryAgain to go back to checkout or home,
     * according to backToHome.
     */
    private fun onApiFailed(msg: String, backToHome: Boolean) {
        setLoading(false)
        viewBinding.lnErrorMessage.visibility = VISIBLE
        viewBinding.tvErrorMessage.text = msg
        viewBinding.btnSubmitOrder.isEnabled = true
        this.backToHome = backToHome
        if (backToHome) {
            viewBinding.tvTitleButton.setText(R.string.back_to_home)
        } else {
            viewBinding.tvTitleButton.setText(R.string.back_to_checkout)
        }
    }

    override fun initListeners() {
        super.initListeners()
        viewBinding.ivBack.setOnClickListener { navigateUp() }
        // Both submit buttons start the same branch check; the branch is fetched fresh on every
        // tap.
        viewBinding.btnSubmitOrder.setOnClickListener {
            viewBinding.btnSubmitOrder.disableFor(1000)
            getBranch()
        }
        viewBinding.btnGooglePay.lnGooglePay.setOnClickListener {
            viewBinding.btnGooglePay.lnGooglePay.disableFor(1000)
            getBranch()
        }
        viewBinding.tvTryAgain.setOnClickListener {
            // If backToHome is set, this pops back to homeFragment instead of going up one screen.
            if (!backToHome) {
                navigateUp()
            } else {
                popBackStack(R.id.homeFragment, false)
            }
        }
        // The cart is cleared before opening the order history.
        viewBinding.tvViewLastOrder.setOnClickListener {
            mainViewModel.clearShoppingCart()
            navigate(
                OrderSummaryFragmentDirections.actionToOrderHistoryFragment()
            )
        }
        // This repeats the payment step of createChargeCard without checking the idempotency keys
        // again, so it can take a payment after the duplicate warning. It does nothing when
        // isPayPal is set.
        viewBinding.tvProcessNewOrder.setOnClickListener {
            if (!isPayPal) {
                if (isGooglePay) {
                    val totalAmount =
                        (customerOrder.subTotal!! * BigDecimal("100")).toInt()
                    googlePayLauncher.present(
                        Util.getCompanyCurrency(company), totalAmount
                    )
                } else if (isStripe || isPaymentElement) {
                    findStripeUserByCustomerID(null)
                } else if (isCheckOut) {
                    findCheckOutInstruments()
                }
            }
        }
    }

    /**
     * The root view is not attached to the container here; the fragment's view system adds it.
     */
    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentOrderSummaryBinding.inflate(inflater, container, false)

    override fun bindViewBinding(view: View) = FragmentOrderSummaryBinding.bind(view)
}
