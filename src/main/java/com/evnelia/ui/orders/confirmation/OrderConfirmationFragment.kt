/*
 * Shows one customer order after checkout or from history: who it is for, its items, the delivery
 * address and a step-by-step progress bar for its confirmation status. initView takes the branch
 * and order from the navigation arguments, draws them once, then starts onRefresh, which reloads
 * the order every 20 seconds through refreshHandler and redraws the status with setStatusOrder.
 * initViewModel sets customer and company from view-model LiveData, and the click handlers in
 * initListeners pass the stored branch, order and customer on to the support, review and detail
 * screens. Firebase Remote Config values decide whether the in-app review prompt, the support card
 * and the Zendesk chat are used.
 */
package com.evnelia.ui.orders.confirmation

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.onesignal.OneSignal
import com.evnelia.BuildConfig
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentHistoryOrderDetailsBinding
import com.evnelia.extentions.dp
import com.evnelia.extentions.fetchColor
import com.evnelia.extentions.fetchDrawable
import com.evnelia.extentions.showToast
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.then
import com.evnelia.models.Branch
import com.evnelia.models.Company
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder
import com.evnelia.models.OrderItem
import com.evnelia.ui.basket.BasketAdapter
import com.evnelia.ui.orders.OrdersViewModel
import com.evnelia.utils.Fade
import com.evnelia.utils.Log
import com.evnelia.utils.Util
import com.squareup.picasso.Callback
import java.util.Currency
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import zendesk.chat.Chat
import zendesk.chat.ChatProvidersConfiguration
import zendesk.chat.VisitorInfo

/**
 * The lateinit fields below are filled at different times: branch and customerOrder in initView,
 * customer and company only when their LiveData emits.
 */
class OrderConfirmationFragment : BaseNavFragment<OrdersViewModel, FragmentHistoryOrderDetailsBinding>() {

    override val viewModel: OrdersViewModel by viewModel()

    private val args: OrderConfirmationFragmentArgs by navArgs()

    /**
     * Starts as the branch from the navigation arguments and is replaced by the fetched one in
     * getBranch.
     */
    private lateinit var branch: Branch
    /**
     * Replaced by each successful reload in onRefresh, so the click handlers always pass the
     * latest copy.
     */
    private lateinit var customerOrder: CustomerOrder
    /**
     * Set only by the getCustomer observer; the review and details buttons read it, so tapping
     * them before the customer arrives throws UninitializedPropertyAccessException.
     */
    private lateinit var customer: Customer
    private lateinit var company: Company
    /**
     * Main-thread handler that drives the 20-second polling; null until initView creates it, and
     * while null the calls on it in onRefresh do nothing.
     */
    private var refreshHandler: Handler? = null

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = FragmentHistoryOrderDetailsBinding.inflate(inflater, container, false)

    override fun bindViewBinding(view: View) = FragmentHistoryOrderDetailsBinding.bind(view)

    override fun initView() {
        super.initView()
        // branch must be set before setStatusOrder, which reads branch.orderTracking; the !! makes
        // a missing branch argument throw here.
        branch = args.branch!!
        customerOrder = args.customerOrder

        // The branch request is asynchronous, so the screen is first drawn with the argument
        // branch and then updated.
        getBranch()

        setStatusOrder()

        // The handler has to exist before the first onRefresh, or that call would schedule nothing
        // and the order would never be polled.
        refreshHandler = Handler(Looper.getMainLooper())
        onRefresh()

        viewBinding.tvName.text = customerOrder.location
        viewBinding.tvTo.text = "${customerOrder.customerFirstName} ${customerOrder.customerLastName}"
        // Shows the order id with a leading "#", e.g. id 1042 gives "#1042".
        viewBinding.tvTransId.text = "#${customerOrder.id}"
        // With a null status the review button keeps its earlier visibility; getBranch, the
        // isReview observer and a REJECTED status can all change it again later, and whichever
        // runs last wins.
        if (customerOrder.orderConfirmationStatus != null)
            viewBinding.btnReview.setVisible(customerOrder.orderConfirmationStatus == "AUTOCONFIRMED" || customerOrder.orderConfirmationStatus == "COMPLETED")

        setAddress()


        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The cast needs orderItems to be an ArrayList at runtime, or it throws
        // ClassCastException.
        viewBinding.recyclerView.adapter = BasketAdapter(
            customerOrder.orderItems as ArrayList<OrderItem>,
            showQuantity = true,
            showPrice = true
        )

        // True only when the screen opens straight after placing the order, so the cart, event and
        // tag steps run once per order and not when reopening it from history.
        if (args.isSendOrder) {
            mainViewModel.clearShoppingCart()

            logEvent()

            sendTagsOneSignal()

            // Without a remote value the review is always shown
            val reviewRemoteConfig = Firebase.remoteConfig.getValue("enable_app_review")
            if (reviewRemoteConfig.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                if (Firebase.remoteConfig.getBoolean("enable_app_review")) {
                    showInAppReview()
                }
            } else {
                showInAppReview()
            }
        }
    }

