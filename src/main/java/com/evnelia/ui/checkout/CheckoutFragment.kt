package com.evnelia.ui.checkout

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.navigation.fragment.navGraphViewModels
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

class CheckoutFragment : BaseNavFragment<CheckoutFragmentViewModel, FragmentCheckoutBinding,>() {
    override val viewModel: CheckoutFragmentViewModel by navGraphViewModels(R.id.main_navigation) {
        CheckoutFragmentViewModel.Factory(
            getKoin().scopeRegistry.rootScope.get(BranchRepository::class),
            getKoin().scopeRegistry.rootScope.get(UserRepository::class),
            getKoin().scopeRegistry.rootScope.get(AddressRepository::class),
            getKoin().scopeRegistry.rootScope.get(OrdersRepository::class),
            getKoin().scopeRegistry.rootScope.get(AppPrefs::class)
        )
    }
    private lateinit var company: Company
    private lateinit var branch: Branch
    private var address: Address? = null
    private lateinit var customer: Customer
    private lateinit var basket: Basket
    private var preOrderSessionChoose: PreOrderSession? = null
    private var preOrderTimeSlotChoose: PreOrderTimeSlot? = null

    private lateinit var activeColor: ColorStateList

    private var positionChooseDate: Int? = null
    private var positionChooseTime: Int? = null
    private var promoCode = false
    private var promoCodeStr: String? = null
    private var continueClicked = false

    //date and time
    private var firstChooseOrderLater = true
    private var dialogDate: Dialog? = null
    private var dialogTime: Dialog? = null
    private var isClosedOrderTime = false
    //end

    //types
    private val prefs: AppPrefs by inject()
    private val orderTypeRadios: List<RadioButton> = arrayListOf()
    private var orderType: String? = null
    private var isReOrder = false

    private var isGooglePay = false
    private var isGooglePayActive = false
    private var shoppingCart: ShoppingCart? = null

    private var paymentMethods: List<PaymentMethod>? = null
    private var paymentType: String = ""
    private var paymentTypeTemp: String = ""
    private var isPaymentElement = false

    private var dialogPromo: PromoCodeAlertDialog? = null
    private var checkIsPromo: Boolean = false
    private var isLoading = false

    private val orderTypes = arrayListOf<String>()
    private var orderTime = ""
    private val orderTimes = arrayListOf<String?>()
    private var driverTip = BigDecimal.ZERO
    private var customerOrder = CustomerOrder()

