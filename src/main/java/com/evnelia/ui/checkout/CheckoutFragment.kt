/*
 * Runs the checkout screen. It loads the signed-in customer and their addresses, then builds the
 * branch's order types, payment methods, order times and driver tip. When Continue is pressed, it
 * turns that input into a CustomerOrder and opens the order summary. Continue refetches the
 * branch; checkStatus and handleProcessCheckOut decide whether ordering is possible. A transaction
 * sequence id then seeds createCustomerOrder, and delivery and catering orders pass a delivery
 * zone lookup before postData starts the server chain. The promo dialog reuses that same chain
 * with promoCode set. State lives in fragment fields such as orderType, paymentType, driverTip and
 * customerOrder, which each step reads and overwrites, so the steps must run in the order their
 * observers chain them.
 */
package com.evnelia.ui.checkout

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.navigation.navGraphViewModels
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.onesignal.OneSignal
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.data.local.AppPrefs
import com.evnelia.databinding.FragmentCheckoutBinding
import com.evnelia.extentions.fetchColorList
import com.evnelia.extentions.hideKeyboard
import com.evnelia.extentions.postDelayed
import com.evnelia.extentions.runAfter
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.smoothScrollTo
import com.evnelia.models.Address
import com.evnelia.models.Basket
import com.evnelia.models.Branch
import com.evnelia.models.Company
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder
import com.evnelia.models.PaymentMethod
import com.evnelia.models.PreOrderSession
import com.evnelia.models.PreOrderTimeSlot
import com.evnelia.models.ShoppingCart
import com.evnelia.repos.AddressRepository
import com.evnelia.repos.BranchRepository
import com.evnelia.repos.OrdersRepository
import com.evnelia.repos.UserRepository
import com.evnelia.utils.Util
import org.json.JSONObject
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import android.graphics.drawable.ColorDrawable
import android.view.Window
import com.evnelia.databinding.DialogPickerViewBinding
import com.evnelia.extentions.showToast
import com.evnelia.models.Picker
import java.util.LinkedList
import android.widget.Button
import com.evnelia.core.network.result.Resource
import com.evnelia.extentions.isNotZero
import com.evnelia.models.LanguageLocale
import androidx.lifecycle.Observer
import com.evnelia.extentions.formatMoney
import com.evnelia.models.CustomerOrderAddress
import com.evnelia.models.CustomerOrderAddressField
import com.evnelia.models.CustomerOrderTax
import com.evnelia.utils.ShakeHelper
import com.evnelia.extentions.removeWS
import com.evnelia.models.DeliveryZone
import com.evnelia.utils.PostCodeSplitter
import com.evnelia.extentions.showIfNotEmpty
import com.evnelia.models.OneSignalCredentials
import timber.log.Timber
import com.evnelia.models.Service
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.GregorianCalendar
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.evnelia.databinding.ItemCheckoutRadioBinding
import com.evnelia.utils.PaymentType
import com.stripe.android.PaymentConfiguration
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.evnelia.extentions.addIfNotContains
import com.evnelia.extentions.fetchColor
import com.evnelia.utils.OrderType
import android.view.LayoutInflater
import android.view.ViewGroup
import com.evnelia.databinding.DialogTipAmountBinding

/**
 * Checkout screen. Among other things, handles the order-now and
 * order-later options: their visibility, tints and labels, the delivery
 * fields, and the list of selectable order times for the chosen order type.
 *
 * Checkout runs as a chain of observed steps: postData charges the surcharge, then
 * calculateDiscounts, then calculatePromoCodeDiscounts, then checkLanguageLocale, which ends in
 * updateCustomer. Each step starts only when the one before it succeeds.
 */
class CheckoutFragment : BaseNavFragment<CheckoutFragmentViewModel, FragmentCheckoutBinding,>() {
    /**
     * Scoped to the main_navigation graph, so every screen in that graph shares one instance while
     * the graph is on the back stack. The five repositories are taken straight from Koin's root
     * scope and handed to the factory.
     */
    override val viewModel: CheckoutFragmentViewModel by navGraphViewModels(R.id.main_navigation) {
        CheckoutFragmentViewModel.Factory(
            getKoin().scopeRegistry.rootScope.get(BranchRepository::class),
            getKoin().scopeRegistry.rootScope.get(UserRepository::class),
            getKoin().scopeRegistry.rootScope.get(AddressRepository::class),
            getKoin().scopeRegistry.rootScope.get(OrdersRepository::class),
            getKoin().scopeRegistry.rootScope.get(AppPrefs::class)
        )
    }
    /**
     * Set in initView from mainViewModel.company with a non-null assertion, so checkout needs a
     * loaded company. No lateinit field here may be read before initView has run.
     */
    private lateinit var company: Company
    /**
     * Replaced by each getBranch result, and kept in step with mainViewModel.branch and
     * basket.branch so every reader sees the same branch.
     */
    private lateinit var branch: Branch
    /**
     * The delivery address. getAddresses sets it to the saved address, or to the first address.
     * handleProcessCheckOut may fall back to the customer's first address, and createCustomerOrder
     * asserts it is non-null for order types other than collection and curb-side.
     */
    private var address: Address? = null
    private lateinit var customer: Customer
    private lateinit var basket: Basket
    /**
     * Holds a session only after the server has confirmed the booking in
     * bookPreOrderTimeSlotResult. It is cleared by the order-now row, by setOrderTimes and by the
     * reset observer.
     */
    private var preOrderSessionChoose: PreOrderSession? = null
    /**
     * Read by createCustomerOrder: when order-later is checked, both this and
     * preOrderSessionChoose must be set, and the slot's dateAndTimeSlot replaces orderTime.
     */
    private var preOrderTimeSlotChoose: PreOrderTimeSlot? = null

    /**
     * Tint for the checked radio and the highlighted tip; unchecked controls use the grey colour
     * list.
     */
    private lateinit var activeColor: ColorStateList

    /**
     * Row indexes reported by PickerDialogAdapter. They are read with non-null assertions when
     * Select is pressed, which is only allowed once some picker row is selected.
     */
    private var positionChooseDate: Int? = null
    private var positionChooseTime: Int? = null
    /**
     * True while the server chain was started from the promo dialog rather than from Continue. In
     * that case createCustomerOrder skips the pre-order checks and updateCustomerOnSuccess does
     * not navigate. Continue resets it to false.
     */
    private var promoCode = false
    /**
     * The last code entered in the promo dialog. It is sent on every chain pass, and a null or
     * empty value makes calculatePromoCodeDiscounts skip the promo step.
     */
    private var promoCodeStr: String? = null
    /**
     * Set by Continue and cleared by updateCustomerOnSuccess just before it navigates, so one tap
     * leads to at most one navigation.
     */
    private var continueClicked = false

    //date and time
    private var firstChooseOrderLater = true
    /**
     * Both picker dialogs are created once and then reused; each showing replaces their content
     * view. onDestroyView dismisses them.
     */
    private var dialogDate: Dialog? = null
    private var dialogTime: Dialog? = null
    /**
     * Written by setOrderTimesStatuses. When it is true, handleProcessCheckOut stops every order
     * type with the closed message.
     */
    private var isClosedOrderTime = false
    //end

    //types
    private val prefs: AppPrefs by inject()
    /**
     * Filled in the same order as orderTypes, so an index into orderTypes finds the matching radio
     * in setOrderType.
     */
    private val orderTypeRadios: MutableList<RadioButton> = mutableListOf()
    /**
     * Order type strings such as "DELIVERY", "CATERING", "COLLECTION" and "CURB-SIDE" are compared
     * against this throughout. It stays null until setOrderType first runs.
     */
    private var orderType: String? = null
    /**
     * When true, the zone minimum and payment minimum checks are skipped and postData runs
     * directly.
     */
    private var isReOrder = false

    /**
     * True when the Google Pay row is picked; paymentType is then "CARD". The flag is passed on to
     * the order summary screen.
     */
    private var isGooglePay = false
    /**
     * Set only by onGooglePayReady. setPaymentMethods adds the Google Pay row only if this is
     * already true when the list is built.
     */
    private var isGooglePayActive = false
    private lateinit var shoppingCart: ShoppingCart

    /**
     * Cached payment method list. Once it is loaded, getPaymentMethods rebuilds the rows from it
     * instead of fetching again.
     */
    private var paymentMethods: List<PaymentMethod>? = null
    /**
     * Payment type copied into the order and used by setPaymentMethod to find the branch's
     * PaymentMethod. An empty string means no row has been picked yet.
     */
    private var paymentType: String = ""
    /**
     * The label of the last picked row, including "GOOGLE PAY". setPaymentMethods uses it to pick
     * the same row again after a rebuild.
     */
    private var paymentTypeTemp: String = ""
    /**
     * True when the branch's card method for this order type has the
     * automatic_payment_methods_enabled parameter set to "true". Passed on to the order summary.
     */
    private var isPaymentElement = false

