/*
 * Lets the user enter a postcode or zip code and turns it into a store screen, either a branch
 * list or a single branch's menu. initView reads the company settings into fields that search()
 * depends on, so it must run before any listener fires. A search goes from search() to
 * checkIsFullPostCodeZipcode2NoGeo, then hitGoogleMapAPI, then gotoStoreScreen, and for
 * restaurants on to getBranchesGeoLocation and findBranchById. The last geocoded postcode and its
 * LatLng are kept in viewModel.prefs, so repeating the same search skips the network. Store deep
 * links and the CleverTap inbox badge and screen are handled here too.
 */
package com.evnelia.ui.home.postcode

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.clevertap.android.sdk.CTInboxListener
import com.clevertap.android.sdk.CTInboxStyleConfig
import com.clevertap.android.sdk.displayunits.DisplayUnitListener
import com.clevertap.android.sdk.displayunits.model.CleverTapDisplayUnit
import com.clevertap.android.sdk.pushnotification.CTPushNotificationListener
import com.facebook.applinks.AppLinkData
import com.google.android.gms.maps.model.LatLng
import com.evnelia.BuildConfig
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentHomePostCodeBinding
import com.evnelia.extentions.hideKeyboard
import com.evnelia.extentions.removeWS
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.showToast
import com.evnelia.extentions.shortToast
import com.evnelia.models.Branch
import com.evnelia.models.Company
import com.evnelia.models.Success
import com.evnelia.models.WorkFlowSetting
import com.evnelia.models.geocoder.AddressComponentType
import com.evnelia.models.geocoder.GeocodingResponse
import com.evnelia.ui.home.HomeFragmentDirections
import com.evnelia.ui.main.MainActivity
import com.evnelia.utils.Util
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

/**
 * Registers itself with CleverTap as the inbox and push listener; only the inbox callbacks do any
 * work, and they refresh the badge.
 */