    override fun initView() {
        super.initView()
        // Expects mainViewModel.company to be set before this screen opens; a null here throws
        // rather than rendering a checkout without company data.
        company = mainViewModel.company!!
        basket = mainViewModel.basket
        shoppingCart = mainViewModel.shoppingCart
        address = prefs.selectedAddress
        // The basket must already carry a branch; every later branch lookup, including the refresh
        // on Continue, uses this id.
        branch = basket.branch!!
        activeColor = ColorStateList.valueOf(mainViewModel.config.activeColor)
        checkGooglePayIsActive()
        setCustomerDetails()
        // Order types and the driver tip are built only on the first pass. When the view is
        // recreated the fields keep their values, so only the chosen order type is re-applied to
        // the new radio buttons.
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

        // The checkout-initiated event is pushed only when a default tracking instance is
        // available, so nothing is sent without one.
        if (mainViewModel.getClevertapDefaultInstance() != null) {
            pushEventInitiateCheckout()
        }

        // The OneSignal tag push is gated on Util.sendDataTagsOneSignal for the current customer.
        if(Util.sendDataTagsOneSignal(customer)){
            sendTagsOneSignal(customer)
        }
    }
    @SuppressLint("SimpleDateFormat")
    private fun sendTagsOneSignal(customer: Customer?) {
        try{
            // Seconds since the epoch, not milliseconds; for example 1,700,000,000,000 ms becomes
            // 1,700,000,000.
            val timeStamp: Long = Calendar.getInstance().getTimeInMillis() / 1000L
            val data: JSONObject = JSONObject()
            data.put("checkout_initiated",timeStamp)
            data.put("first_name",customer?.firstName)
            data.put("last_name",customer?.lastName)
            data.put("msg_email",customer?.promotionEmail)
            data.put("msg_sms",customer?.promotionSms)
            data.put("msg_push",customer?.receivePushNotification)
            // The registration date is read as "yyyy-MM-dd HH:mm:ss" in the device locale and
            // stored in seconds, the same unit as checkout_initiated.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            data.put("registration_start_date", sdf.parse(customer?.registrationDate)?.time?.div(1000))
            data.put("user_type",customer?.customerType)
            data.put("free_delivery", customer?.freeDelivery)

            OneSignal.sendTags(data)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun logInitiateCheckoutEvent(
        contentData: String?, contentId: String?, contentType: String?, numItems: Int,
        paymentInfoAvailable: Boolean, currency: String?, price: Double
    ) {
        // Nothing is logged until the Facebook SDK is initialized, which avoids calling the logger
        // too early.
        if (FacebookSdk.isInitialized()) {
            val logger = AppEventsLogger.newLogger(activity as Context)
            val parameters = Bundle()
            parameters.putString("fb_content", contentData)
            parameters.putString("fb_content_id", contentId)
            parameters.putString("fb_content_type", contentType)
            parameters.putInt("fb_num_items", numItems)
            // The flag is sent as 1 or 0 rather than as a boolean.
            parameters.putInt("fb_payment_info_available", if (paymentInfoAvailable) 1 else 0)
            parameters.putString("fb_currency", currency)
            // The price is passed as the value to sum, separate from the parameter bundle.
            logger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, price, parameters)
        }
    }

    private fun logInitiateCheckoutFirebaseEvent(
        contentData: String?, contentId: String?, contentType: String?, numItems: Int,
        paymentInfoAvailable: Boolean, currency: String?, price: Double
    ) {
        val parameters = Bundle()
        parameters.putString("content", contentData)
        parameters.putString("content_id", contentId)
        parameters.putString("content_type", contentType)
        parameters.putInt("num_items", numItems)
        // Uses the same 1 or 0 encoding as the Facebook event so the two reports line up.
        parameters.putInt("payment_info_available", if (paymentInfoAvailable) 1 else 0)
        parameters.putString("currency", currency)
        parameters.putDouble("total_price", price)
        FirebaseAnalytics.getInstance(requireContext()).logEvent(
            FirebaseAnalytics.Event.BEGIN_CHECKOUT, parameters)
    }

    private fun pushEventInitiateCheckout(){
        try {
            // Store fields come from mainViewModel.branch, which may differ from the basket branch
            // used elsewhere on this screen. Null values are put in the map as they are.
            val hashMap: HashMap<String, Any?> = HashMap()
            hashMap.put("Store_Name", mainViewModel.branch?.name)
            hashMap.put("Store_ID", mainViewModel.branch?.id)
            hashMap.put("Device_Type","ANDROID_ORDERING")
            hashMap.put("Country_ID", company.companyLocale?.country)
            hashMap.put("Company_ID", company.id)
            Util.trackEvent(mainViewModel.getClevertapDefaultInstance(), "CHECKOUT_INITIATED", hashMap)
        } catch (e: Exception) { }
    }

    override fun initViewModel() {
        super.initViewModel()
        // When a reset is signalled, the pre-order choice is cleared and the "order later" label
        // goes back to its prompt, so the next tap on order later fetches the times again.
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

        viewBinding.lnDeliveryAddress.setOnClickListener {
            navigate(
                CheckoutFragmentDirections.actionToAddressListFragment(
                    true
                )
            )
        }

        // Continue first reloads the branch with the flag set to true instead of submitting the
        // order directly. promoCode is cleared so this reload is not treated as a promo check.
        viewBinding.btnContinue.setOnClickListener {
            hideKeyboard()
            continueClicked = true
            promoCode = false
            getBranch(branch.id, true)
        }

        viewBinding.acCardCustomer.setOnClickListener {
            navigate(CheckoutFragmentDirections.actionToUserProfileFragment(true))
        }

        // Choosing "order now" drops every saved date, time and slot choice, so a stale pre-order
        // time cannot be carried into the order.
        viewBinding.lnOrderNow.setOnClickListener {
            viewBinding.rdOrderNow.isChecked = true
            viewBinding.rdOrderNow.buttonTintList = activeColor
            viewBinding.rdOrderLate.isChecked = false
            viewBinding.rdOrderLate.buttonTintList = fetchColorList(R.color.grey)
            // Both the chosen positions and the chosen session and slot objects are cleared
            // together.
            positionChooseTime = null
            positionChooseDate = null
            preOrderSessionChoose = null
            preOrderTimeSlotChoose = null
            firstChooseOrderLater = true
            viewBinding.tvOrderLate.setText(R.string.order_for_late)
            viewBinding.tvSelectDateTime.setVisible(false)
            viewBinding.ivEdit.setVisible(false)
        }

        viewBinding.lnOrderLater.setOnClickListener {
            // The first tap loads the available pre-order times. After a choice exists, taps only
            // switch the radio buttons back and keep that choice.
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

        viewBinding.edtInstructions.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus)
                // The 300 ms delay lets the keyboard open before scrolling, so the instructions
                // field ends up in view.
                viewBinding.nestedScrollView.postDelayed(300) {
                    viewBinding.nestedScrollView.smoothScrollTo(v)
                }
        }
    }
}