    private var dialogPromo: PromoCodeAlertDialog? = null
    /**
     * True after a code produced a non-zero discount. The next time the promo dialog opens, its
     * positive button only closes it and the cancel button is hidden; after that setup the flag is
     * cleared.
     */
    private var checkIsPromo: Boolean = false
    /**
     * Mirrors the last value passed to setLoading.
     */
    private var isLoading = false

    /**
     * Distinct order types from the branch's available services, in the order first seen.
     */
    private val orderTypes = arrayListOf<String>()
    /**
     * The first entry of orderTimes. It is shown on the order-now label and copied into the order,
     * unless a pre-order slot replaces it.
     */
    private var orderTime = ""
    private val orderTimes = arrayListOf<String>()
    // Driver tip
    private var driverTip = BigDecimal.ZERO
    /**
     * The order being built. createCustomerOrder fills it, and each server step in the chain
     * replaces it with the server's version.
     */
    private var customerOrder = CustomerOrder()

    /**
     * Called each time the view is created. Assignment order matters here: branch comes from the
     * basket before checkGooglePayIsActive reads branch.paymentMethods, and setCustomerDetails
     * assigns customer before the OneSignal tag check reads it.
     */
    override fun initView() {
        super.initView()
        company = mainViewModel.company!!
        basket = mainViewModel.basket
        shoppingCart = mainViewModel.shoppingCart
        address = prefs.selectedAddress
        branch = basket.branch!!
        activeColor = ColorStateList.valueOf(mainViewModel.config.activeColor)
        checkGooglePayIsActive()
        setCustomerDetails()
        // The first pass builds the order-type radios and the tip row. Later passes only re-apply
        // the remembered orderType after a 100 ms delay.
        if (!initiated) {
            setOrderTypes()
            getDriverTip()
            initiated = true
        } else {
            orderType?.let { orderT ->
                runAfter(100) {
                    setOrderType(orderT)
                }
            }
        }

        logEvent()

        // The CleverTap checkout event is sent only when mainViewModel holds an instance.
        if (mainViewModel.clevertapDefaultInstance != null) {
            pushEventInitiateCheckout()
        }

        // Tags are sent only when Util.sendDataTagsOneSignal(customer) returns true.
        if(Util.sendDataTagsOneSignal(customer)){
            sendTagsOneSignal(customer)
        }
    }
    @SuppressLint("SimpleDateFormat")
    private fun sendTagsOneSignal(customer: Customer?) {
        try{
            // Epoch milliseconds divided by 1000, giving seconds; registration_start_date below is
            // converted to seconds the same way.
            val timeStamp: Long = Calendar.getInstance().getTimeInMillis() / 1000L
            val data: JSONObject = JSONObject()
            data.put("checkout_initiated",timeStamp)
            data.put("first_name",customer?.firstName)
            data.put("last_name",customer?.lastName)
            data.put("msg_email",customer?.promotionEmail)
            data.put("msg_sms",customer?.promotionSms)
            data.put("msg_push",customer?.receivePushNotification)
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            data.put("registration_start_date", sdf.parse(customer?.registrationDate)?.time?.div(1000))
            data.put("user_type",customer?.customerType)
            data.put("free_delivery", customer?.freeDelivery)

            OneSignal.sendTags(data)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Logs the Facebook initiated-checkout event only when the SDK is initialised. The price is
     * passed as the event's value to sum, and the boolean is sent as 1 or 0.
     */
    private fun logInitiateCheckoutEvent(
        contentData: String?, contentId: String?, contentType: String?, numItems: Int,
        paymentInfoAvailable: Boolean, currency: String?, price: Double
    ) {
        if (FacebookSdk.isInitialized()) {
            val logger = AppEventsLogger.newLogger(activity as Context)
            val parameters = Bundle()
            parameters.putString("fb_content", contentData)
            parameters.putString("fb_content_id", contentId)
            parameters.putString("fb_content_type", contentType)
            parameters.putInt("fb_num_items", numItems)
            parameters.putInt("fb_payment_info_available", if (paymentInfoAvailable) 1 else 0)
            parameters.putString("fb_currency", currency)
            logger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, price, parameters)
        }
    }

    /**
     * Firebase counterpart of the Facebook event. It is logged as BEGIN_CHECKOUT, with the price
     * under total_price and the boolean sent as 1 or 0.
     */
    private fun logInitiateCheckoutFirebaseEvent(
        contentData: String?, contentId: String?, contentType: String?, numItems: Int,
        paymentInfoAvailable: Boolean, currency: String?, price: Double
    ) {
        val parameters = Bundle()
        parameters.putString("content", contentData)
        parameters.putString("content_id", contentId)
        parameters.putString("content_type", contentType)
        parameters.putInt("num_items", numItems)
        parameters.putInt("payment_info_available", if (paymentInfoAvailable) 1 else 0)
        parameters.putString("currency", currency)
        parameters.putDouble("total_price", price)
        FirebaseAnalytics.getInstance(requireContext()).logEvent(
            FirebaseAnalytics.Event.BEGIN_CHECKOUT, parameters)
    }

    /**
     * Builds the CHECKOUT_INITIATED event map for CleverTap. The empty catch means a failure here
     * never reaches the screen.
     */
    private fun pushEventInitiateCheckout(){
        try {
            val hashMap: HashMap<String, Any?> = HashMap()
            hashMap.put("Store_Name", mainViewModel.branch?.name)
            hashMap.put("Store_ID", mainViewModel.branch?.id)
            hashMap.put("Device_Type","ANDROID_ORDERING")
            hashMap.put("Country_ID", company.companyLocale?.country)
            hashMap.put("Company_ID", company.id)
            Util.trackEvent(mainViewModel.clevertapDefaultInstance, "CHECKOUT_INITIATED", hashMap)
        } catch (e: Exception) { }
    }

    /**
     * When mainViewModel signals a reset, the order-later row goes back to its unbooked state, so
     * the next tap opens the pickers again.
     */
    override fun initViewModel() {
        super.initViewModel()
        mainViewModel.onResetPreOrderDateTime.observe(owner) {
            if (it == true) {
                firstChooseOrderLater = true

                preOrderSessionChoose = null
                preOrderTimeSlotChoose = null

                preOrderSessionChoose = null
                preOrderTimeSlotChoose = null
                viewBinding.tvOrderLate.text = getString(R.string.order_for_late)
                viewBinding.tvSelectDateTime.visibility = View.VISIBLE
                viewBinding.ivEdit.visibility = View.GONE
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        viewBinding.ivBack.setOnClickListener {
            navigateUp()
        }

        // Opens the address list with true as its argument; the chosen address comes back through
        // prefs.selectedAddress and getAddresses.
        viewBinding.lnDeliveryAddress.setOnClickListener {
            navigate(
                CheckoutFragmentDirections.actionToAddressListFragment(
                    true
                )
            )
        }

        // Clears promoCode so the chain started here ends in navigation, then refetches the branch
        // with the Continue spinner. checkStatus continues the flow.
        viewBinding.btnContinue.setOnClickListener {
            hideKeyboard()
            continueClicked = true
            promoCode = false
            getBranch(branch.id, true)
        }

        viewBinding.acCardCustomer.setOnClickListener {
            navigate(CheckoutFragmentDirections.actionToUserProfileFragment(true))
        }

        // Switches to order now and discards any booked pre-order session, slot and picker
        // positions. The next order-later tap therefore opens the pickers again.
        viewBinding.lnOrderNow.setOnClickListener {
            viewBinding.rdOrderNow.isChecked = true
            viewBinding.rdOrderNow.buttonTintList = activeColor
            viewBinding.rdOrderLate.isChecked = false
            viewBinding.rdOrderLate.buttonTintList = fetchColorList(R.color.grey)
            positionChooseTime = null
            positionChooseDate = null
            preOrderSessionChoose = null
            preOrderTimeSlotChoose = null
            firstChooseOrderLater = true
            viewBinding.tvOrderLate.setText(R.string.order_for_late)
            viewBinding.tvSelectDateTime.setVisible(false)
            viewBinding.ivEdit.setVisible(false)
        }

        // Before a slot is booked, the radios are not touched here; they switch only in
        // bookPreOrderTimeSlotResult once the booking succeeds. After a booking, tapping just
        // re-checks order-later and keeps the booked slot.
        viewBinding.lnOrderLater.setOnClickListener {
            if (firstChooseOrderLater) {
                getPreOrderingTimes()
            } else {
                viewBinding.rdOrderNow.isChecked = false
                viewBinding.rdOrderNow.buttonTintList = fetchColorList(R.color.grey)
                viewBinding.rdOrderLate.isChecked = true
                viewBinding.rdOrderLate.buttonTintList = activeColor
            }
        }

        viewBinding.tvSelectDateTime.setOnClickListener {
            getPreOrderingTimes()
        }

        viewBinding.ivEdit.setOnClickListener {
            getPreOrderingTimes()
        }

        viewBinding.lnPromotionalCode.setOnClickListener {
            showAlertDialogPromoCode()
        }

        // Waits 300 ms before scrolling the instructions field into view inside the nested scroll
        // view.
        viewBinding.edtInstructions.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus)
                viewBinding.nestedScrollView.postDelayed(300) {
                    viewBinding.nestedScrollView.smoothScrollTo(v)
                }
        }
    }

    /**
     * Builds a new dialog on each call, pre-filled with the last code. An empty entry shows the
     * invalid-code error. If a code has already been applied, the positive button just closes the
     * dialog. Otherwise the code is stored on the order, promoCode is set, and getBranch runs
     * without the Continue spinner while the dialog shows its own loading state.
     * calculatePromoCodeDiscounts then reports the result back into this dialog.
     */
    private fun showAlertDialogPromoCode() {

        dialogPromo = PromoCodeAlertDialog(requireContext()).apply {
            setCancelable(false)
        }
        dialogPromo?.show()

        dialogPromo?.binding?.let { binding ->
            dialogPromo?.setView(binding.root)
            promoCodeStr?.let { binding.edtPromoCode.setText(it) }
            binding.positiveBtn.setOnClickListener {
                if (binding.edtPromoCode.text.toString().isNotEmpty()) {
                    if (checkIsPromo) {
                        dialogPromo?.dismiss()
                    }else {
                        promoCodeStr = binding.edtPromoCode.text.toString()
                        customerOrder.promoCode = promoCodeStr
                        promoCode = true
                        dialogPromo?.isLoading = true
                        dialogPromo?.error = ""
                        getBranch(branch.id, false)
                    }
                } else {
                    dialogPromo?.error = getString(R.string.promo_code_invalid)
                }
            }
            binding.negativeBtn.setOnClickListener {
                dialogPromo?.dismiss()
            }
            // After a successful code, the cancel button is hidden on this showing. checkIsPromo
            // is cleared right after the buttons are set up, so the following showing behaves
            // normally again.
            binding.negativeBtn.setVisible(!checkIsPromo)
            checkIsPromo = false
        }
    }

    /**
     * Either NOW or LATER availability for the current order type counts as open; only when both
     * are false does handleProcessCheckOut receive false.
     */
    private fun checkStatus(branch: Branch) = with(branch){
        val isOpen = canOrderWithOrderType(orderType, "NOW")
        val isPreOpen = canOrderWithOrderType(orderType, "LATER")

        when {
            isPreOpen -> handleProcessCheckOut(true)
            isOpen -> handleProcessCheckOut(true)
            else -> handleProcessCheckOut(false)
        }
    }

    /**
     * Each call observes what viewModel.getBranch returns. An error result that still carries data
     * is handled like a success. The fresh branch is written to the fragment, mainViewModel and
     * the basket before checkStatus runs, and a result with no data ends loading with the response
     * error.
     */
    private fun getBranch(branchId: Int, loadingProgress: Boolean = true){
        setLoading(loadingProgress)
        viewModel.getBranch(branchId).observe(owner) { res ->
            run {
                if (res.isSuccess || res.isError) {
                    res.data?.let { branch ->
                        this.branch = branch
                        mainViewModel.branch = branch
                        basket.branch = branch
                        checkStatus(branch)
                    } ?: onError(R.string.response_error)
                }
            }
        }
    }

    /**
     * Requires orderType to be set. The linear progress bar follows the loading state, and a
     * successful list of sessions opens the date picker.
     */
    private fun getPreOrderingTimes() {
        viewModel.getPreOrderingTimes(branch.id, orderType!!).observe(this) {
            viewBinding.linearProgress.setVisible(it.isLoading)
            when {
                (it.isSuccess) -> showDialogPickerDate(it.data!!)
                (it.isError)   -> onError(R.string.response_error)
                else -> {}
            }
        }
    }

    /**
     * Builds one picker row per session, labelled as the capitalised day, a comma and the date.
     * The rows are in the same order as preOrderSessions, so the index the adapter reports can
     * index the session list directly.
     */
    private fun showDialogPickerDate(preOrderSessions: List<PreOrderSession>){

        val pickers = LinkedList<Picker>()

        preOrderSessions.forEach { preOrderSession ->
            pickers.add(Picker().apply {
                name = "${Util.capitalize(preOrderSession.day ?: "")}, ${preOrderSession.date}"
            })
        }
        // The dialog is created once with no title and a transparent background; later calls reuse
        // it and only replace its content.
        if (dialogDate == null){
            dialogDate = Dialog(requireContext()).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            }
        }
        dialogDate?.setCancelable(false)
        val binding = DialogPickerViewBinding.inflate(layoutInflater)

        dialogDate?.setContentView(binding.root)

        binding.imgClose.setOnClickListener {
            dialogDate?.dismiss()
        }

        binding.listView.adapter = PickerDialogAdapter(pickers, binding.listView) { position -> positionChooseDate = position }

        // Select goes ahead only when some row is selected. positionChooseDate is then assumed to
        // hold that row's index.
        binding.btnSelect.setOnClickListener {
            if (pickers.any { it.selected }){
                showDialogPickerTime(preOrderSessions[positionChooseDate!!], dialogDate!!)
            }else {
                showToast(R.string.alert_select_date)
            }
        }
        dialogDate?.show()
    }

