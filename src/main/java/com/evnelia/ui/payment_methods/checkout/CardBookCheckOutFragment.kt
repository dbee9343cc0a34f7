/*
 * Lets a customer pay for an order with a saved card through the Checkout SDK, including a 3-D
 * Secure step. initView shows the cached saved cards and sets up the card form and its 3DS
 * listener. Pressing pay runs getBranch, then checkStatus, then, for a pre-order with a time slot,
 * confirmPreOrderTimeSlot, then requestPayment. A pending payment opens a WebView whose redirects
 * feed threeDSListener, which calls checkPayment; an authorized status leads to confirmation, and
 * any other status to the failure panel. The fields checkOutInstrument, paymentResponse, sid,
 * isLoading and backToCheckout carry state between these steps, and isLoading blocks taps while a
 * request runs.
 */
package com.evnelia.ui.payment_methods.checkout

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.checkout.android_sdk.PaymentForm.On3DSFinished
import com.checkout.android_sdk.Utils.Environment
import com.evnelia.R
import com.evnelia.core.network.result.Resource
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentCardBookCheckOutBinding
import com.evnelia.extentions.formatMoney
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.showToast
import com.evnelia.models.Branch
import com.evnelia.models.CustomerOrder
import com.evnelia.models.payment.checkout.model.CheckOutInstrument
import com.evnelia.models.payment.checkout.model.Payment
import com.evnelia.ui.payment_methods.stripe.CardBookStripeFragmentDirections
import com.evnelia.utils.Util
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

/**
 * Implements the adapter's click listener, so taps on card rows reach onItemClick with the row
 * position and the current delete mode.
 */
