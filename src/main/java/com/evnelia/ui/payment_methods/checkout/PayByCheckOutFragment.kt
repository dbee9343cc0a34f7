/*
 * Collects card details through the Checkout.com SDK PaymentForm, charges the current customer
 * order and routes the user to order confirmation or to an error panel. Pressing btnSubmit clicks
 * the form's hidden button, and the SDK then returns a card token. The fragment checks the branch
 * and, for pre-orders with a time slot, confirms that slot before requesting payment with the
 * token. A "pending" result opens a 3DS WebView whose redirect is caught and passed to
 * threeDSListener, which looks up the final payment status. Loading state, the hidden form button
 * and backToCheckout are shared across these asynchronous callbacks.
 */
package com.evnelia.ui.payment_methods.checkout

import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.navigation.fragment.navArgs
import com.checkout.android_sdk.Input.MonthInput
import com.checkout.android_sdk.Input.YearInput
import com.checkout.android_sdk.PaymentForm
import com.checkout.android_sdk.Response.CardTokenisationFail
import com.checkout.android_sdk.Response.CardTokenisationResponse
import com.checkout.android_sdk.Utils.Environment
import com.checkout.android_sdk.network.NetworkError
import com.google.android.material.textfield.TextInputLayout
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentAddCardCheckOutBinding
import com.evnelia.extentions.fetchColor
import com.evnelia.extentions.formatMoney
import com.evnelia.extentions.hideKeyboard
import com.evnelia.extentions.removeFromParent
import com.evnelia.extentions.runAfter
import com.evnelia.extentions.setInvisible
import com.evnelia.extentions.setMarginsDP
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.showToast
import com.evnelia.extentions.then
import com.evnelia.models.Branch
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder
import com.evnelia.models.PaymentMethod
import com.evnelia.models.payment.checkout.model.Payment
import com.evnelia.utils.Util
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.math.BigDecimal

class PayByCheckOutFragment : BaseNavFragment<CheckOutViewModel, FragmentAddCardCheckOutBinding>() {
    /**
     * The view model serves branch lookup, payment request, payment lookup and time-slot
     * confirmation, each returning observable results.
     */
    override val viewModel: CheckOutViewModel by viewModel()
    private val args: PayByCheckOutFragmentArgs by navArgs()

    private lateinit var customer: Customer
    /**
     * Comes from navigation args; later steps force-unwrap it with !!, so they need it to be
     * non-null.
     */
    private var paymentMethod: PaymentMethod? = null
    private lateinit var customerOrder: CustomerOrder
    /**
     * Card token set in onTokenGenerated and sent as sourceToken in requestPayment.
     */
    private var token: String? = null
    /**
     * Set only when the 3DS failure redirect is caught. When present, checkPayment looks up this
     * value instead of paymentResponse.id.
     */
    private var sid: String? = null
    /**
     * Holds the latest result from requestPayment or checkPayment; checkPayment falls back to its
     * id when sid is null.
     */
    private var paymentResponse: Payment? = null

    /**
     * Set once a failure panel is shown, so the back arrow pops to checkoutFragment instead of
     * going up one step.
     */
    private var backToCheckout: Boolean = false
    private var formPayBtn: Button? = null // Hidden pay button

    // callback for 3D pay finished
    private lateinit var threeDSListener: PaymentForm.On3DSFinished

    /**
     Use this parameter to chose if you want to pass in Environment.SANDBOX or Environment.LIVE when
     instantiating your PaymentForm while testing/in production respectively
     */
    private lateinit var env: Environment


