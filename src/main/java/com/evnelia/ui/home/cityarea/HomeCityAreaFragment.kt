package com.evnelia.ui.home.cityarea

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.clevertap.android.sdk.CTInboxListener
import com.clevertap.android.sdk.CTInboxStyleConfig
import com.clevertap.android.sdk.displayunits.DisplayUnitListener
import com.clevertap.android.sdk.displayunits.model.CleverTapDisplayUnit
import com.clevertap.android.sdk.pushnotification.CTPushNotificationListener
import com.facebook.applinks.AppLinkData
import com.google.android.gms.maps.model.LatLng
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentHomeCityAreaBinding
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.showToast
import com.evnelia.models.Company
import com.evnelia.models.WorkFlowSetting
import com.evnelia.ui.home.HomeFragmentDirections
import com.evnelia.ui.main.MainActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeCityAreaFragment : BaseNavFragment<
        HomeCityAreaViewModel,
        FragmentHomeCityAreaBinding>(),
    CTInboxListener, CTPushNotificationListener, DisplayUnitListener {
    /**
     * Setting this also shows or hides the progress bar, so the view binding must exist before it
     * is assigned.
     */
    var isLoading: Boolean = false
        set(loading) {
            field = loading
            viewBinding.progressBar.setVisible(loading)
        }
    override val viewModel: HomeCityAreaViewModel by viewModel()
    private var latLngPicker: LatLng? = null
    private var useZipCode: Boolean = false
    private var deliveryZoneType: String = ""
    private var isCityPolygon: Boolean = false
    private lateinit var company: Company
    private var workFlowSettings: List<WorkFlowSetting> = listOf()

    override fun initView() {
        super.initView()
        company = viewModel.company
        // Throws if no workflow settings were stored when the view model was created.
        workFlowSettings = viewModel.workFlowSettings!!

        useZipCode = false
        // The last matching rule wins, so a later "postCode" rule turns zip codes back off even
        // after a "zipCode" rule.
        for (rule in company.addressFieldRules) {
            if (rule.fieldName == "zipCode")
                useZipCode = true
            else if (rule.fieldName == "postCode")
                useZipCode = false
        }
        // Throws if the company has no delivery zone type, so initView cannot run without one.
        deliveryZoneType = company.deliveryZoneType!!

        // Only the radius and polygon types set isCityPolygon; "CITYAREA" and any unlisted type
        // leave it false.
        when (deliveryZoneType) {
            "CITYAREA" -> {
            }
            "RADIUS_MILES", "RADIUS_KILOMETRES", "POLYGON", "CITYPOLYGON" -> {
                isCityPolygon = true
            }
        }
        initCleverTap()
        checkDeepLink()
        viewBinding.icDrawer.imageTintList = mainViewModel.config.navbarTextColorList
    }

    override fun initViewModel() {
        super.initViewModel()
        // Each new city resets the area label to its prompt text and grey colour, so an area
        // picked for the old city is no longer shown.
        mainViewModel.city.observe(viewLifecycleOwner) {
            viewBinding.tvCity.text = it?.city
            viewBinding.tvCity.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            viewBinding.tvArea.text = resources.getString(R.string.select_your_area)
            viewBinding.tvArea.setTextColor(ContextCompat.getColor(requireContext(), R.color.secondary_text_dark))
        }
    }

    private fun checkDeepLink() {
        // Both comparisons are between fixed literals, so this check always returns early and the
        // deep link steps below run only if these literals change.
        if ("examplebrand" != "deliveree"
            && "examplebrand" != "deliveryshark"
        ) {
            return
        }
        AppLinkData.fetchDeferredAppLinkData(requireActivity()) { appLinkData: AppLinkData? -> }
        val intent: Intent = requireActivity().intent
        val uri: Uri? = intent.data
        // Only links whose host is one of these three names are handled; any other host is
        // ignored.
        if (uri != null && uri.host != null
            && (uri.host == "deliveryshark" || uri.host == "deliveree" || uri.host == "store")
        ) {
            val params: String? = uri.lastPathSegment
            // The last path segment must be all digits to be used as a branch id. An empty segment
            // also passes isDigitsOnly, and toInt then throws on it.
            if (params != null && TextUtils.isDigitsOnly(params)) {
                isLoading = true
                findBranchById(params.toInt())
                // Clearing the intent data stops the same link from opening the branch again when
                // the view is rebuilt.
                requireActivity().intent.data = null
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        viewBinding.icDrawer.setOnClickListener {
            (activity as MainActivity).toggleDrawer()
        }
        viewBinding.lnCity.setOnClickListener {
            SelectCityDialog(viewModel, false)
                .show(requireActivity().supportFragmentManager, "dialog_select_city")
        }
        viewBinding.imgPromotionsOffers.setOnClickListener {
            openAppInbox()
        }
    }

    private fun openStoreListing(latLng: LatLng) {
        showToast("openStoreListing: $latLng")
    }

    private fun findBranchById(id: Int) {
        viewModel.getBranch(id).observe(viewLifecycleOwner) {
            // Loading ends on success or on error, and the app navigates only when data is
            // present. A result that is neither success nor error is skipped.
            if (it.isSuccess || it.isError) {
                isLoading = false
                if (it.data != null) {
                    navigate(
                        HomeFragmentDirections.actionToBranchMenuFragment(
                            it.data!!
                        )
                    )
                } else isLoading = false
            }
        }
    }

    private fun showNoStores() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(R.string.no_stores)
        builder.setPositiveButton(R.string.alert_ok) { dialog, which -> dialog.dismiss() }
        builder.setCancelable(false)
        builder.show()
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentHomeCityAreaBinding.inflate(inflater, container, false)

    override fun bindViewBinding(view: View) = FragmentHomeCityAreaBinding.bind(view)

    override fun onDisplayUnitsLoaded(units: ArrayList<CleverTapDisplayUnit>?) {
    }

    override fun onNotificationClickedPayloadReceived(payload: HashMap<String?, Any?>?) {
    }

    /* App Inbox */
    private fun initCleverTap() {
        val clevertapDefaultInstance = mainViewModel.clevertapDefaultInstance
        // The inbox button is shown and the listeners are set only when an instance exists, so
        // without one the button keeps its layout visibility.
        if (clevertapDefaultInstance != null) {
            viewBinding.imgPromotionsOffers.visibility = View.VISIBLE
            mainViewModel.clevertapDefaultInstance?.setCTPushNotificationListener(this)
            mainViewModel.clevertapDefaultInstance?.setCTNotificationInboxListener(this)
            viewBinding.imgPromotionsOffers.visibility = View.VISIBLE
            mainViewModel.clevertapDefaultInstance?.initializeInbox()
        }
    }

    override fun inboxDidInitialize() {
        updateCountAppInbox()
    }

    override fun inboxMessagesDidUpdate() {
        updateCountAppInbox()
    }

    private fun updateCountAppInbox() {
        // Called only from inbox callbacks, which are registered only when the instance exists;
        // the !! relies on that.
        viewBinding.imgPromotionsOffers.setBadgeValue(mainViewModel.clevertapDefaultInstance!!.inboxMessageUnreadCount)
            .setBadgeOvalAfterFirst(true)
            .setBadgeTextSize(12f)
            .setBadgePosition(1)
            .setShowCounter(true)
            .setBadgePadding(1)
    }

    private fun openAppInbox() {
        val tabs = ArrayList<String>()
        tabs.add("Promotions")
        tabs.add("Offers")
        val styleConfig = CTInboxStyleConfig()
        styleConfig.setTabs(tabs)
        styleConfig.setTabBackgroundColor("#272727")
        styleConfig.setSelectedTabIndicatorColor("#E6E21C")
        styleConfig.setSelectedTabColor("#E6E21C")
        styleConfig.setUnselectedTabColor("#FFFFFF")
        styleConfig.setBackButtonColor("#FFFFFF")
        styleConfig.setNavBarTitleColor("#FFFFFF")
        styleConfig.setNavBarTitle("MY INBOX")
        styleConfig.setNavBarColor("#272727")
        styleConfig.setInboxBackgroundColor("#FFFFFF")
        // With no instance this does nothing, so a tap on the button opens nothing.
        if (mainViewModel.clevertapDefaultInstance != null) mainViewModel.clevertapDefaultInstance?.showAppInbox(styleConfig) //With Tab
    }
}