    /**
     * Builds the time picker from the chosen session's slots, in list order, so positionChooseTime
     * indexes preOrderTimeSlots directly. Closing it also closes the date dialog, so both pickers
     * go away together.
     */
    private fun showDialogPickerTime(preOrderSession: PreOrderSession, dialogDate: Dialog){

        val preOrderTimeSlots = preOrderSession.preOrderTimeSlots

        val pickers = LinkedList<Picker>()

        preOrderTimeSlots?.forEach { slot ->
            pickers.add(Picker().apply {
                name = slot.timeSlot
            })
        }
        if (dialogTime == null){
            dialogTime = Dialog(requireContext()).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            }
        }
        dialogTime?.setCancelable(false)
        val binding = DialogPickerViewBinding.inflate(layoutInflater)

        dialogTime?.setContentView(binding.root)

        binding.tvDate.text = getString(R.string.select_order_time)
        binding.imgClose.setOnClickListener {
            dialogTime?.dismiss()
            dialogDate.dismiss()
        }

        binding.listView.adapter = PickerDialogAdapter(pickers, binding.listView) { position -> positionChooseTime = position }

        // The Select label depends on the order type; any type not listed, including DELIVERY,
        // gets the delivery wording.
        binding.tvSelect.text = when (orderType) {
            "CURB-SIDE"  -> getString(R.string.book_curbside_time)
            "COLLECTION" -> getString(R.string.book_collection_time)
            "CATERING"   -> getString(R.string.book_catering_time)
            else -> getString(R.string.book_delivery_time)
        }