    // Gives the form's input fields a white background
    private fun findTextInputLayouts(view: View) {
        // Walks the whole view tree depth-first; the cast assumes that every view passed in is a
        // ViewGroup.
        val group = view as ViewGroup
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            when (child) {
                is com.google.android.material.textfield.TextInputLayout -> child.setBoxBackgroundColor(
                    fetchColor(
                        R.color.white
                    )
                )

                is MonthInput, is YearInput -> {
                    // This colors the enclosing group, not the month or year input itself.
                    view.setBackgroundColor(fetchColor(R.color.white))
                }
            }
            if (child is ViewGroup) {
                findTextInputLayouts(child)
            }
        }
    }

    /**
     * Guards findViews so the layout edits run at most once, even though outer recursion levels
     * keep iterating after a match.
     */
    private var viewsFound = false;
    // Walks the card form to hide its header and own pay button and to insert the save-card checkbox
    private fun findViews(view: View) {
        // Like findTextInputLayouts, this casts unconditionally and recurses only into ViewGroup
        // children.
        val group = view as ViewGroup
        if (viewsFound) return
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            when (child) {
                is HorizontalScrollView -> {
                    // A LinearLayout parent that directly holds a HorizontalScrollView is taken as
                    // the form's root layout. Its children are then picked by fixed position: 0
                    // and 1 are hidden, and 8 is used as the button row.
                    when (view) {
                        is LinearLayout -> {
                            group.getChildAt(0).setVisible(false)
                            group.getChildAt(1).setVisible(false)
                            val tb = (group.getChildAt(8) as? LinearLayout)
                            val upBtn = (tb?.getChildAt(0) as? Button)
                            // Keeping the form's own button lets btnSubmit trigger the SDK submit
                            // path through performClick. If the cast fails, payContainer stays
                            // hidden.
                            formPayBtn = upBtn
                            formPayBtn?.let { btn ->
                                btn.setVisible(false)
                                // Hacky way of replacing the form's own button with ours
                                viewBinding.payContainer.setVisible(true)
                            }
                            // The checkbox is moved out of this fragment's layout and into the
                            // form's button row, so it appears next to the hidden button.
                            viewBinding.cbSaveCard.removeFromParent()
                            // Tints the checkbox with the configured active color.
                            viewBinding.cbSaveCard.buttonTintList = ColorStateList.valueOf(mainViewModel.config.activeColor)

                            val layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            layoutParams.setMarginsDP(requireContext(), 4, 0, 4, 0)
                            tb?.addView(viewBinding.cbSaveCard, layoutParams)
                            viewBinding.cbSaveCard.setVisible(true)

                            // Setting the flag before returning stops any later sibling or
                            // ancestor branch from repeating the edits.
                            viewsFound = true
                            return
                        }
                    }
                }
            }
            if (child is ViewGroup) {
                findViews(child)
            }
        }
    }


    override fun initView() {
        super.initView()
        // Assumes that a customer is already stored in prefs; a null value throws here.
        customer = mainViewModel.prefs.customer!!
        paymentMethod = args.paymentMethod
        customerOrder = args.customerOrder

        // Environment & public key come from the integration params
        val paymentMethodIntegrationParams = paymentMethod?.paymentMethodIntegration?.paymentMethodIntegrationParams
        // The key and value are compared in lowercase. With no "environment" param the form uses
        // SANDBOX. When the value is "sandbox", SANDBOX is chosen; otherwise the result of the
        // then helper falls back to LIVE.
        val env = paymentMethodIntegrationParams?.firstOrNull {
            it?.key?.lowercase() == "environment"
        }?.let { param ->
            (param.value?.lowercase() == "sandbox").then(Environment.SANDBOX) ?: Environment.LIVE
        } ?: Environment.SANDBOX
        this.env = env
        // The form receives the environment and key only when a "public_api_key" param with a
        // value exists. Otherwise a toast is shown and the form is left unconfigured.
        val paymentForm = paymentMethodIntegrationParams?.firstOrNull {
            it?.key?.lowercase() == "public_api_key"
        }?.value?.let { apiKey ->
            viewBinding.checkoutCardForm.setEnvironment(this.env)
                .setKey(apiKey)
        }
        if (paymentForm == null) {
            showToast("Api key not found")
        }
        // Must run after customerOrder is assigned, because setLoading(false) formats
        // customerOrder.subTotal into the pay label.
        setLoading(false)

        // Not billing/shipping
        viewBinding.checkoutCardForm.includeBilling(false)
        // Hide our original card form so we can find the button
        viewBinding.checkoutCardForm.setInvisible(true)
        // The form stays invisible, keeping its layout space, until the delayed block makes it
        // visible, hides its header and button, and whitens its inputs.
        runAfter(200L) {
            viewBinding.checkoutCardForm.setVisible(true)
            findViews(viewBinding.checkoutCardForm)
            findTextInputLayouts(viewBinding.checkoutCardForm)
        }
        var isOwnHost = false
        val company = mainViewModel.prefs.company!!
        // The powered-by icon shows only when the company's host ends with the given suffix and
        // the order's paymentGateway equals "CheckOut", ignoring case.
        if (company.primaryWebHost?.endsWith(".shopfront.example") == true) {
            isOwnHost = "CheckOut".equals(customerOrder.paymentGateway, true)
        }
        if (isOwnHost) {
            viewBinding.icPowered.setVisible(true)
        }
    }

    override fun initListeners() {
        super.initListeners()

        viewBinding.ivBack.setOnClickListener {
            if (backToCheckout) {
                // After a failure panel the user returns to checkoutFragment, not just to the
                // previous screen.
                popBackStack(R.id.checkoutFragment, false)
            } else {
                navigateUp()
            }
        }
        viewBinding.cvTryAgain.setOnClickListener {
            // The try-again card reuses the back arrow's logic, so it also honors backToCheckout.
            viewBinding.ivBack.performClick()
        }
        viewBinding.btnSubmit.setOnClickListener {
            // Hidden form button found in findViews
            formPayBtn?.performClick()
        }
        // callback for every action within the PaymentForm
        viewBinding.checkoutCardForm.setFormListener(object : PaymentForm.PaymentFormCallback {
            // Runs when the SDK submits the form; loading disables both buttons until a later step
            // clears it.
            override fun onFormSubmit() {
                hideKeyboard()
                setLoading(true)
            }

            override fun onTokenGenerated(response: CardTokenisationResponse?) {
                token = response?.token
                // Payment continues only after the branch is checked, using the token just stored.
                getBranch()
            }

            // In the event of an error while generating the tokens
            override fun onError(response: CardTokenisationFail?) {
                setLoading(false)
                showToast("${getString(R.string.response_error)}: ${response?.errorType}")
            }

            // In the event of an error from network
            override fun onNetworkError(error: NetworkError?) {
                setLoading(false)
                showToast(R.string.no_internet)
            }

            override fun onBackPressed() {
                // Clears the entered card data before leaving.
                viewBinding.checkoutCardForm.clearForm()
                viewBinding.ivBack.performClick()
            }

        })


        // Called by the WebView client in handle3DS when a 3DS redirect is caught. In both
        // callbacks, the final state comes from checkPayment.
        threeDSListener = (object : PaymentForm.On3DSFinished {
            override fun onSuccess(token: String?) {
                checkPayment()
            }

            override fun onError(errorMessage: String?) {
                // The failure path stores the token or session id parsed from the redirect, and
                // checkPayment looks up the payment with it.
                sid = errorMessage
                checkPayment()
            }

        })
        viewBinding.checkoutCardForm.set3DSListener(threeDSListener)


    }

    private fun checkBranchStatus(branch: Branch) {
        // The branch must be active, online and not archived. An immediate order then needs NOW to
        // be allowed, and a pre-order needs LATER. A pre-order with a chosen time slot confirms
        // the slot before paying.
        if (branch.active && !branch.offline && !branch.archive) {
            val canOrderWithOrderNow = Util.canOrderWithOrderType(branch, customerOrder.orderType, "NOW")
            val canOrderWithOrderLater = Util.canOrderWithOrderType(branch, customerOrder.orderType, "LATER")
            if (canOrderWithOrderNow && !customerOrder.preOrdered) {
                requestPayment()
            } else if (canOrderWithOrderLater && customerOrder.preOrdered) {
                if (args.preOrderTimeSlot != null) {
                    confirmPreOrderTimeSlot()
                } else {
                    requestPayment()
                }
            } else {
                onError(R.string.location_is_closed)
            }
        } else {
            onError(R.string.text_not_accepting_orders)
        }
    }

    private fun getBranch() {
        viewModel.getBranch(customerOrder.branchId, false)
            .observe(owner) {
                // Intermediate loading emissions are ignored; only the final result is acted on.
                if (!it.isLoading) {
                    if (it.data != null) {
                        checkBranchStatus(it.data!!)
                    } else {
                        onError(R.string.response_error)
                    }
                }
            }
    }

    private fun checkPayment() {
        // Hides the form, which also holds the 3DS WebView, once 3DS has finished.
        viewBinding.checkoutCardForm.setVisible(false)
        // Display pay button again
        viewBinding.payContainer.setVisible(formPayBtn != null)
        // Uses sid when it is set; otherwise uses the id from requestPayment, which must be
        // non-null here.
        val paymentId = sid ?: paymentResponse!!.id
        viewModel.findPaymentByPaymentId(paymentId, paymentMethod!!.id)
            .observe(owner) {
                if (!it.isLoading) setLoading(false)
                if (it.isSuccess) {
                    paymentResponse = it.data
                    // Only an "authorized" status, in any case, counts as paid; any other status
                    // goes to the failure panel with its reasons.
                    when (it.data?.status?.lowercase()) {
                        "authorized" -> goToOrderConfirmation()
                        else -> onPaymentFailed(it.data)
                    }
                } else if (it.isError) {
                    onError(R.string.response_error)
                }
            }
    }

    private fun requestPayment() {
        val company = mainViewModel.prefs.company!!
        val primaryWebHost = company.primaryWebHost
        val dSubTotal = customerOrder.subTotal!!
        // Converts the subtotal to minor units, rounding any fraction up. For example, 12.345 ×
        // 100 = 1234.5 becomes 1235, and 12.34 becomes 1234.
        val amount = dSubTotal.multiply(BigDecimal("100")).setScale(0, BigDecimal.ROUND_UP)

        val payReq = Payment()
        payReq.amount = amount.toLong()
        payReq.paymentMethodId = paymentMethod!!.id
        payReq.customerOrderId = customerOrder.id
        payReq.customerId = customer.id
        payReq.sourceType = "token"
        payReq.sourceToken = token
        payReq.reference = customerOrder.transId
        payReq.threeDSEnabled = true
        payReq.attemptN3D = false
        payReq.isRiskEnabled = true
        // The success and failure URLs contain the paths that handle3DS later matches in the
        // WebView to end the 3DS flow.
        payReq.successURL = "https://${primaryWebHost}/checkout/success?companyId=${company.id}"
        payReq.failureURL = "https://${primaryWebHost}/checkout/failure?companyId=${company.id}"
        payReq.paymentIP = Util.getIpv4HostAddress()
        payReq.isReUseCard = false
        // The card is saved only when the checkbox that findViews placed in the form is checked.
        payReq.isSaveInstrument = viewBinding.cbSaveCard.isChecked

        viewModel.requestPayment(payReq).observe(owner) {
            if (it.isSuccess) {
                paymentResponse = it.data
                // "pending" means that 3DS is required and redirectURL must be non-null;
                // "authorized" completes the order without 3DS.
                when (it.data?.status?.lowercase()) {
                    "pending" -> handle3DS(it.data!!.redirectURL, "checkout/success", "checkout/failure")
                    "authorized" -> goToOrderConfirmation()
                    else -> onPaymentFailed(it.data)
                }
            } else if (it.isError) {
                onError(R.string.response_error)
            }
        }
    }

    private fun handle3DS(redirectUrl: String?, successUrlPart: String, failUrlPart: String) {
        // Keeps loading on and hides the toolbar and pay button while the 3DS page is shown.
        setLoading(true)
        viewBinding.toolBar.setVisible(false)
        viewBinding.payContainer.setVisible(false)
        WebView.setWebContentsDebuggingEnabled(false) // Warning: Enabling WebContentsDebugging allows all WebViews in your app to be interrogated and modified via remote debugging.
        val webView = WebView(requireContext())
        webView.loadUrl(redirectUrl!!)
        val webSettings: WebSettings = webView.settings
        // JavaScript and DOM storage are turned on for the 3DS page.
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A request without a URL is left to the WebView.
                val url = request?.url?.toString() ?: return false
                when {
                    // Returning true keeps the WebView from loading the success or failure page
                    // itself; the listener takes over from there.
                    url.contains(successUrlPart) -> {
                        threeDSListener.onSuccess(getToken(url))
                        return true
                    }

                    url.contains(failUrlPart) -> {
                        threeDSListener.onError(getToken(url))
                        return true
                    }
                }
                // Any other URL, such as the 3DS steps themselves, loads normally in the WebView.
                return false
            }

            private fun getToken(redirectUrl: String): String? {
                val uri = Uri.parse(redirectUrl)
                // Prefers the cko-payment-token query parameter and falls back to cko-session-id.
                // If neither is present, the result is null.
                return uri.getQueryParameter("cko-payment-token").takeIf { it != null }
                    ?: uri.getQueryParameter("cko-session-id")
            }
        }
        // The WebView fills its parent and is added inside checkoutCardForm, so it covers the card
        // form area.
        webView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        viewBinding.checkoutCardForm.addView(webView)
    }

    private var loading: Boolean = false

    fun isLoading() = loading
    /**
     * Also called by the SDK callbacks and by every error path, which keeps button states and the
     * label in step.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
        // Disable the payment button to prevent multiple clicks
        viewBinding.checkoutCardForm.isEnabled = !loading
        viewBinding.btnSubmit.isEnabled = !loading
        formPayBtn?.isEnabled = !loading
        if (loading) {
            viewBinding.circularProgress.show()
            // The label is emptied while the spinner shows; when loading ends, it reads "Pay now
            // (amount)" with the formatted subtotal.
            viewBinding.tvPayBtn.text = ""
        } else {
            viewBinding.circularProgress.hide()
            viewBinding.tvPayBtn.text = "%s (%s)".format(getString(R.string.pay_now), formatMoney(customerOrder.subTotal))
        }
    }


    private fun confirmPreOrderTimeSlot() {
        // Assumes that a time slot was passed in args, since checkBranchStatus only calls this
        // when one exists.
        viewModel.confirmPreOrderTimeSlot(customer.id, args.preOrderTimeSlot!!).observe(owner) {
            when {
                it.isSuccess -> when (it.data) {
                    // Only an explicit true continues to payment; false or null stops loading
                    // without a toast and shows the slot-unavailable dialog.
                    true -> requestPayment()
                    else -> {
                        onError()
                        showTimeSlotNotAvailableDialog()
                    }
                }

                // A failed call replaces the pay area with the failure panel.
                it.isError -> onApiFailed(R.string.stripe_payment_error)
            }
        }
    }


    private fun goToOrderConfirmation() {
        // Passes the order, the customer and the main view model's branch on to the confirmation
        // screen.
        navigate(
            PayByCheckOutFragmentDirections.actionToConfirmationFragment(
                false,
                mainViewModel.branch,
                customerOrder,
                customer,
                true
            )
        )
    }

    private fun onError(resId: Int) = onError(getString(resId))
    /**
     * With the default empty message, this only clears loading and shows no toast.
     */
    private fun onError(message: String = "") {
        setLoading(false)
        if (message.isNotEmpty()) showToast(message)
    }

    private fun onPaymentFailed(payment: Payment?) {
        viewBinding.toolBar.setVisible(true)
        // A 3DS authentication code of a, n or u, in any case, picks a fixed explanation; any
        // other code falls through to the response summaries.
        val first = when (payment?.threeDSAuthenticationResponse?.lowercase()) {
            "a" -> "Authentication was attempted but could not be completed.\n"
            "n" -> "Authentication failed.\n"
            "u" -> "Authentication could not be completed owing to technical or other problems.\n"
            else -> ""
        }
        // Without a 3DS reason, the action summaries are joined with newlines, but a top-level
        // responseSummary replaces them when present. For example, summaries "Declined" and
        // "Insufficient" with no top-level summary give "Declined\nInsufficient\n".
        val second = if (first.isNotBlank()) first else {
            var temp = ""
            payment?.paymentActionSummaries?.forEach {
                temp += "${it.responseSummary}\n"
            }
            payment?.responseSummary?.let { temp = it }
            temp
        }
        onApiFailed(
            if (second.isBlank()) getString(R.string.stripe_payment_error) else "Your payment was declined due to the following reason(s):\n $second"
        )
    }

    private fun onApiFailed(@StringRes errorMsg: Int) = onApiFailed(getString(errorMsg))
    /**
     * Switches the screen into its failure state: loading off, pay area hidden, error text shown
     * and the title set to failed. backToCheckout is also set so that back and try again return to
     * checkoutFragment.
     */
    private fun onApiFailed(message: String) {
        onError()
        viewBinding.payContainer.setVisible(false)
        viewBinding.checkoutCardForm.isEnabled = true
        viewBinding.lnErrorMessage.setVisible(true)
        viewBinding.tvErrorMessage.text = message
        viewBinding.tvTryAgain.setText(R.string.back_to_checkout)
        viewBinding.tvTitle.setText(R.string.failed)
        backToCheckout = true
    }

    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentAddCardCheckOutBinding.inflate(inflater, container, false)

    override fun bindViewBinding(view: View) = FragmentAddCardCheckOutBinding.bind(view)


}