class CardBookCheckOutFragment : BaseNavFragment<CheckOutViewModel, FragmentCardBookCheckOutBinding>(),
        CardBookCheckOutAdapter.OnItemClickListener {
    private val args by navArgs<CardBookCheckOutFragmentArgs>()
    override val viewModel: CheckOutViewModel by viewModel()

    private var adapter: CardBookCheckOutAdapter? = null

    /**
     * Assigned first thing in initView; setLoading and every payment step read it, so nothing may
     * use it before that.
     */
    private lateinit var customerOrder: CustomerOrder

    /**
     * The selected saved card. Each list refresh resets it to the first card, deletion clears it,
     * and the pay button refuses to start while it is null.
     */
    private var checkOutInstrument: CheckOutInstrument? = null

    /**
     * Holds whatever string the 3DS listener last received; checkPayment looks the payment up by
     * it in preference to paymentResponse's id.
     */
    private var sid: String? = null

    /**
     * The latest payment returned by requestPayment or checkPayment; its id is the fallback lookup
     * key when no 3DS token is available.
     */
    private var paymentResponse: Payment? = null

    /**
     * Assigned in initCheckOut and invoked directly from the WebView client in handle3DS.
     */
    lateinit var threeDSListener: On3DSFinished

    private var isLoading = false
    /**
     * Set only by onApiFailed, so that back and try-again pop to the checkout screen instead of
     * going up one step.
     */
    private var backToCheckout = false

    override fun initView() {
        super.initView()
        customerOrder = args.customerOrder
        // Uses the list cached in mainViewModel, so no request is made here; customerOrder must be
        // set before setLoading(false), which writes the subtotal into the pay title.
        setCardRecyclerView(mainViewModel.checkOutInstruments)
        setLoading(false)
        initCheckOut()

        // The icon appears only when the company host ends with the given suffix and the gateway
        // equals "CheckOut" ignoring case; a null host makes the comparison false.
        val showPowered = mainViewModel.prefs.company!!
                .primaryWebHost
                ?.endsWith(".shopdomain.example") == true && "CheckOut".equals(customerOrder.paymentGateway, true)
        if (showPowered) {
            viewBinding.icPowered.setVisible(true)
        }
    }

    override fun initListeners() {
        super.initListeners()
        viewBinding.ivBack.setOnClickListener {
            if (isLoading) return@setOnClickListener
            if (backToCheckout) {
                // The second argument false keeps checkoutFragment itself on the stack.
                popBackStack(R.id.checkoutFragment, false)
            } else {
                navigateUp()
            }
        }
        viewBinding.cvTryAgain.setOnClickListener {
            if (isLoading) return@setOnClickListener
            // Reuses the back handler, so try-again follows the same backToCheckout choice.
            viewBinding.ivBack.performClick()
        }
        viewBinding.tvViewLastOrder.setOnClickListener { }
        viewBinding.tvProcessNewOrder.setOnClickListener { }

        viewBinding.pfEditToolbar.setOnClickListener {
            // Toggles delete mode on the existing adapter; initView always creates one before
            // listeners can fire.
            adapter!!.delete = !adapter!!.delete
            viewBinding.pfEditToolbar.text = if (adapter!!.delete) getString(R.string.done) else getString(R.string.edit)
        }
        viewBinding.btnPayNow.setOnClickListener {
            if (isLoading) return@setOnClickListener
            if (checkOutInstrument != null) {
                getBranch()
            } else {
                showToast("Select card first")
            }
        }
        viewBinding.btnPayByNewCard.setOnClickListener {
            if (isLoading) return@setOnClickListener
            // Ignored in delete mode, so a row cannot be deleted while the new-card screen is
            // opening.
            if (!adapter!!.delete) {
                navigate(
                        CardBookCheckOutFragmentDirections.actionToPayByCheckOutFragment(
                                args.paymentMethod,
                                customerOrder,
                                args.preOrderTimeSlot,
                                true
                        )
                )
            }
        }
    }

    override fun onItemClick(position: Int, delete: Boolean) {
        // With delete mode on, the card is deleted on the server and the list reloaded; otherwise
        // the tapped card becomes the one used for payment.
        val item = adapter!!.items[position] as CheckOutInstrument
        if (delete) {
            viewModel.deleteCheckOutInstrumentById(item.id!!, item.customerId)
                    .observe(owner) { resource ->
                        if (resource.isLoading) {
                            setLoading(true)
                        } else if (resource.isSuccess) {
                            // Cleared before the reload because the deleted card may have been the
                            // selected one; the reload then selects the first remaining card.
                            checkOutInstrument = null
                            getCheckOutInstruments()
                        } else if (resource.isError) {
                            onError(R.string.delete_error)
                        }
                    }
        } else {
            checkOutInstrument = item
        }
    }

    private fun getCheckOutInstruments() {
        // Loading ends only on success or error; on error resource.data may be null, which gives
        // an empty list and hides the pay and edit controls.
        viewModel.findCheckOutInstruments(customerOrder.customerId!!, args.paymentMethod!!.id)
                .observe(owner) { resource: Resource<List<CheckOutInstrument>>? ->
                    if (resource!!.isSuccess || resource.isError) {
                        setLoading(false)
                        setCardRecyclerView(resource.data)
                    }
                }
    }

    private fun setCardRecyclerView(
            checkOutInstruments: List<CheckOutInstrument>?
    ) {
        val hasInstruments = !checkOutInstruments.isNullOrEmpty()
        viewBinding.pfEditToolbar.setVisible(hasInstruments)
        viewBinding.btnPayNow.setVisible(hasInstruments)

        // Newest first by id: ids 3, 7, 5 become 7, 5, 3, and row 0 (id 7) is preselected below.
        val list = checkOutInstruments?.sortedByDescending { it.id } ?: emptyList<CheckOutInstrument>()
        // Delete mode carries over from the previous adapter but is dropped when the list is
        // empty, so the toolbar text goes back to Edit.
        val delete = adapter?.delete
        adapter = CardBookCheckOutAdapter(
                this,
                ArrayList(list)
        ).apply {
            this.delete = delete == true && list.isNotEmpty()
        }
        adapter?.setSelected(0)
        checkOutInstrument = list.firstOrNull()
        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.layoutManager =
                LinearLayoutManager(context)
        viewBinding.pfEditToolbar.text =
                if (adapter!!.delete) getString(R.string.done) else getString(
                        R.string.edit
                )

        // Writes the sorted list back to the shared cache so the next initView shows the same
        // cards.
        mainViewModel.checkOutInstruments = ArrayList(list)
    }


    private fun getBranch() {
        setLoading(true)
        // Loading results are skipped; a result without data counts as an error and clears the
        // spinner.
        viewModel.getBranch(customerOrder.branchId, false).observe(
                owner
        ) { resource: Resource<Branch>? ->
            if (resource!!.isLoading) return@observe
            if (resource.data != null) {
                checkStatus(resource.data!!)
            } else {
                onError(R.string.response_error)
            }
        }
    }


    private fun checkStatus(branch: Branch) {
        // An inactive, offline or archived branch rejects the order before any availability check.
        if (!branch.active || branch.offline || branch.archive) {
            onError(R.string.text_not_accepting_orders)
        } else {
            val orderType = customerOrder.orderType
            val today = Util.canOrderWithOrderType(branch, orderType, "NOW")
            val preOrderAvailable = Util.canOrderWithOrderType(branch, orderType, "LATER")
            // Ordering now needs "NOW" availability on a non-pre-order; a pre-order needs "LATER".
            // For example, a non-pre-order at a branch open only for later orders ends in
            // location_is_closed.
            if (today && !customerOrder.preOrdered) {
                requestPayment()
            } else if (preOrderAvailable && customerOrder.preOrdered) {
                // A pre-order without a chosen slot is paid at once; with a slot, the slot is
                // confirmed first.
                if (args.preOrderTimeSlot == null) {
                    requestPayment()
                } else {
                    confirmPreOrderTimeSlot()
                }
            } else {
                onError(R.string.location_is_closed)
            }
        }
    }

    private fun confirmPreOrderTimeSlot() {
        viewModel.confirmPreOrderTimeSlot(args.customer.id, args.preOrderTimeSlot!!)
                .observe(owner) { resource: Resource<Boolean>? ->
                    if (resource!!.isSuccess) {
                        // true means the slot is still free. On false, onError() with no message
                        // only clears loading, and the dialog explains instead of a toast.
                        if (resource.data == true) {
                            requestPayment()
                        } else {
                            onError()
                            showTimeSlotNotAvailableDialog()
                        }
                    } else if (resource.isError) {
                        onApiFailed(R.string.stripe_payment_error)
                    }
                }
    }


    private fun initCheckOut() {
        if (context == null) {
            return
        }
        val params = args.paymentMethod?.paymentMethodIntegration?.paymentMethodIntegrationParams
        // Parameter keys match case-insensitively; "sandbox" selects SANDBOX and any other value
        // selects LIVE, and a missing key falls back to SANDBOX below.
        val environmentJson = params?.find { it?.key?.lowercase() == "environment" }?.let {
            return@let if (it.value?.lowercase() == "sandbox") Environment.SANDBOX else Environment.LIVE
        }
        // Without a public key the form is left unconfigured, but the listener is still set so a
        // later 3DS redirect for a saved card can be handled.
        val publicApiKey = params?.find { it?.key?.lowercase() == "public_api_key" }?.value
        if (publicApiKey == null) showToast("Api key not found") else viewBinding.checkoutCardForm
                .setEnvironment(environmentJson ?: Environment.SANDBOX)
                .setKey(publicApiKey)
        // Both callbacks store the string and query the payment again, so the fetched status, not
        // which callback fired, decides the outcome.
        threeDSListener = object : On3DSFinished {
            override fun onSuccess(token: String) {
                sid = token
                checkPayment()
            }

            override fun onError(error: String) {
                sid = error
                checkPayment()
            }

        }
        viewBinding.checkoutCardForm.set3DSListener(threeDSListener)
    }

    private fun checkPayment() {
        // The 3DS string wins over the stored payment id; one of the two must be present.
        viewModel.findPaymentByPaymentId(sid ?: paymentResponse!!.id!!, args.paymentMethod!!.id)
                .observe(owner) { resource: Resource<Payment>? ->
                    if (!resource!!.isLoading) {
                        // Hides the 3DS container once a final result arrives, whatever that
                        // result is.
                        viewBinding.checkoutCardForm.setVisible(false)
                    }
                    if (resource.isSuccess) {
                        paymentResponse = resource.data
                        // Compared in lower case with Locale.ROOT; only "authorized" leads to
                        // confirmation.
                        if (resource.data?.status?.lowercase(Locale.ROOT) == "authorized") {
                            goToOrderConfirmation()
                        } else {
                            onPaymentFailed(resource.data)
                        }
                    } else if (resource.isError) {
                        onError(R.string.response_error)
                    }
                }
    }

    private fun requestPayment() {
        val company = mainViewModel.prefs.company!!
        val webUrl = company.primaryWebHost
        // Amount in minor units, rounded up: a subtotal of 12.345 becomes 1234.5 and then 1235,
        // while 12.34 gives 1234.
        val totalAmount = customerOrder.subTotal!!.multiply(BigDecimal(100))
        val paymentRequestBody = Payment().apply {
            amount = totalAmount.setScale(0, RoundingMode.UP).toLong()
            paymentMethodId = args.paymentMethod!!.id
            customerOrderId = customerOrder.id
            customerId = args.customer.id
            sourceType = "id"
            // Pays by saved-instrument id; the pay button only starts this flow when a card is
            // selected.
            checkOutInstrumentId = checkOutInstrument!!.checkoutInstrumentId
            reference = customerOrder.transId
            threeDSEnabled = true
            attemptN3D = false
            isRiskEnabled = true
            // These URLs contain the path fragments "checkout/success" and "checkout/failure" that
            // handle3DS matches redirects against.
            successURL = "https://$webUrl/checkout/success?companyId=${company.id}"
            failureURL = "https://$webUrl/checkout/failure?companyId=${company.id}"
            paymentIP = Util.getIpv4HostAddress()
            isReUseCard = true
            isSaveInstrument = false
        }
        viewModel.requestPayment(paymentRequestBody)
                .observe(owner) { resource: Resource<Payment>? ->
                    if (resource!!.isSuccess) {
                        paymentResponse = resource.data
                        // "pending" means a 3DS challenge is required, "authorized" means it
                        // succeeded at once, and any other status goes to the failure panel.
                        if (paymentResponse?.status?.lowercase(Locale.ROOT) == "pending") {
                            handle3DS(resource.data!!.redirectURL!!, "checkout/success", "checkout/failure")
                        } else if (paymentResponse?.status?.lowercase(Locale.ROOT) == "authorized") {
                            goToOrderConfirmation()
                        } else {
                            onPaymentFailed(resource.data)
                        }
                    } else if (resource.isError) {
                        onError(R.string.response_error)
                    }
                }
    }

    private fun handle3DS(url: String, successUrl: String, failureUrl: String) {
        // The card form view doubles as the container for the 3DS WebView, so it is shown while
        // the toolbar is hidden.
        viewBinding.toolBar.setVisible(false)
        viewBinding.checkoutCardForm.setVisible(true)

        val webView = WebView(requireContext()).also {
            it.loadUrl(url)
            it.settings.javaScriptEnabled = true
            it.settings.domStorageEnabled = true
            it.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
                    val redirectUrl = request?.url?.toString() ?: return false
                    // A substring match on the redirect, with success checked first; returning
                    // true stops the WebView loading the result page, and the token falls back to
                    // the pending payment's id.
                    if (redirectUrl.contains(successUrl)) {
                        threeDSListener.onSuccess(getToken(redirectUrl) ?: paymentResponse!!.id!!)
                        return true
                    }
                    if (redirectUrl.contains(failureUrl)) {
                        threeDSListener.onError(getToken(redirectUrl) ?: paymentResponse!!.id!!)
                        return true
                    }
                    return false
                }

                // Takes the payment token from the redirect query, falling back to the session id.
                // The result may be null; the caller then falls back to the id of the pending
                // payment.
                private fun getToken(redirectUrl: String): String? {
                    val uri = Uri.parse(redirectUrl)
                    return uri?.getQueryParameter("cko-payment-token")
                            ?: uri?.getQueryParameter("cko-session-id")
                }
            }
            it.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            )
        }
        // The WebView fills the form container; checkPayment hides that container once the result
        // arrives.
        viewBinding.checkoutCardForm.addView(webView)
    }

    private fun goToOrderConfirmation() {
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

    // Helper Methods

    private fun setLoading(value: Boolean) {
        // The flag gates the click handlers. While loading, the title is emptied; afterwards it
        // shows the pay_now text with the formatted subtotal in parentheses.
        isLoading = value
        viewBinding.btnPayNow.isEnabled = !value
        if (value) {
            viewBinding.circularProgress.show()
            viewBinding.tvTitlePay.text = ""
        } else {
            viewBinding.circularProgress.hide()
            viewBinding.tvTitlePay.text =
                    "%s (%s)".format(getString(R.string.pay_now), formatMoney(customerOrder.subTotal))
        }
    }

    private fun onError(resId: Int) {
        onError(getString(resId))
    }

    /**
     * An empty message only clears loading and shows no toast.
     */
    private fun onError(message: String = "") {
        setLoading(false)
        if (!TextUtils.isEmpty(message)) {
            showToast(message)
        }
    }


    private fun onPaymentFailed(payment: Payment?) {
        viewBinding.toolBar.setVisible(true)
        viewBinding.checkoutCardForm.setVisible(false)
        // Maps the 3DS authentication result codes "a", "n" and "u", in any case, to readable
        // reasons; other codes give no reason here.
        var data = when (payment?.threeDSAuthenticationResponse?.lowercase(Locale.ROOT)) {
            "a" -> {
                "Authentication was attempted but could not be completed.\n"
            }
            "n" -> {
                "Authentication failed.\n"
            }
            "u" -> {
                "Authentication could not be completed owing to technical or other problems.\n"
            }
            else -> ""
        }
        // Without a 3DS reason, action summaries are joined line by line, but a top-level
        // responseSummary replaces them entirely.
        if (data.isBlank()) {
            payment?.paymentActionSummaries?.forEach {
                data += it?.responseSummary + "\n"
            }
            payment?.responseSummary?.let {
                data = it
            }
        }
        // With no reason at all the generic error string is shown; otherwise the reasons follow a
        // decline heading.
        if (data.isBlank()) {
            data = getString(R.string.stripe_payment_error)
        } else {
            data = "Your payment was declined due to the following reason(s):\n $data"
        }
        onApiFailed(data)
    }
    private fun onApiFailed(@StringRes id: Int) {
        onApiFailed(getString(id))
    }

    /**
     * Shows the failure panel and sets backToCheckout, so the try-again button, now labelled back
     * to checkout, returns to the checkout screen.
     */
    private fun onApiFailed(msg: String) {
        setLoading(false)
        viewBinding.lnErrorMessage.visibility = View.VISIBLE
        viewBinding.tvErrorMessage.text = msg
        viewBinding.tvTryAgain.setText(R.string.back_to_checkout)
        backToCheckout = true
        viewBinding.tvTitle.setText(R.string.failed)
        viewBinding.pfEditToolbar.setVisible(false)
    }

    override fun inflateViewBinding(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstance: Bundle?
    ): FragmentCardBookCheckOutBinding {
        // attachToParent is false, so the fragment machinery adds the view to the container
        // itself.
        return FragmentCardBookCheckOutBinding.inflate(inflater, container, false)
    }

    override fun bindViewBinding(view: View): FragmentCardBookCheckOutBinding {
        return FragmentCardBookCheckOutBinding.bind(view)
    }
}