        // A slot is only booked after some row is selected. The index and the slot lookup are
        // asserted non-null at that point.
        binding.btnSelect.setOnClickListener {
            if (pickers.any { it.selected }){
                bookPreOrderTimeSlot(dialogDate, dialogTime!!, preOrderTimeSlots?.get(positionChooseTime!!)!!, preOrderSession, binding)
            }else {
                showToast(R.string.alert_select_time)
            }
        }
        dialogTime?.show()
    }

    /**
     * Asks the server to reserve the slot for this customer before the choice is accepted. While
     * the request runs, the picker content is hidden behind the progress bar.
     */
    private fun bookPreOrderTimeSlot(
        dialogDate: Dialog,
        dialogTime: Dialog,
        preOrderTimeSlot: PreOrderTimeSlot,
        preOrderSession: PreOrderSession,
        binding: DialogPickerViewBinding
    ){
        // The button title is read before the request starts so it can be put back once the
        // request ends.
        val textTitle = binding.tvSelect.text.toString()
        viewModel.bookPreOrderTimeSlot(customer.id, preOrderTimeSlot).observe(this) {
            run {
                binding.linearProgress.setVisible(it.isLoading)
                binding.content.visibility = if (it.isLoading) View.GONE else View.VISIBLE
                // The result goes to bookPreOrderTimeSlotResult, which keeps the chosen session
                // and slot once the booking is confirmed.
                bookPreOrderTimeSlotResult(binding, textTitle, this@CheckoutFragment, preOrderSession, preOrderTimeSlot, dialogTime, dialogDate, it)
            }
        }
    }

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
        // While loading, the button text is blanked and the circular progress shown; the saved
        // title comes back once the request ends.
        binding.progressCircular.setVisible(resource.isLoading)
        binding.tvSelect.text = if (resource.isLoading) "" else btnTitle
        if (resource.isSuccess) {
            // Only a data value of exactly true counts as booked. Any other value, including null,
            // takes the unavailable branch.
            when (resource.data == true) {
                true -> {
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
                    // The order-later label gets a second line made of the booked date and time
                    // slot in brackets, after the plain order-later text.
                    viewBinding.tvOrderLate.text = String.format(
                        "%s\n(%s %s)",
                        getString(R.string.order_for_late),
                        preOrderSessionChoose?.date,
                        preOrderTimeSlotChoose?.timeSlot
                    )
                }
                else -> {
                    // The dialogs stay open, so the customer can pick another slot.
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
        customerOrder.orderDiscount = BigDecimal.ZERO
        setPaymentMethod(paymentType, orderType)?.let {
            viewModel.chargeSurcharge(customerOrder, it).observe(
                owner
            ) { resource: Resource<CustomerOrder> ->
                if (resource.isSuccess) {
                    calculateDiscounts(resource.data!!)
                } else if (resource.isError) {
                    onError(R.string.response_error)
                }
            }
        } ?: onError(R.string.response_error)
    }

    /**
     * Second step: sends the surcharged order for discount calculation and passes the server's
     * order on to the promo step. An error stops the chain.
     */
    private fun calculateDiscounts(customerOrder: CustomerOrder) {
        viewModel.calculateDiscounts(customerOrder).observe(owner) { resource ->
            if (resource.isSuccess) {
                calculatePromoCodeDiscounts(resource.data!!)
            } else if (resource.isError) {
                onError(R.string.response_error)
            }
        }
    }



    /**
     * Third step. The order from the discount step becomes customerOrder before anything else, so
     * the skip path also carries it forward. With a code, the previous promo discount is zeroed
     * and the server recalculates it. Dialog feedback is given only in the promo flow. In both
     * cases the chain goes on to checkLanguageLocale, so the customer is updated even when a code
     * is rejected.
     */
    private fun calculatePromoCodeDiscounts(customerOrder: CustomerOrder) {

        this.customerOrder = customerOrder

        if (promoCodeStr == null || promoCodeStr == "") {
            checkLanguageLocale()
            return
        }

        customerOrder.promoCode = promoCodeStr
        customerOrder.promoCodeDiscount = BigDecimal.ZERO

        viewModel.calculatePromoCodeDiscounts(customerOrder).observe(owner) { resource ->
            if (resource.isSuccess) {
                this.customerOrder = resource.data!!
                mainViewModel.basket.customerOrder = customerOrder
                if (promoCode) {
                    dialogPromo?.isLoading = false
                    val negativeBtn: Button? = dialogPromo?.binding?.negativeBtn
                    // A non-zero discount means the code was accepted. A zero or missing discount
                    // leaves the dialog open with the invalid-code error and the cancel button
                    // shown.
                    if (this.customerOrder.promoCodeDiscount.isNotZero()) {
                        dialogPromo?.error = ""

                        checkIsPromo = true

                        dialogPromo?.dismiss()
                        showToast(getString(R.string.promo_code_successfully))

                        mainViewModel.clevertapDefaultInstance?.apply {
                            pushEventPromoCode()
                        }
                    } else {
                        negativeBtn?.setVisible(true)
                        dialogPromo?.error = getString(R.string.promo_code_invalid)
                    }
                }
                checkLanguageLocale()
            } else if (resource.isError) {
                onError(R.string.response_error)
            }
        }
    }

    /**
     * Sends the PROMO_CODE_APPLIED event. Total_Savings adds the promo discount, order discount,
     * order credit and VIP discount, treating a null in the last three as zero: 2.00 + 1.00 + 0 +
     * null gives 3.00. If promoCodeDiscount itself is null, the whole sum is null. Exceptions are
     * caught and dropped.
     */
    private fun pushEventPromoCode() {
        try {
            val map = HashMap<String, Any?>()
            map["Promo_Code"] = promoCodeStr
            map["Store_Name"] = mainViewModel.branch?.name
            map["Store_ID"] = mainViewModel.branch?.id
            map["Order_Time"] = customerOrder.orderTime
            map["Pre_Discount_Price"] = customerOrder.amount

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

    /**
     * Fourth step. The delivery charge is added to the server subtotal exactly once per pass, for
     * example 20.00 + 2.50 = 22.50. Taxes are computed after that, so APPLY_ON_SUBTOTAL includes
     * delivery. Both subTotal and deliveryCharge must be set by this point.
     */
    private fun checkLanguageLocale() {
        customerOrder.subTotal = customerOrder.subTotal!!.add(customerOrder.deliveryCharge)

        setCustomerOrderTaxes()

        // A subscribed OneSignal device turns the customer's push flag on; an unsubscribed one
        // leaves it as it was.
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
                // Saved preferences are written as language_country, so language "en" with country
                // "GB" matches "en_GB". If no company locale matches, the customer is left
                // unchanged. A customer with en and US against that locale also stays unchanged,
                // because the languages are equal.
                this.company.languageLocales?.firstOrNull { locale: LanguageLocale ->
                    "${locale.language}_${locale.country}" == prefs.languageCountry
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
            else -> {
                // With no saved preference, the company locale marked as default is used, under
                // the same overwrite rules.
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
        // The chain always ends by saving the customer, whichever locale branch ran.
        updateCustomer()
    }

    /**
     * Last step. A success or error result that carries a customer goes to
     * updateCustomerOnSuccess; one with no data ends loading with the response error.
     */
    private fun updateCustomer() {
        viewModel.updateCustomer(customer).observe(this, object :
            Observer<Resource<Customer>> {
            override fun onChanged(value: Resource<Customer>) {
                if (value.isSuccess || value.isError) {
                    if (value.data != null) {
                        updateCustomerOnSuccess(value.data)
                    } else onError(R.string.response_error)
                }
            }
        })
    }

    /**
     * The returned customer is saved to prefs whatever flow started the chain. Navigation to the
     * order summary happens only when Continue started it and the promo flow is not active. The
     * summary receives the customer, the fully calculated order, the branch, the booked slot and
     * both payment flags.
     */
    private fun updateCustomerOnSuccess(customer: Customer) {
        setLoading(false)
        mainViewModel.prefs.customer = customer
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

    /**
     * Rebuilds the order's tax list on every pass from branch taxes whose order type matches or is
     * "ALL". A percentage tax multiplies the chosen base by the rate and rounds away from zero at
     * two decimals: a base of 12.34 at rate 0.10 gives 1.234, which becomes 1.24. An unknown rule
     * or charge mode gives a zero tax amount.
     */
    private fun setCustomerOrderTaxes() {
        val customerOrderTaxes = mutableListOf<CustomerOrderTax>()
        branch.taxes?.filter { it.orderType == orderType || it.orderType == "ALL" }
            ?.forEach { tax ->
                customerOrderTaxes.add(
                    CustomerOrderTax(
                        orderType = customerOrder.orderType,
                        taxRule = tax.taxRule,
                        taxLabel = tax.taxLabel,
                        rate = tax.rate,
                        taxAmount = when (tax.chargeMode) {
                            // flat charge
                            1 -> tax.rate
                            // percentage of the amount selected by the tax rule
                            2 -> {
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


    /**
     * Builds the order from the current screen state, using ref as its transaction id. The id
     * comes from the millisecond clock narrowed to Int, which keeps only its low 32 bits. The
     * method either stops with an error or hands off to a zone lookup or to postData. Each of
     * those paths ends, directly or through OnDeliveryZoneHelper, in the server chain.
     */
    private fun createCustomerOrder(ref: String) {
        ShakeHelper.setMetadata("trans_id", ref)
        customerOrder.id = System.currentTimeMillis().toInt()
        // Only order types other than collection and curb-side carry an address, and they need
        // address to be set.
        if (orderType != "COLLECTION" && orderType != "CURB-SIDE") {
            val customerOrderAddress = CustomerOrderAddress()
            customerOrderAddress.id = address!!.id

            val customerInfoAddresses = LinkedList<CustomerOrderAddressField>()
            // Follows the company's rule order. For each rule it takes the first address field
            // with the same name, treating zipCode and postCode as interchangeable. Rules with no
            // matching field add nothing.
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
                                customerOrderAddressId = addressField.addressId
                            )
                        )
                    }
                }
            }

            customerOrderAddress.customerOrderAddressFields = customerInfoAddresses
            customerOrder.customerOrderAddress = customerOrderAddress
        }
        // amount and subTotal both start at the basket value; the server steps adjust them later
        // in the chain.
        customerOrder.apply {
            customerId = customer.id
            branchId = branch.id
            amount = basket.value
            subTotal = basket.value
            orderStatus = "PENDING"
            transId = ref
            // Copies the branch's fax, SMS and phone notification flags, all of which must be
            // non-null.
            setCustomerOrderSendSettings(customerOrder, branch)
            customerPhone = customer.phone
            customerFirstName = customer.firstName
            customerLastName = customer.lastName
            specialInstructions = viewBinding.edtInstructions.text.toString()
            ipAddress = Util.getLocalIpAddress()
            this.orderType = this@CheckoutFragment.orderType
            this.paymentType = this@CheckoutFragment.paymentType
            this.orderTime = this@CheckoutFragment.orderTime
            promoCode = promoCodeStr
            promoCodeDiscount = BigDecimal.ZERO

            // set pre order
            if (!this@CheckoutFragment.promoCode) {
                // An order-later choice with no booked session or slot stops here. Otherwise the
                // order is marked pre-ordered and its time becomes the slot's date-and-time
                // string.
                if (viewBinding.rdOrderLate.isChecked) {
                    if (preOrderSessionChoose == null || preOrderTimeSlotChoose == null) {
                        onError(R.string.alert_select_date_time)
                        return
                    } else {
                        this.preOrdered = true
                        this.orderTime = preOrderTimeSlotChoose?.dateAndTimeSlot
                    }
                } else {
                    this.preOrdered = false
                }
            }

            this@CheckoutFragment.driverTip?.let {
                customerOrder.driverTip = this@CheckoutFragment.driverTip!!
            }

            // Delivery and catering orders choose a zone lookup by the company's deliveryZoneType;
            // the lookup's result continues in OnDeliveryZoneHelper. All other order types skip
            // the zone lookup and check only the payment minimum.
            when (this@CheckoutFragment.orderType) {
                "DELIVERY", "CATERING" -> {
                    val isDeliveryZoneTypePolygonOrRadius =
                        company.isDeliveryZoneTypePolygonOrRadius()
                    if (isDeliveryZoneTypePolygonOrRadius) {
                        checkDeliveryZones()
                    } else if (company.deliveryZoneType == "ZIPCODE2") {
                        // ZIPCODE2 zones are looked up by the order address field named postcode
                        // (any case), sent as zipcode2.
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
                        // ZIPCODE zones take a zipcode or postcode field from the order address.
                        // When neither exists, mainViewModel.postCode is used instead.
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
                        // Address fields present: city and area are read from the customer's saved
                        // address whose id matches the order address. With no order address
                        // fields, the city and area chosen in mainViewModel are used.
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
                    if (this@CheckoutFragment.orderType == "COLLECTION" || this@CheckoutFragment.orderType == "CURB-SIDE") {
                        viewBinding.btnContinue.isEnabled = true
                        // A zero cart value stops collection and curb-side orders with the
                        // shopping message.
                        if (!shoppingCart.value.isNotZero()) {
                            onError(R.string.you_shopping)
                            return
                        }
                    }
                    this.deliveryCharge = BigDecimal.ZERO
                    if (!isReOrder) {
                        // The payment minimum check returns the method's minimum when the cart is
                        // below it, and zero otherwise. A cart of 8.00 against a minimum of 10.00
                        // shows the error with 10.00.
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
            // The basket keeps a reference to this same order object, so later steps that change
            // customerOrder's fields are seen through the basket as well.
            mainViewModel.basket.customerOrder = this
            return
        }
    }

    /**
     * Continues a delivery or catering order after the zone lookup. Only the first zone returned
     * is used. The steps run in this order: zone minimum, delivery charge, payment minimum, then
     * postData. Any failed check stops the chain with a message.
     */
    private inner class OnDeliveryZoneHelper {

        fun onSuccess(list: List<DeliveryZone>?) {

            val amount = shoppingCart.value

            val deliveryZone = list?.firstOrNull()

            if (deliveryZone == null) {
                this@CheckoutFragment.onError(R.string.dont_deliver_to_area)
                return
            }

            if (!isReOrder) {
                // The zone minimum is inclusive: a cart exactly at minimumDelivery passes.
                if (!validateMinimumDeliveryAmountByDeliveryZone(amount, deliveryZone)) {
                    val message = "${getString(R.string.value_minimum_is)} ${formatMoney(deliveryZone.minimumDelivery)}. ${
                        getString(R.string.please_continue_shopping)
                    }"
                    onError(message)
                    return
                }
            }

            // Only DELIVERY pays the zone's charge; a catering order inside a zone gets zero.
            if (orderType == "DELIVERY") {
                customerOrder.deliveryCharge =
                    getDeliveryChargeByDeliveryZoneAndAmount(amount, deliveryZone)
            } else {
                customerOrder.deliveryCharge = BigDecimal.ZERO
            }
            if (!isReOrder) {
                val minimumAmountToPaidByPaymentMethod =
                    validateMinimumAmountPaymentMethod(amount, orderType!!, paymentType)

                if (minimumAmountToPaidByPaymentMethod!! > BigDecimal.ZERO) {
                    val amountValue = formatMoney(minimumAmountToPaidByPaymentMethod!!)
                    val message =
                        getString(
                            R.string.the_minimum_amount,
                            paymentType,
                            orderType,
                            amountValue
                        )

                    onError(message)

                    return
                } else {
                    postData()
                }
            } else {
                postData()
            }
        }

        fun onError() {
            this@CheckoutFragment.onError(R.string.response_error)
        }
    }


    /**
     * Polygon and radius zones need coordinates. The saved address whose id matches the order
     * address is looked up in customer.addresses and its coordinates field is read. A missing
     * address id, address or field, or a value with fewer than two parts, stops with the
     * not-delivered message.
     */
    private fun checkDeliveryZones() {

        if (customerOrder.customerOrderAddress?.id == null) {
            onError(R.string.dont_deliver_to_area)
            return
        }

        val address: Address? = customer.addresses?.find {
            it.id == customerOrder.customerOrderAddress?.id
        }

        address?.addressFields?.find {
            it.fieldName.lowercase() == "coordinates"
        }?.let { addressField ->
            val coordinates =
                addressField.fieldValue.removeWS().split(",")
            // Needs at least two parts, because findDeliveryZones reads index 0 as latitude and
            // index 1 as longitude, as the address form saves them. Example: "51.5, -0.12" becomes
            // ["51.5", "-0.12"]. Anything past the second part is ignored.
            if (coordinates.size > 1) {

                findDeliveryZones(
                    coordinates = coordinates,
                    zipcode = null,
                    postcode = null,
                    city = null,
                    area = null
                )

                return
            }
        }

        onError(R.string.dont_deliver_to_area)
    }


    /**
     * Exactly one of coordinates, zipcode, postcode or city with area is filled by each caller;
     * the rest are null. company.deliveryZoneType is asserted non-null. Success and error each go
     * to a new OnDeliveryZoneHelper.
     */
    private fun findDeliveryZones(
        coordinates: List<String>? = null, zipcode: String?,
        postcode: String?,
        city: String?,
        area: String?
    ) {
        viewModel.findDeliveryZones(
            0,
            1,
            type = company.deliveryZoneType!!,
            branchID = branch.id,
            latitude = coordinates?.get(0),
            longitude = coordinates?.get(1),
            zipcode = zipcode,
            city = city,
            area = area,
            zipcode2 = postcode,
        ).observe(owner) {
            when {
                it.isSuccess -> OnDeliveryZoneHelper().onSuccess(it.data)
                it.isError -> OnDeliveryZoneHelper().onError()
            }
        }
    }


    // Drops the last three characters (the inward code) and keeps the outward code.
    private fun getOutCodeFromPostCode(postCode: String?): String {

        // Example: "SW1A 1AA" has eight characters; dropping the last three leaves "SW1A " and
        // removing whitespace gives "SW1A". A null or blank input returns "".
        return if (postCode.isNullOrBlank()) {
            ""
        } else {
            postCode.substring(
                startIndex = 0,
                endIndex = postCode.length.minus(3)
            ).removeWS()
        }
    }

    /**
     * Returns the formatted minimum delivery amount for the order address under the company's zone
     * type, or "" when the type is unknown or no zone matches. For ZIPCODE2, an unmatched outward
     * code still formats a zero minimum.
     */
    private fun getMinOrder(): String? {

        val customerOrderAddressFields =
            customerOrder.customerOrderAddress?.customerOrderAddressFields

        when (company.deliveryZoneType) {
            "ZIPCODE" -> {
                val zipcode = customerOrderAddressFields
                    ?.find {
                        it.fieldName.lowercase() == "zipcode"
                    }?.fieldValue.orEmpty()

                // A non-blank postcode in mainViewModel wins over the order address's zipcode
                // field.
                val postcode =
                    if (mainViewModel.postCode.isNullOrBlank())
                        zipcode
                    else
                        mainViewModel.postCode!!
                getDeliveryZone(branch, postcode)?.let {
                    return formatMoney(it.minimumDelivery)
                }

            }

            "ZIPCODE2" -> {
                val postCode =
                    customerOrderAddressFields
                        ?.find {
                            it.fieldName.lowercase() == "postcode"
                        }?.fieldValue.orEmpty()

                val outCode = getOutCodeFromPostCode(postCode)
                getMinDeliveryAmount(outCode).let {
                    return formatMoney(it)
                }
            }

            "CITYAREA" -> {
                val area = customerOrderAddressFields
                    ?.find {
                        it.fieldName.lowercase() == "area"
                    }?.fieldValue.orEmpty()

                val city = customerOrderAddressFields
                    ?.find {
                        it.fieldName.lowercase() == "city"
                    }?.fieldValue.orEmpty()

                // City and area chosen in mainViewModel win over the order address fields.
                val areaFromApi = mainViewModel.area?.area ?: area

                val cityFromApi = mainViewModel.city.value?.city ?: city

                getDeliveryZone(
                    branch, cityFromApi,
                    areaFromApi
                )?.let {
                    return formatMoney(it.minimumDelivery)
                }
            }

            else -> ""
        }

        return ""
    }


    /**
     * City and area must both match, ignoring case. A zone whose city or area is null never
     * matches.
     */
    private fun getDeliveryZone(branch: Branch, city: String, area: String): DeliveryZone? {
        return branch.deliveryZones?.find {
            it.city?.lowercase() == city.lowercase() && it.area?.lowercase() == area.lowercase()
        }
    }


    /**
     * Case-insensitive match on the zone's full zip code; the first matching zone wins.
     */
    private fun getDeliveryZone(branch: Branch, zipCode: String): DeliveryZone? {
        return branch.deliveryZones?.find {
            it.zipCode?.lowercase() == zipCode.lowercase()
        }
    }


    /**
     * Matches the outward code against each zone's firstPartZipCode, ignoring case. Returns zero
     * when no zone matches.
     */
    private fun getMinDeliveryAmount(outCode: String): BigDecimal {

        val deliveryZone = branch.deliveryZones?.find {
            it.firstPartZipCode?.lowercase() == outCode.lowercase()
        }

        return deliveryZone?.minimumDelivery ?: BigDecimal.ZERO
    }

    /**
     * Collection and curb-side need no minimum. Otherwise the branch's own postcode is split into
     * its outward code, and the first zone with that outward code whose minimum is above value
     * returns that minimum. Example: value 12.00 against a zone minimum of 15.00 returns 15.00.
     * Otherwise the result is zero.
     */
    private fun validateMinimumAmountPaymentMethod(value: BigDecimal): BigDecimal {
        if (orderType == "COLLECTION" || orderType == "CURB-SIDE") {
            return BigDecimal.ZERO
        }

        val poScodeSplitter = PostCodeSplitter().split(branch.postCode)

        val outCode = poScodeSplitter?.outCode.orEmpty()

        branch.deliveryZones?.forEach { deliveryZone ->

            if (deliveryZone.firstPartZipCode?.lowercase() == outCode.lowercase()) {

                val minimumDelivery = deliveryZone.minimumDelivery

                if (value < minimumDelivery) {
                    return minimumDelivery
                }
            }
        }

        return BigDecimal.ZERO
    }

    /**
     * Uses the first enabled method that matches the order type, the payment type and a channel of
     * 0 or 3. If value is below that method's minimum, the minimum is returned; if no method
     * matches or value is high enough, the result is zero.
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

    /**
     * The comparison is strict. With minimumFreeDelivery 30.00, a 35.00 cart pays deliveryFee,
     * while a cart of exactly 30.00 pays lessThanFreeDeliveryCharge.
     */
    private fun getDeliveryChargeByDeliveryZoneAndAmount(
        value: BigDecimal,
        deliveryZone: DeliveryZone
    ): BigDecimal {
        var amount = BigDecimal.ZERO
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
        return value >= deliveryZone.minimumDelivery
    }

    private fun setCustomerOrderSendSettings(order: CustomerOrder, branch: Branch) {
        order.sendFax = branch.clientSendFax!!
        order.sendSms = branch.clientSendSms!!
        order.phoneNotify = branch.clientPhoneNotify!!
    }

    /**
     * Fetches a transaction sequence from the server before the order is built; its sequenceID
     * becomes the order's transId. Observed with the view lifecycle, so a view that is already
     * gone gets no callback.
     */
    private fun continueCheckOut() {

        viewModel.getTransactionSequence().observe(viewLifecycleOwner) {
            when {
                it.isSuccess -> {
                    createCustomerOrder(it.data!!.sequenceID)
                }

                it.isError -> {
                    onError("Failed transactionSequence")
                }
            }
        }
    }

    /**
     * Decides from branch availability and isClosedOrderTime whether checkout may go on. If the
     * branch is open, collection and curb-side go on at once. Delivery types need a saved address,
     * plus non-empty coordinates when zones are polygon or radius. If the branch is not open, only
     * collection and curb-side go on. When isClosedOrderTime is set, every order type stops.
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
                            // With no chosen address, the customer's first address is used for the
                            // coordinate check.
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
                                    // Without coordinates the spinner stops and nothing else
                                    // happens; no message is shown.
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

    /**
     * Shows the address on two lines. Displayed fields of the first two company rules form the
     * main line. Fields of all later rules form the post code line, where Home, Apartment and
     * Office are replaced with their localised strings and the line is uppercased. Empty field
     * values are skipped. The views are rewritten after each rule, so the last pass decides what
     * is shown.
     */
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
                        if (index < 2) {
                            mainAddress += "${if (mainAddress.isEmpty()) "" else ", "}${field.fieldValue}"
                        } else {
                            subAddress += "${if (subAddress.isEmpty()) "" else ", "}${field.fieldValue}"
                        }
                    }
                }
            }
            lastAddress = mainAddress
            viewBinding.tvAddress.text = lastAddress
            viewBinding.tvAddress.showIfNotEmpty()
            if (subAddress != "") {
                viewBinding.tvPostCode.setVisible(true)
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

    /**
     * Without a saved customer, only a toast is shown and customer stays unassigned. Otherwise the
     * name, email and phone are shown, the addresses are loaded and the device is registered for
     * push.
     */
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

    /**
     * Picks the address to show. The saved selection wins if it is still in the list, otherwise
     * the first address is used. An empty list hides both address lines, and a result whose data
     * is not a list is ignored.
     */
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
                            this.address = if (slotAddress != null) {
                                slotAddress
                            } else {
                                list.first()
                            }
                        }
                    }
                    setAddress(this.address!!)
                } else {
                    viewBinding.tvAddress.setVisible(false)
                    viewBinding.tvPostCode.setVisible(false)
                }
            }
        }
    }

    /**
     * Runs only when the company in prefs has clientSendPushNotification set to true and OneSignal
     * reports a device state. A device already recorded with the same player id is not sent again.
     */
    private fun createOneSignalCredentials(customer: Customer) {

        val company = prefs.company
        if (company?.clientSendPushNotification != true) return

        val deviceState = OneSignal.getDeviceState()
        if (deviceState == null) {
            return
        }
        val playerID = deviceState.userId
        // register this device only if the customer does not have it yet
        if (customer.oneSignalCredentials?.any { it.playerID == playerID } != true) {
            val oneSignalCredentials = OneSignalCredentials()
            oneSignalCredentials.playerID = playerID
            oneSignalCredentials.customerID = customer.id
            viewModel.createOneSignalCredentials(
                oneSignalCredentials
            ).observe(owner) {
                when {
                    it.isSuccess -> {
                        // update customer model
                        val element = customer.oneSignalCredentials
                        // The new server record is appended to the existing list, or to a new list
                        // when there is none. The customer is then saved back to prefs, so the
                        // next check sees this device.
                        val pushCredentials = element as ArrayList<OneSignalCredentials>? ?: ArrayList()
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

    /**
     * Sets the order-now and order-later rows from the branch's NOW and LATER availability for the
     * order type. With both, order now is checked. With only LATER, order-later is checked and
     * firstChooseOrderLater becomes false, so the row's tap only re-checks it while the
     * select-date link opens the pickers. With neither, the closed panel shows the closed or
     * offline message depending on CLOSE availability.
     */
    private fun setOrderTimesStatuses() {
        val canOrderNow = branch.canOrderWithOrderType(orderType, "NOW")
        val canOrderLater =
            branch.canOrderWithOrderType(orderType, "LATER")
        val canOrderClosed =
            branch.canOrderWithOrderType(orderType, "CLOSE")

        isClosedOrderTime = false
        if (canOrderNow && canOrderLater) {
            viewBinding.lnOrderNow.setVisible(true)
            viewBinding.lnOrderLater.setVisible(true)
            viewBinding.viewOrderNow.setVisible(true)
            viewBinding.lnClosed.setVisible(false)
            viewBinding.rdOrderNow.isChecked = true
            viewBinding.rdOrderLate.isChecked = false
            viewBinding.rdOrderNow.buttonTintList = activeColor
            viewBinding.rdOrderLate.buttonTintList =
                fetchColorList(R.color.grey)
            viewBinding.tvSelectDateTime.setVisible(false)
            viewBinding.ivEdit.setVisible(false)
            firstChooseOrderLater = true
        } else if (canOrderNow) {
            viewBinding.lnOrderNow.setVisible(true)
            viewBinding.viewOrderNow.setVisible(true)
            viewBinding.lnOrderLater.setVisible(false)
            viewBinding.lnClosed.setVisible(false)
            viewBinding.rdOrderNow.isChecked = true
            viewBinding.rdOrderLate.isChecked = false
            viewBinding.rdOrderNow.buttonTintList = activeColor
            viewBinding.rdOrderLate.buttonTintList =
                fetchColorList(R.color.grey)
            viewBinding.tvSelectDateTime.setVisible(false)
            viewBinding.ivEdit.setVisible(false)
        } else if (canOrderLater) {
            viewBinding.lnOrderNow.setVisible(false)
            viewBinding.viewOrderNow.setVisible(false)
            viewBinding.lnOrderLater.setVisible(true)
            viewBinding.lnClosed.setVisible(false)
            viewBinding.rdOrderNow.isChecked = false
            viewBinding.rdOrderLate.isChecked = true
            viewBinding.rdOrderNow.buttonTintList =
                fetchColorList(R.color.grey)
            viewBinding.rdOrderLate.buttonTintList = activeColor
            viewBinding.tvSelectDateTime.setVisible(true)
            viewBinding.ivEdit.setVisible(false)
            firstChooseOrderLater = false
        } else {
            // The flag is cleared at the start of every pass and set only here, when no ordering
            // is possible.
            isClosedOrderTime = true
            viewBinding.lnOrderNow.setVisible(false)
            viewBinding.viewOrderNow.setVisible(false)
            viewBinding.lnOrderLater.setVisible(false)
            viewBinding.lnClosed.setVisible(true)
            viewBinding.tvOrderTimeClosed.setText(
                if (canOrderClosed) R.string.location_is_closed
                else R.string.location_is_offline
            )
        }
    }

    /**
     * Called after each payment list rebuild. It shows or hides the address and instructions rows
     * for the order type, and always hides instructions for a GROCERYPORTAL company. It recomputes
     * the time list, then resets the radios and clears any booked pre-order slot. As a result,
     * changing order type or rebuilding payments drops a booked slot.
     */
    private fun setOrderTimes() {
        if (orderType == "COLLECTION" || orderType == "CURB-SIDE") {
            viewBinding.lnDeliveryAddress.setVisible(false)
            viewBinding.lnInstructions.setVisible(false)
        } else {
            viewBinding.lnDeliveryAddress.setVisible(true)
            viewBinding.lnInstructions.setVisible(true)
        }
        val currentCompany: Company? = mainViewModel.company
        if (currentCompany?.companyType == "GROCERYPORTAL") {
            viewBinding.lnInstructions.setVisible(false)
        }
        orderTimes.clear()
        orderTimes.addAll(getOrderTimes())
        // With no times, orderTime keeps its previous value and the order-now label shows that
        // value.
        if (orderTimes.size > 0) {
            orderTime = orderTimes[0]
        }

        viewBinding.rdOrderNow.isChecked = true
        viewBinding.rdOrderNow.buttonTintList = activeColor
        viewBinding.rdOrderLate.isChecked = false
        viewBinding.rdOrderLate.buttonTintList = fetchColorList(R.color.grey)

        setOrderTimesStatuses()

        positionChooseDate = null
        positionChooseTime = null
        preOrderTimeSlotChoose = null
        preOrderSessionChoose = null

        viewBinding.tvOrderNow.text = "${getString(R.string.order_now)} - $orderTime"
        viewBinding.tvOrderLate.text = resources.getString(R.string.order_for_late)
    }

    /**
     * Lists the times offered for today, for each service of the current order type, one service
     * after another. Example at 10:07 with a service orderTime of 20 and a 15-minute step: 7
     * rounds up to 10, plus 20 gives 30. The first slot, 10:30, is labelled with the asap_around
     * text and the 20 minutes; then come 10:45, 11:00 and so on through 23:45. Collection,
     * curb-side and catering use a 5-minute step instead.
     */
    private fun getOrderTimes(): ArrayList<String> {
        val minuteSplit: Int = when (orderType) {
            "CURB-SIDE", "COLLECTION", "CATERING" -> {
                5
            }
            else -> {
                15
            }
        }

        val formatter: NumberFormat = DecimalFormat("00")

        val newBranch = branch
        val services: List<Service> = newBranch.services ?: return arrayListOf()

        val availableTime = arrayListOf<String>()
        val serviceHaveOrderPickup =
            services.filter { it.orderType == orderType }

        for (service in serviceHaveOrderPickup) {
            val minutes: Int
            val hours: Int
            minutes = service.orderTime
            val mY: Int
            val mM: Int
            val mD: Int
            val mH: Int
            var mm: Int
            val c: Calendar = GregorianCalendar()
            mY = c[Calendar.YEAR]
            mM = c[Calendar.MONTH]
            mD = c[Calendar.DATE]
            mH = c[Calendar.HOUR_OF_DAY]
            mm = c[Calendar.MINUTE]
            // Round the current minute up to a multiple of 5, then add the service's preparation time
            mm = (kotlin.math.ceil(mm / 5.0).toFloat() * 5.0 + minutes).toInt()
            val c2: Calendar = GregorianCalendar()
            // The calendar rolls minutes past 59 into the next hour: 10:50 plus 20 becomes 11:10,
            // so hours and mm are read back from c2.
            c2[mY, mM, mD, mH, mm] = 0
            hours = c2[Calendar.HOUR_OF_DAY]
            mm = c2[Calendar.MINUTE]
            for (i in hours..23) {
                run {
                    var j = mm
                    while (j <= 55) {
                        val time: String
                        // Hours are not zero-padded and minutes are two digits, so nine o'clock
                        // five shows as 9:05.
                        time = if (i == hours && j == mm) {
                            "${getString(R.string.asap_around).uppercase()} $minutes ${getString(R.string.minutes)}"
                        } else {
                            "$i:${formatter.format(j)}"
                        }
                        availableTime.add(time)
                        j += minuteSplit
                    }
                }
                // After the first hour, each later hour starts at minute 0.
                mm = 0
            }
        }
        return availableTime
    }

    /**
     * Reads the enable_google_pay remote config value as JSON. Its enabled key must read "true",
     * and an environment of TEST selects the test environment; anything else selects production.
     * Stripe is then configured with the branch card method's public key and connected account,
     * and a launcher is created that reports readiness to onGooglePayReady. The company's locale
     * country is asserted non-null.
     */
    private fun checkGooglePayIsActive() {
        if (Firebase.remoteConfig.getString("enable_google_pay") != "") {
            val googlePayConfiguration = Firebase.remoteConfig.getString("enable_google_pay")
            val googlePayJsonObject = JSONObject(googlePayConfiguration)
            if (!googlePayJsonObject.isNull("enabled")) {
                if (googlePayJsonObject.getString("enabled") == "true") {
                    val googlePayEnvironment =
                        when {
                            !googlePayJsonObject.isNull("environment")
                                    && googlePayJsonObject.getString("environment") == "TEST" -> {
                                GooglePayEnvironment.Test
                            }

                            else -> {
                                GooglePayEnvironment.Production
                            }
                        }

                    val paymentMethod = branch.paymentMethods?.filter {
                        it.status == "ENABLED"
                                && (it.channel == 0 || it.channel == 3)
                                && it.paymentType == "CARD"
                    }?.firstOrNull()

                    val stripeApiKey =
                        paymentMethod?.paymentMethodIntegration?.paymentMethodIntegrationParams?.find { param ->
                            param?.key == "public_api_key"
                        }?.value

                    var stripeConnectAccountId =
                        paymentMethod?.paymentMethodIntegration?.paymentMethodIntegrationParams?.find { param ->
                            param?.key == "connect_account"
                        }?.value

                    val stripeAccountType =
                        paymentMethod?.paymentMethodIntegration?.paymentMethodIntegrationParams?.find { param ->
                            param?.key == "account_type"
                        }?.value

                    // Express accounts are initialised without a connected account id
                    if (stripeAccountType == "express") {
                        stripeConnectAccountId = null
                    }


                    stripeApiKey?.let {
                        PaymentConfiguration.init(
                            requireActivity(),
                            it,
                            stripeConnectAccountId
                        )
                    }

                    GooglePayLauncher(
                        fragment = this,
                        config = GooglePayLauncher.Config(
                            environment = googlePayEnvironment,
                            merchantCountryCode = company.companyLocale?.country!!,
                            merchantName = company.name,
                            existingPaymentMethodRequired = true,
                        ),
                        readyCallback = ::onGooglePayReady,
                        resultCallback = ::onGooglePayResult
                    )
                }
            }
        }
    }

    private fun onGooglePayReady(isReady: Boolean) {
        if (isReady) {
            isGooglePayActive = true
        }
    }



    /**
     * Rebuilds the payment radio rows for the current order type. Google Pay comes first when it
     * is ready, followed by the enabled methods for this order type and a channel of 0 or 3. The
     * row matching paymentTypeTemp is clicked again, or the first row if none matches. That click
     * sets paymentType and isGooglePay. setOrderTimes then runs.
     */
    private fun setPaymentMethods(paymentMethodList: List<PaymentMethod>) {
        val paymentMethodsList = mutableListOf<String>()

        val currentPaymentMethod = branch.paymentMethods?.find {
            it.status == "ENABLED"
                    && (it.channel == 0 || it.channel == 3)
                    && it.paymentType == "CARD"
                    && it.orderType == orderType
        }

        val isPaymentElementParam =
            currentPaymentMethod?.paymentMethodIntegration?.paymentMethodIntegrationParams?.find { params ->
                params?.key == "automatic_payment_methods_enabled"
            }?.value

        isPaymentElement = isPaymentElementParam == "true"

        // With automatic payment methods enabled the card row is hidden and "CARD" is preselected
        // (its row is the one re-selected below); otherwise paymentType starts empty until a row
        // is clicked.
        if (isPaymentElement) {
            paymentType = "CARD"
            paymentTypeTemp = "CARD"
            viewBinding.acCardPayment.setVisible(false)
        } else {
            paymentType = ""
            viewBinding.acCardPayment.setVisible(true)
        }

        if (isGooglePayActive) {
            paymentMethodsList.add("GOOGLE PAY")
        }

        company.paymentMethodIntegrations

        paymentMethodList.filter { method ->
            method.status == "ENABLED"
                    && method.orderType == orderType
                    && (method.channel == 0 || method.channel == 3)
        }.forEach {
            paymentMethodsList.add(it.paymentType!!)
        }

        viewBinding.lnPaymentMethod.removeAllViews()

        val tintedRadioList = mutableListOf<RadioButton>()
        var index = 0

        paymentMethodsList.forEachIndexed { i, item ->
            ItemCheckoutRadioBinding.inflate(
                layoutInflater,
                viewBinding.lnPaymentMethod,
                true
            ).apply {
                tvName.setText(PaymentType.toStringResId(item))
                radio.buttonTintList = fetchColorList(R.color.grey)
                // Row ids are the row indexes, so the click handler compares ids only within this
                // rebuilt list.
                radio.id = i
                tintedRadioList.add(radio)
                if (i == paymentMethodsList.size - 1)
                    divider.setVisible(false)
                radioContainer.setOnClickListener { radio.performClick() }
                radio.setOnClickListener {
                    tintedRadioList.forEach { button ->
                        if (button.id == it.id) {
                            button.isChecked = true
                            button.buttonTintList = activeColor
                            if (item == "GOOGLE PAY") {
                                paymentType = "CARD"
                                isGooglePay = true
                                paymentTypeTemp = item
                            } else {
                                paymentType = item
                                isGooglePay = false
                                paymentTypeTemp = item
                            }

                        } else {
                            button.isChecked = false
                            button.buttonTintList = fetchColorList(R.color.grey)
                        }
                    }
                }

                if(paymentTypeTemp == item)
                    index = i
            }
        }
        // With no rows, nothing is clicked, and paymentType keeps the value set above: "CARD" with
        // automatic payment methods, otherwise empty.
        tintedRadioList.getOrNull(index)?.performClick()
        setOrderTimes()
    }

    /**
     * Has a side effect: the match, or null, is stored on the basket, and postData reads it back
     * from there.
     */
    private fun setPaymentMethod(paymentType: String, orderType: String?): PaymentMethod? {
        val currentBasket = mainViewModel.basket
        currentBasket.paymentMethod = branch.paymentMethods?.find {
            it.status == "ENABLED"
                    && (it.channel == 0 || it.channel == 3)
                    && it.paymentType == paymentType
                    && it.orderType == orderType
        }
        return mainViewModel.basket.paymentMethod
    }

    /**
     * An inactive, offline or archived branch, or one with no service order types, gets only a
     * toast, and no radios are built. Otherwise one radio is built per distinct order type, and
     * the first type is selected.
     */
    private fun setOrderTypes(){
        orderTypes.clear()
        if (!branch.active || branch.offline || branch.archive){
            showToast(getString(R.string.text_not_accepting_orders))
            return
        }
        branch.availableServices.forEach { servce ->
            servce.orderType?.also { orderType ->
                orderTypes.addIfNotContains(orderType)
            }
        }
        if (orderTypes.isEmpty()){
            showToast(getString(R.string.location_is_closed))
            return
        }

        viewBinding.lnOrderType.removeAllViews()
        orderTypes.forEachIndexed { i, orderType ->
            val radioView = ItemCheckoutRadioBinding.inflate(layoutInflater,null,false)
            viewBinding.lnOrderType.addView(radioView.root)
            radioView.let {
                it.tvName.text = getString(OrderType.toStringResId(orderType)).uppercase()
                it.radio.buttonTintList = fetchColorList(R.color.grey)
                orderTypeRadios.add(it.radio)
                if (i == orderTypes.size - 1){
                    it.divider.setVisible(false)
                }
                it.radioContainer.setOnClickListener {
                    radioView.radio.performClick()
                }
                it.radio.setOnClickListener {
                    setOrderType(orderType)
                }
            }
        }
        setOrderType(orderTypes[0])
    }
    /**
     * An order type that is not in the list falls back to the first one. Payment methods are
     * reloaded only when the type actually changes, but the driver tip is reset on every call.
     */
    private fun setOrderType(type : String){
        var selectedOrder = type
        var pos = orderTypes.indexOf(selectedOrder)
        if (pos < 0){
            pos = 0
            selectedOrder = orderTypes[pos]
        }
        orderTypeRadios.forEachIndexed { i, radioButton ->
            if (pos == i){
                radioButton.isChecked = true
                radioButton.buttonTintList = activeColor
                if (selectedOrder != orderType){
                    orderType = selectedOrder
                    mainViewModel.orderType = selectedOrder
                    getPaymentMethods()
                }
            }
            else {
                radioButton.isChecked = false
                radioButton.buttonTintList = fetchColorList(R.color.grey)
            }
        }
        getDriverTip()
    }
    /**
     * Each call observes the view model's shared payment method list for this view. The first call
     * triggers a fetch; after that, the cached list is used to rebuild the rows directly.
     */
    private fun getPaymentMethods() {
        viewModel.paymentMethodList.observe(viewLifecycleOwner) { response ->
            viewBinding.linearProgress.setVisible(response.isLoading)
            if (response.isSuccess || response.isError) {
                response.data?.also {
                    paymentMethods = it
                    setPaymentMethods(it)
                }
            }
        }
        if (paymentMethods == null) {
            viewModel.getPaymentMethods(branch.id,paymentType)
        }
        else {
            setPaymentMethods(paymentMethods!!)
        }
    }
    /**
     * The tip row appears only when the company enables driver tips and the order type is DELIVERY
     * or CATERING. In every case the tip is reset to zero and the highlight is cleared.
     */
    private fun getDriverTip(){
        driverTip = BigDecimal.ZERO
        resetDriverTip()
        if (company.companySetting?.enableDriverTip == true && (orderType == "DELIVERY" || orderType == "CATERING")){
            viewBinding.lnDriverTip.setVisible(true)
            viewBinding.tvDriver.setVisible(true)
            // Each option is a percentage of the basket value in whole pennies. For example, a
            // 40.00 basket shows 4.00, 6.00, 8.00 and 10.00.
            viewBinding.tvTip10Amount.text = formatMoney(tipOf("0.10"))
            viewBinding.tvTip15Amount.text = formatMoney(tipOf("0.15"))
            viewBinding.tvTip20Amount.text = formatMoney(tipOf("0.20"))
            viewBinding.tvTip25Amount.text = formatMoney(tipOf("0.25"))
            viewBinding.tvTipEdit.text = getString(R.string.text_edit)
            viewBinding.tvTipAmount.setVisible(false)
            onTipClick()
        }
        else {
            viewBinding.lnDriverTip.setVisible(false)
            viewBinding.tvDriver.setVisible(false)
        }
    }
    /** The basket's [percent] share in whole pennies, a half penny rounded up. */
    private fun tipOf(percent: String) = basket.value.multiply(BigDecimal(percent)).setScale(2, BigDecimal.ROUND_HALF_UP)

    /**
     * Clears only the highlight and the custom amount label; callers decide the value of
     * driverTip.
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
    /**
     * Each preset highlights its own row and stores its amount. compareTo is used so that 4.00 and
     * 4.0 count as the same tip when a second tap clears it.
     */
    private fun onTipClick(){
        viewBinding.lnTip10.setOnClickListener {
            resetDriverTip()
            val amount = tipOf("0.10")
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
            val amount = tipOf("0.15")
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
            val amount = tipOf("0.20")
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
            val amount = tipOf("0.25")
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

    /**
     * The edit row works as a toggle. While a custom amount is shown, a tap clears the tip.
     * Otherwise it opens a dialog that rejects empty input or input Util.convertToDouble cannot
     * read. A valid entry such as "5" sets driverTip to 5.0, shows it formatted and highlights the
     * edit row.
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

    /**
     * Disables Continue and swaps its label for the spinner while loading; turning loading off
     * restores the continue text.
     */
    private fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        viewBinding.btnContinue.isEnabled = !isLoading
        if (isLoading) {
            viewBinding.circularProgress.show()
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
     * Every failure in the chain comes through here. It ends loading on both Continue and the
     * promo dialog, and shows a toast only when the message is not blank.
     */
    private fun onError(message: String = "") {
        setLoading(false)
        dialogPromo?.isLoading = false
        if (message.isNotBlank()) {
            showToast(message)
        }
    }

    /**
     * Dismisses all three dialogs before the view is destroyed, so none stays attached to a window
     * that is going away.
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