@SuppressLint("SetTextI18n")
class HomePostCodeFragment :
    BaseNavFragment<HomePostCodeViewModel, FragmentHomePostCodeBinding>(),
    CTInboxListener, CTPushNotificationListener, DisplayUnitListener {

    /**
     * Injected by Koin; provides the company, the prefs cache and the network calls, each returned
     * as an observable resource.
     */
    override val viewModel: HomePostCodeViewModel by viewModel()

    private lateinit var company: Company

    /**
     * Becomes true only when the last "zipCode" or "postCode" rule in addressFieldRules is
     * "zipCode"; it only picks the input hint.
     */
    private var useZipCode: Boolean = false
    private var deliveryZoneType: String = ""
    /**
     * Set true in initView for the four zone types listed there; while it is false, search() does
     * nothing past the empty-input check.
     */
    private var isCityPolygon = false
    private var workFlowSettings = listOf<WorkFlowSetting>()
    /**
     * Filled from the saved LatLng when the saved postcode is restored into the input.
     */
    private var latLngPicker: LatLng? = null

    /**
     * The setter shows or hides progressBar, so each request flow sets this true at its start and
     * false on its result.
     */
    var isLoading = false
        set(value) {
            field = value
            viewBinding.progressBar.setVisible(value)
        }

    override fun initView() {
        super.initView()
        company = viewModel.company
        // The !! throws if the view model holds no workflow settings.
        workFlowSettings = viewModel.workFlowSettings!!

        useZipCode = false
        // The last matching rule wins: [postCode, zipCode] gives true, [zipCode, postCode] gives
        // false, and no matching rule leaves false.
        for (i in company.addressFieldRules) {
            if (i.fieldName == "zipCode") {
                useZipCode = true
            } else if (i.fieldName == "postCode") {
                useZipCode = false
            }
        }
        val hint = if (useZipCode) getString(R.string.enter_zipcode) else getString(R.string.enter_postcode)
        viewBinding.etPostCode.hint = hint
        // The !! throws if the company has no delivery zone type.
        deliveryZoneType = company.deliveryZoneType!!
        // Only these four types enable searching; "CITYAREA" and any other value leave
        // isCityPolygon false.
        when (deliveryZoneType) {
            "RADIUS_MILES",
            "RADIUS_KILOMETRES",
            "POLYGON",
            "CITYPOLYGON" -> {
                isCityPolygon = true
                setupGoogleMapService()
            }
            "CITYAREA" -> {
            }
        }
        initCleverTap()
        checkDeepLink()

        // Apply colors
        viewBinding.icDrawer.imageTintList = mainViewModel.config.navbarTextColorList
    }

    private fun checkDeepLink() {
        // Deep links are handled only in the "deliveryshark" and "deliveree" builds; every other
        // build returns here.
        if (BuildConfig.APP_NAME != "deliveryshark" && BuildConfig.APP_NAME != "deliveree") return
        // fb deep lnk
        AppLinkData.fetchDeferredAppLinkData(requireActivity(),
                AppLinkData.CompletionHandler {
                    /**
                     * Argument: appLinkData
                     * This is the AppLinkData object, non-null if app deep linked from Facebook
                     */
                })

        val data = requireActivity().getIntent().data
        if (data != null) {
            val host = data.host
            // For example, a link with host "store" and last path segment "42" loads branch 42; a
            // segment that is not all digits is ignored.
            if (host != null && (host == "deliveryshark" || host == "deliveree" || host == "store")) {
                val storeId = data.lastPathSegment
                if (storeId != null && TextUtils.isDigitsOnly(storeId)) {
                    isLoading = true
                    findBranchById(storeId.toInt())
                    // Clearing the intent data stops the same link from being handled again when
                    // the view is recreated.
                    requireActivity().getIntent().data = null
                }
            }
        }
    }

    private fun setupGoogleMapService() {
        // Prefilling happens only with the "zipcode2_no_geo" service and a company type other than
        // "RESTAURANT", the same case in which search() geocodes.
        if (mainViewModel.storeSearchMapService == "zipcode2_no_geo") {
            if (company.companyType != "RESTAURANT") {
                setupZipCodeToAddress()
            }
        }
    }

    private fun setupZipCodeToAddress() {
        viewBinding.etPostCode.setHint(R.string.enter_postcode)
        // Both saved values are required, so a postcode is never restored without its coordinates.
        if (viewModel.prefs.postCodeSave != null && viewModel.prefs.latLngSave != null) {
            latLngPicker = viewModel.prefs.latLngSave
            viewBinding.etPostCode.setText(viewModel.prefs.postCodeSave)
        }
    }

    override fun initListeners() {
        super.initListeners()
        viewBinding.icDrawer.setOnClickListener { (activity as MainActivity).toggleDrawer() }
        // The keyboard's Done action clicks the search button, so both routes share hideKeyboard
        // and search().
        viewBinding.etPostCode.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                viewBinding.imageBtnSearch.performClick()
                return@OnEditorActionListener true
            }
            false
        })
        viewBinding.imageBtnSearch.setOnClickListener {
            hideKeyboard()
            search()
        }
        viewBinding.imgPromotionsOffers.setOnClickListener {
            openAppInbox()
        }
    }

    private fun search() {
        // Uppercasing with Locale.ROOT makes the comparison with the cached postcode below
        // independent of the device locale and of how the user typed it.
        val postCode = viewBinding.etPostCode.text.toString().removeWS().uppercase(Locale.ROOT)
        val companyName = company.companyType
        val deliveryZoneType = company.deliveryZoneType
        val locale = Util.getCompanyLocale(company)
        val isUkLocale = locale.country == "GB"
        if (postCode.isEmpty()) {
            showToast(R.string.postcode_required)
            return
        }
        if (isCityPolygon) {
            // With "autocomplete_only", the typed postcode is not searched at all.
            if (mainViewModel.storeSearchMapService == "autocomplete_only") {
                return
            }
            if (mainViewModel.storeSearchMapService == "zipcode2_no_geo") {
                // Hit Google Map API
                if (companyName != "RESTAURANT") {
                    val latLng = viewModel.prefs.latLngSave
                    val lastPostCode = viewModel.prefs.postCodeSave
                    // A cache hit reuses the stored LatLng and skips both validation and
                    // geocoding.
                    if (latLng != null && lastPostCode == postCode) {
                        gotoStoreScreen(latLng, postCode)
                    } else if (deliveryZoneType != "ZIPCODE2" || !isUkLocale) {
                        checkIsFullPostCodeZipcode2NoGeo(postCode)
                    }
                }
            }
        }
    }

    /**
     * The server checks that the postcode is complete for the company's country; only successful
     * == true goes on to geocoding.
     */
    private fun checkIsFullPostCodeZipcode2NoGeo(postCode: String) {
        val locale = Util.getCompanyLocale(company)
        viewModel.isFullPostCode(postCode, locale.country).observe(owner) { resource ->
            if (resource.isLoading) isLoading = true
            if (resource.isSuccess) {
                val response: Success? = resource.data as Success?
                if (response != null && response.successful == true) {
                    hitGoogleMapAPI(postCode)
                } else {
                    isLoading = false
                    showAlertDialog(R.string.postcode_invalid_length)
                }
            } else if (resource.isError) {
                isLoading = false
                shortToast(R.string.response_error)
            }
        }
    }

    private fun hitGoogleMapAPI(postCode: String) {
        viewModel.hitGoogleMapAPI(postCode).observe(owner) { resource ->
            if (!resource.isLoading) isLoading = false
            if (resource.isSuccess) {
                // hide loading & check response valid
                var status = (resource.data as GeocodingResponse?)?.status?.lowercase()
                // A partial match is treated as ZERO_RESULTS, so an approximate geocode never
                // becomes a store location.
                val hasPartialMatch =
                    (resource.data as GeocodingResponse?)?.results?.firstOrNull()?.partialMatch ?: false
                if (hasPartialMatch) {
                    status = "ZERO_RESULTS".lowercase()
                }
                // The status was lowercased above, which is why it is compared with "ok" in
                // lowercase.
                if (status == "ok") {
                    val result = (resource.data as GeocodingResponse?)?.results?.firstOrNull()
                    val location = result?.geometry?.location
                    if (result == null || location == null) {
                        showToast(R.string.response_error)
                        return@observe
                    }
                    val latLng = LatLng(location.lat.toDouble(), location.lng.toDouble())

                    // Save for later use
                    viewModel.prefs.latLngSave = latLng
                    // The saved postcode and LatLng are the pair search() checks for a cache hit
                    // next time.
                    viewModel.prefs.postCodeSave = postCode
                    // Stores the long name of the first address component whose first type is
                    // ROUTE, or null when there is none.
                    viewModel.prefs.addressSave = result?.addressComponents
                        ?.firstOrNull { it.types[0] == AddressComponentType.ROUTE }
                        ?.longName
                    gotoStoreScreen(latLng, postCode)
                } else if (status == "ZERO_RESULTS".lowercase()) {
                    showAlertDialog(R.string.postcode_invalid2)
                } else {
                    // The geocoder's own error_message is shown when present; otherwise the
                    // generic response error is shown.
                    val errorMsg = (resource.data as GeocodingResponse?)?.error_message
                            ?: getString(R.string.response_error)
                    showToast(errorMsg)
                }
            } else if (resource.isError) {
                showToast(R.string.response_error)
            }
        }
    }

    private fun gotoStoreScreen(latLng: LatLng, postCode: String) {
        // Restaurants need a branch lookup by location; other company types go straight to the
        // branch list with the coordinates and postcode.
        if (company.companyType == "RESTAURANT") {
            getBranchesGeoLocation(latLng, postCode)
        } else {
            val direction = HomeFragmentDirections.actionToBranchListFragment(
                latLng = latLng,
                postCode = postCode
            )
            navigate(direction)
        }
    }

    private fun getBranchesGeoLocation(latLng: LatLng, postCode: String) {
        // Uses the deliveryZoneType field set in initView, not the local copy read in search().
        viewModel.getBranches(deliveryZoneType, latLng.latitude, latLng.longitude, postCode)
            .observe(owner) { resource ->
                if (resource.isSuccess) {
                    val stores = resource.data
                    if (stores != null) {
                        //Success
                        if (stores.size == 1) {
                            val store = stores[0]
                            findBranchById(store.id)
                        } else {
                            //TODO: Open branch list
                            isLoading = false
                            openStoreListing(latLng)
                        }

                    } else {
                        //Fail dialog
                        isLoading = false
                        showNoStores()
                    }
                }
                if (resource.isError) {
                    isLoading = false
                    showToast(R.string.response_error)
                }
            }
    }


    private fun openStoreListing(latLng: LatLng) {
        showToast("openStoreListing: $latLng")
    }

    private fun findBranchById(branchId: Int) {
        // Observes with viewLifecycleOwner; success and error both end loading, and navigation
        // happens only when branch data is present.
        viewModel.getBranch(branchId).observe(viewLifecycleOwner, { resource ->
            if (resource.isSuccess || resource.isError) {
                isLoading = false
                val _branch: Branch? = resource.data

                if (_branch != null) {
                    navigate(HomeFragmentDirections.actionToBranchMenuFragment(_branch))
                } else {
                    isLoading = false
                }
            }
        })
    }

    private fun showNoStores() {
        // The dialog cannot be cancelled, so it closes only through its OK button.
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
        alertDialogBuilder.setMessage(R.string.no_stores)
        alertDialogBuilder.setPositiveButton(R.string.alert_ok) { dialogInterface, _ -> dialogInterface.dismiss() }
        alertDialogBuilder.setCancelable(false)
        alertDialogBuilder.show()
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentHomePostCodeBinding {
        // attachToParent is false because the fragment system adds the view to the container
        // itself.
        return FragmentHomePostCodeBinding.inflate(inflater, container, false)
    }

    override fun bindViewBinding(view: View): FragmentHomePostCodeBinding {
        return FragmentHomePostCodeBinding.bind(view)
    }

    //pushnotification start

    private fun initCleverTap() {
        // The inbox icon appears only when a CleverTap instance exists, and the listeners are
        // registered before initializeInbox so that inboxDidInitialize reaches this fragment.
        if (mainViewModel.clevertapDefaultInstance != null) {
            viewBinding.imgPromotionsOffers.visibility = View.VISIBLE
            mainViewModel.clevertapDefaultInstance?.setCTPushNotificationListener(this)
            mainViewModel.clevertapDefaultInstance?.setCTNotificationInboxListener(this)
            viewBinding.imgPromotionsOffers.visibility = View.VISIBLE
            mainViewModel.clevertapDefaultInstance?.initializeInbox()
        }
    }

    override fun onDisplayUnitsLoaded(units: ArrayList<CleverTapDisplayUnit>?) {
    }

    override fun inboxDidInitialize() {
        updateCountAppInbox()
    }

    override fun inboxMessagesDidUpdate() {
        updateCountAppInbox()
    }

    /**
     * Shows CleverTap's unread inbox count as a badge; the !! relies on these callbacks being
     * registered only when the instance existed.
     */
    private fun updateCountAppInbox() {
        viewBinding.imgPromotionsOffers
            .setBadgeValue(mainViewModel.clevertapDefaultInstance!!.inboxMessageUnreadCount)
            .setBadgeOvalAfterFirst(true)
            .setBadgeTextSize(12f)
            .setBadgePosition(1)
            .setShowCounter(true)
            .setBadgePadding(1)
    }

    override fun onNotificationClickedPayloadReceived(payload: HashMap<String, Any>) {
    }

    private fun openAppInbox() {
        // Builds the inbox screen's style with two tabs and fixed colours and a title; the inbox
        // opens only if a CleverTap instance exists.
        val tabs: ArrayList<String> = ArrayList<String>()
        tabs.add("Promotions")
        tabs.add("Offers")

        val styleConfig = CTInboxStyleConfig()
        styleConfig.tabs = tabs //Do not use this if you don't want to use tabs
        styleConfig.tabBackgroundColor = "#272727"
        styleConfig.selectedTabIndicatorColor = "#E6E21C"
        styleConfig.selectedTabColor = "#E6E21C"
        styleConfig.unselectedTabColor = "#FFFFFF"
        styleConfig.backButtonColor = "#FFFFFF"
        styleConfig.navBarTitleColor = "#FFFFFF"
        styleConfig.navBarTitle = "MY INBOX"
        styleConfig.navBarColor = "#272727"
        styleConfig.inboxBackgroundColor = "#FFFFFF"

        if (mainViewModel.clevertapDefaultInstance != null)
            mainViewModel.clevertapDefaultInstance?.showAppInbox(styleConfig)
    }

    //pushnotification end
}