    /**
     * Asks Play for review info and launches the review flow only if that request succeeds; the
     * flow's result is not used.
     */
    private fun showInAppReview() {
        val manager = ReviewManagerFactory.create(requireActivity())
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(requireActivity(), reviewInfo)
                flow.addOnCompleteListener { _ ->
                }
            }
        }
    }

    /**
     * Sends the store_selected tag to OneSignal; any exception is printed and swallowed so the
     * screen still opens.
     */
    private fun sendTagsOneSignal() {
        try {
            OneSignal.sendTags(JSONObject().apply {
                put("store_selected", "")
            })
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    /**
     * Runs only when the Facebook SDK is initialized, and logs a purchase with the order subtotal
     * each time the company LiveData emits.
     */
    private fun logPurchaseEvent() {

        if (FacebookSdk.isInitialized()) {

            val logger = AppEventsLogger.newLogger(requireActivity())
            val bundle = Bundle().apply {
                putString("customerOrderId", customerOrder.id.toString())
            }

            viewModel.getCompany.observe(viewLifecycleOwner) {
                logger.logPurchase(
                    customerOrder.subTotal,
                    Currency.getInstance(Util.getCompanyCurrency(it)),
                    bundle
                )
            }
        }
    }
    
    /**
     * Logs a Firebase PURCHASE event each time the company LiveData emits, using that company's
     * currency.
     */
    private fun logPurchaseFirebaseEvent() {
        viewModel.getCompany.observe(viewLifecycleOwner) {
            val notesBundle = Bundle()
            notesBundle.apply {
                putString("customerOrderId", customerOrder.id.toString())
                // sub_total is added only when the order has a subtotal, so the event can arrive
                // without it.
                customerOrder.subTotal?.let { subTotal ->
                    putDouble("sub_total", subTotal.toDouble())
                }
                putString("currency", Util.getCompanyCurrency(it))
            }

            val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, notesBundle)
        }
    }

    private fun logEvent() {
    }

    override fun initViewModel() {
        super.initViewModel()
        // Each loading value from onRefresh shows or hides the progress bar.
        viewModel.loading.observe(viewLifecycleOwner) {
            viewBinding.progressBar.setVisible(it)
        }

        viewModel.getCustomer.observe(viewLifecycleOwner) {
            customer = it
            // The chat is set up again on every customer emission, and only in builds with the
            // chat flag on.
            if (BuildConfig.ZOPIM_CHAT_ENABLED)
                createZopimChat()
        }

        // The review button is hidden while isReview is true.
        mainViewModel.isReview.observe(viewLifecycleOwner) {
            viewBinding.btnReview.setVisible(!it)
        }

        // The support card is hidden only for PORTAL and RESTAURANT companies and only when the
        // conditions below hold; for any other company type it stays as the layout has it.
        viewModel.getCompany.observe(viewLifecycleOwner) { company ->
            this.company = company

            if (company.companyType == "PORTAL") {
                // PORTAL with neither contact_support nor zendesk set hides the card outright.
                if(Firebase.remoteConfig.getString("contact_support") == "" && Firebase.remoteConfig.getString("zendesk") == "") {
                    viewBinding.confirmCardPhone.setVisibility(View.GONE)
                } else if(Firebase.remoteConfig.getString("contact_support") != "" && Firebase.remoteConfig.getString("zendesk") == "") {
                    // A key missing from the contact JSON (use_branch_data, phone or email) reads
                    // as false or empty.
                    val contactSupportJson = JSONObject(Firebase.remoteConfig.getString("contact_support"))

                    // The card is hidden only when branch data is not used and neither a phone nor
                    // an email is given.
                    if(!contactSupportJson.optBoolean("use_branch_data")) {
                        if(contactSupportJson.optString("phone").isEmpty()) {
                            if(contactSupportJson.optString("email").isEmpty()) {
                                viewBinding.confirmCardPhone.setVisibility(View.GONE)
                            }
                        }
                    }
                }
            }

            if(company.companyType == "RESTAURANT") {
                // RESTAURANT reads the same contact JSON but checks only the email, so a phone
                // alone does not keep the card.
                if(Firebase.remoteConfig.getString("contact_support") != "" && Firebase.remoteConfig.getString("zendesk") == "") {
                    val contactSupportJson = JSONObject(Firebase.remoteConfig.getString("contact_support"))
                    if(!contactSupportJson.optBoolean("use_branch_data")) {
                        if(contactSupportJson.optString("email").isEmpty()) {
                            viewBinding.confirmCardPhone.setVisibility(View.GONE)
                        }
                    }
                }
            }
        }
    }

    override fun initListeners() {
        super.initListeners()

        viewBinding.confirmCardPhone.setOnClickListener {
            // Opens support with the current branch, which may already be the fetched one from
            // getBranch.
            navigate(OrderConfirmationFragmentDirections.actionToSupportFragment(false, branch))
        }

        viewBinding.btnReview.setOnClickListener {
            // Sends the current order and customer to the review screen.
            navigate(
                OrderConfirmationFragmentDirections.actionToCreateReviewFragment(
                    branch = branch,
                    customerOrder = customerOrder,
                    customer = customer
                )
            )
        }

        viewBinding.confirmOrderDetails.setOnClickListener {
            // isFromHistory is always false from here.
            navigate(
                OrderConfirmationFragmentDirections.actionToOrderDetailFragment(
                    isFromHistory = false,
                    branch = branch,
                    customerOrder = customerOrder,
                    customer = customer
                )
            )
        }

        viewBinding.icBack.setOnClickListener {
            // After a new order, back empties the cart and goes to order history instead of the
            // checkout screens behind it; an order opened from history leaves the cart alone.
            if (args.isSendOrder) {
                mainViewModel.clearShoppingCart()
                navigate(OrderConfirmationFragmentDirections.actionToOrderHistoryFragment())
            }else{
                navigateUp()
            }
        }

        // A manual pull also restarts the 20-second timer, since onRefresh clears and re-posts it.
        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            onRefresh()
        }
    }

    /**
     * On success replaces the branch, shows its name instead of the order location, and shows the
     * review button only when the branch has reviews and the order has none yet.
     */
    private fun getBranch() {
        viewModel.getBranch(customerOrder.branchId).observe(owner) { resource ->
            if (resource.isSuccess) {
                branch = resource.data!!

                viewBinding.tvName.text = branch.name
                viewBinding.btnReview.setVisible(branch.hasReviews == true && customerOrder.review == null)
            }
        }
    }

    /**
     * Loads the branch logo only when a URL is set; on success it fades the image in from 0 to 1
     * with 200 as the duration, on error it hides the image.
     */
    private fun loadBranchImage() {
        if (!branch.locationWebLogoUrl.isNullOrEmpty()) {
            Util.getLogo(viewBinding.imgPicture, branch.locationWebLogoUrl!!, object : Callback {
                override fun onSuccess() {
                    Fade.fromTo(viewBinding.imgPicture, 0f, 1f, 200)
                }

                override fun onError(e: java.lang.Exception?) {
                    viewBinding.imgPicture.setVisible(false)
                }
            })
        }
    }

    private fun onRefresh() {
        // Reload the order every 20 seconds
        refreshHandler?.removeCallbacksAndMessages(null)
        refreshHandler?.postDelayed(::onRefresh, 20000)

        // Each call observes a new LiveData for this order id, and the !! makes an order without
        // an id throw.
        viewModel.getCustomerOrder(customerOrder.id!!).observe(owner) { resource ->
            viewModel.loading.postValue(resource.isLoading)

            // Both errors and successes stop the swipe spinner; an error shows its message as a
            // toast and keeps the order last shown.
            if (resource.isError) {
                viewBinding.swipeRefreshLayout.isRefreshing = false
                showToast(resource.message)
                Log.d(resource.error?.message)
            } else if (resource.isSuccess) {
                viewBinding.swipeRefreshLayout.isRefreshing = false

                if (resource.data != null) {
                    // Only a non-null result replaces the order and redraws its status.
                    customerOrder = resource.data!!
                    setStatusOrder()
                }
            }
        }
    }

    /**
     * Removes the pending refresh so the handler stops calling onRefresh after the views are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        refreshHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Draws the tracker of three bars and four step icons in three passes: by status, then by
     * pickup or delivery type, then for branches without order tracking; each later pass
     * overwrites text and visibility set by an earlier one, so their order matters.
     */
    private fun setStatusOrder() {
        val progress = arrayListOf<View>(
            viewBinding.progress1,
            viewBinding.progress2,
            viewBinding.progress3
        )
        val status = arrayListOf<ImageView>(
            viewBinding.image1,
            viewBinding.image2,
            viewBinding.image3,
            viewBinding.image4
        )

        // Each reached step icon is tinted with the configured active color.
        val activeColor = mainViewModel.config.activeColor
        // A fully reached bar: the progress background tinted in the active color.
        val backDrawableActive = fetchDrawable(R.drawable.bg_confirm_progress)?.apply {
            setTint(mainViewModel.config.activeColor)
        }

        // The bar now in progress: a left-to-right gradient from the active color to a fixed
        // second color, with rounded ends.
        val backDrawableActiveEmpty = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(mainViewModel.config.activeColor, Color.parseColor("#ffe2e2e2"))
        ).apply {
            cornerRadius = dp(10).toFloat()
        }

        // The three step containers whose weights are changed for pickup orders.
        val lnStatus = arrayListOf(
            viewBinding.lnReadyToPickup,
            viewBinding.lnPending,
            viewBinding.lnAccepted
        )

        viewBinding.tvHourOrder.isAllCaps = true
        // "ASAP (AROUND" is replaced before "ASAP" so the longer phrase is matched whole; e.g.
        // "ASAP (AROUND 30 minutes)" becomes the asap_around string, " 30 ", then the minutes
        // string.
        viewBinding.tvHourOrder.text = customerOrder.orderTime
            ?.replace("ASAP (AROUND", getString(R.string.asap_around))
            ?.replace("minutes)", getString(R.string.minutes))
            ?.replace("ASAP", getString(R.string.asap))
            ?.replace("or earlier", getString(R.string.or_earlier))

        // Pickup orders hide the ready-to-pickup step and give each of the three containers weight
        // 1.5 to share the space.
        if (customerOrder.orderType == "COLLECTION" || customerOrder.orderType == "CURB-SIDE") {
            viewBinding.lnReadyToPickup.setVisible(false)
            lnStatus.forEach {
                val layoutParams = it.layoutParams as LinearLayout.LayoutParams
                layoutParams.weight = 1.5f

                it.layoutParams = layoutParams
            }
        }

        val confirmationStatus = customerOrder.orderConfirmationStatus
        with(viewBinding) {
            // A status that matches no branch, including null, leaves the tracker as the layout
            // has it.
            when (confirmationStatus) {
                "SUBMITTED" -> {
                    tvStatus.setText(R.string.submitted)
                }

                "PENDING" -> {
                    tvStatus.setText(R.string.confirmation_from_store)

                    // PENDING: the first bar shows the gradient and the first two icons are
                    // tinted.
                    with(progress) {
                        this[0].background = backDrawableActiveEmpty
                    }
                    status[0].setColorFilter(activeColor)
                    status[1].setColorFilter(activeColor)
                    imageStatus.setImageDrawable(fetchDrawable(R.drawable.ic_box_status))
                }

                "ACCEPTED" -> {
                    tvStatus.setText(R.string.confirmation_order_is_prepared)

                    // ACCEPTED: like PENDING but with the first bar full.
                    with(progress) {
                        this[0].background = backDrawableActive
                    }
                    status[0].setColorFilter(activeColor)
                    status[1].setColorFilter(activeColor)
                    imageStatus.setImageDrawable(fetchDrawable(R.drawable.ic_box_status))
                }

                "AUTOCONFIRMED" -> {
                    tvStatus.setText(R.string.you_order_processed)

                    // AUTOCONFIRMED hides the whole tracker and shows only the text.
                    confirmProgress.setVisible(false)
                }

                "READYTOPICKUP" -> {
                    tvStatus.setText(R.string.confirmation_ready_driver)

                    // READYTOPICKUP: first bar full, second in progress, three icons tinted.
                    with(progress) {
                        this[0].background = backDrawableActive
                        this[1].background = backDrawableActiveEmpty
                    }
                    status[0].setColorFilter(activeColor)
                    status[1].setColorFilter(activeColor)
                    status[2].setColorFilter(activeColor)

                    imageStatus.setImageDrawable(fetchDrawable(R.drawable.ic_box_status))
                }

                "ONITSWAY" -> {
                    tvStatus.setText(R.string.confirmation_on_it_way)

                    // ONITSWAY: two bars full, third in progress, all four icons tinted, with the
                    // courier image.
                    with(progress) {
                        this[0].background = backDrawableActive
                        this[1].background = backDrawableActive
                        this[2].background = backDrawableActiveEmpty
                    }

                    status[0].setColorFilter(activeColor)
                    status[1].setColorFilter(activeColor)
                    status[2].setColorFilter(activeColor)
                    status[3].setColorFilter(activeColor)
                    imageStatus.setImageDrawable(fetchDrawable(R.drawable.ic_courier))
                }

                "COMPLETED" -> {
                    tvStatus.setText(R.string.confirmation_received_order)

                    with(progress) {
                        this[0].background = backDrawableActive
                        this[1].background = backDrawableActive
                        this[2].background = backDrawableActive
                    }

                    status[0].setColorFilter(activeColor)
                    status[1].setColorFilter(activeColor)
                    status[2].setColorFilter(activeColor)
                    status[3].setColorFilter(activeColor)
                    imageStatus.setImageDrawable(fetchDrawable(R.drawable.ic_home_status))

                    // A completed order no longer changes, so polling stops here.
                    refreshHandler?.removeCallbacksAndMessages(null)
                }

                "REJECTED" -> {
                    // A rejected order hides the review button and tracker and shows the cancel
                    // text, with the store's message appended when it has one.
                    btnReview.setVisible(false)
                    confirmProgress.setVisible(false)
                    tvStatus.setVisible(false)
                    tvCanceled.setVisible(true)

                    val message = customerOrder.orderConfirmationStatusMessage
                    if (message != null)
                        tvCanceled.text = getString(R.string.confirmation_rejected) + " $message"
                }
            }
        }

        when (customerOrder.orderType) {
            "CURB-SIDE", "COLLECTION" -> {
                // Pickup orders have no delivery step
                with(viewBinding) {
                    // Pickup statuses hide the third bar and icon, and READYTOPICKUP shows the
                    // home image as the last step.
                    when (confirmationStatus) {
                        "READYTOPICKUP" -> {
                            tvStatus.setText(R.string.confirmation_ready_picked)
                            progress3.setVisible(false)
                            image3.setVisible(false)
                            imageStatus.setImageDrawable(fetchDrawable(R.drawable.ic_home_status))
                        }

                        "ONITSWAY" -> {
                            // ONITSWAY on a pickup order shows the first and third bars, resets
                            // the third to the empty background, hides the second bar and third
                            // icon and gives the last icon the plain progress color.
                            progress1.setVisible(true)
                            progress3.setVisible(true)
                            progress3.background = fetchDrawable(R.drawable.bg_confirm_progress_empty)
                            progress2.setVisible(false)
                            image2.setVisible(true)
                            image3.setVisible(false)
                            image4.setColorFilter(fetchColor(R.color.image_progress))
                            imageStatus.setImageDrawable(fetchDrawable(R.drawable.ic_box_status))
                        }

                        "ACCEPTED" -> {
                            tvStatus.setText(R.string.confirmation_order_is_prepared)
                            progress3.setVisible(false)
                            image3.setVisible(false)
                        }

                        "PENDING" -> {
                            progress2.setVisible(true)
                            progress3.setVisible(false)
                            image2.setVisible(true)
                            image3.setVisible(false)
                        }

                        "COMPLETED" -> {
                            progress3.setVisible(false)
                            image3.setVisible(false)
                            // Stops polling for completed pickup orders too.
                            refreshHandler?.removeCallbacksAndMessages(null)
                        }
                    }
                }
            }

            "CATERING", "DELIVERY" -> {
                // Delivery and catering only change the text for these two statuses; their bars
                // come from the first pass.
                when (confirmationStatus) {
                    "ONITSWAY" -> {
                        viewBinding.tvStatus.setText(R.string.confirmation_on_it_way)
                    }

                    "READYTOPICKUP" -> {
                        viewBinding.tvStatus.setText(R.string.confirmation_in_progress)
                    }

                }
            }
        }

        // Without order tracking only the first two icons and the first bar stay visible, and the
        // pending container widens to weight 3.0.
        if (!branch.orderTracking) {
            viewBinding.apply {
                image3.setVisible(false)
                image4.setVisible(false)
                progress3.setVisible(false)
                progress2.setVisible(false)

                // set weight
                val layoutParams = lnPending.layoutParams as LinearLayout.LayoutParams
                layoutParams.weight = 3.0f

                lnPending.layoutParams = layoutParams
            }

            // For such branches an accepted order under the ORDERCONFIRMATION setting shows the
            // accepted text.
            if (branch.orderConfirmationSetting == "ORDERCONFIRMATION" &&
                confirmationStatus == "ACCEPTED") {
                viewBinding.tvStatus.setText(R.string.you_order_accepted)
            }
        }
    }

    /**
     * Loops over the first active bars and icons; active must not exceed the size of either list,
     * or indexing throws.
     */
    private fun setProgress(
        progress: ArrayList<View>,
        backActiveProgress: Drawable?,
        confirmImages: ArrayList<ImageView>,
        activeColor: Int,
        active: Int,
        backInActiveProgress: Drawable?
    ) {
        for (i in 0 until active) {
            progress[i].background = if (i != active) {
                backActiveProgress
            } else {
                backInActiveProgress
            }

            confirmImages[i].setColorFilter(activeColor)
        }
    }

    /**
     * Pickup orders hide the address views; other orders build the address from the order's
     * address fields.
     */
    private fun setAddress() {
        var addressIndex = 0
        var address = ""

        if (customerOrder.orderType == "COLLECTION"  || customerOrder.orderType == "CURB-SIDE") {
            viewBinding.tvDeliveryAddress.setVisible(false)
            viewBinding.cardAddress.setVisible(false)
        } else {
            customerOrder.customerOrderAddress?.customerOrderAddressFields?.forEach {
                // addressIndex counts fields, not kept ones, so an empty second field still uses
                // one of the first two slots; e.g. "12 High St" and "Flat 2" give "12 High St,
                // Flat 2".
                if (addressIndex < 2) {
                    address = if (address == "") it.fieldValue
                    else
                        if (it.fieldValue.isNotEmpty()) "$address, ${it.fieldValue}" else address
                } else if (it.fieldName == "postCode" || it.fieldName == "zipCode") {
                    address = "$address${address.isEmpty().then("") ?: "\n"}${it.fieldValue}"
                }
                addressIndex++
            }

            viewBinding.tvAddress1.text = address
        }
    }

    /**
     * Runs only when a zendesk value is set; that value must be valid JSON with an account_key, or
     * JSONObject/getString throws JSONException.
     */
    private fun createZopimChat() {

        if(Firebase.remoteConfig.getString("zendesk") != "") {
            val zendeskJson = JSONObject(Firebase.remoteConfig.getString("zendesk"))
        Chat.INSTANCE.init(requireActivity(), zendeskJson.getString("account_key"))

        // Passes the customer's full name and email to the chat as visitor info.
        val visitorInfo = VisitorInfo.builder()
            .withName("${customer.firstName} ${customer.lastName}")
            .withEmail(customer.email)
            .build()

        Chat.INSTANCE.setChatProvidersConfiguration(
            ChatProvidersConfiguration.builder()
                .withVisitorInfo(visitorInfo)
                .build()
        )
      }
    }
}
