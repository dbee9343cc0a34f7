/*
 * Shows the branch-list location header: a title for the point passed in through navigation
 * arguments, plus a popup for switching between the device's current location, that last searched
 * point, or going back to enter a new address. initView builds the popup and wires its rows.
 * Choosing current location runs getLocationPermission, then getDeviceLocation, then
 * changeLocation. Choosing last searched copies the argument point into latitude/longitude before
 * changeLocation. The two check-mark images record which source is active, so re-selecting the
 * active source does nothing.
 */
package com.evnelia.ui.branch_list

import android.Manifest
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import com.google.android.gms.maps.model.LatLng
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.data.local.AppPrefs
import com.evnelia.databinding.FragmentBranchListGeoLocationBinding
import com.evnelia.extentions.getVisible
import com.evnelia.extentions.setVisible
import com.evnelia.fcm.GPSTracker
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class BranchListGeoLocationFragment : BaseNavFragment<BranchListViewModel, FragmentBranchListGeoLocationBinding>() {
    override val viewModel: BranchListViewModel by viewModel()
    private val prefs by inject<AppPrefs>()
    private val args: BranchListGeoLocationFragmentArgs by navArgs()
    private var mLocationPermissionGranted = false
    /**
     * latitude and longitude start at 0.0 and are read by changeLocation, so each path assigns
     * them before calling it.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    /**
     * These views are lateinit and are assigned from the popup in initView; getDeviceLocation
     * touches imgCurrentLocCheck, so it must not run before initView.
     */
    private lateinit var tvLastAddress: TextView
    private lateinit var imgCurrentLocCheck: ImageView
    private lateinit var imgLastSearchCheck: ImageView
    /**
     * This request code is passed with the fine-location permission request in
     * getLocationPermission.
     */
    val PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 11
    val PLACE_PICKER_CITYPOLEGON = 22
    val PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION_ADD_ADDRESS = 33

    override fun initView() {
        super.initView()
        viewBinding.aoLinearProgress.hide()
        // The navigation caller must supply latLng; a null value throws here.
        val latLng: LatLng = args.latLng!!
        // A post code wins when present, uppercased (for example "ab1 2cd" becomes "AB1 2CD");
        // otherwise the point is reverse-geocoded.
        viewBinding.tvTitle.text = args.postCode?.uppercase() ?: getCompleteAddressString(latLng.latitude, latLng.longitude)

        // The popup is inflated without a parent, so its size comes from the PopupWindow
        // constructor: full width and height, and not focusable.
        val popUpView = layoutInflater.inflate(R.layout.popup_geolocation, null)
        val mPopupWindow: PopupWindow = PopupWindow(
            popUpView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, false
        )
        tvLastAddress = popUpView.findViewById(R.id.tv_last_address)
        tvLastAddress.text = getCompleteAddressString(latLng.latitude, latLng.longitude)
        imgCurrentLocCheck = popUpView.findViewById(R.id.img_current_loc_check)
        imgLastSearchCheck = popUpView.findViewById(R.id.img_last_search_check)
        val lnCurrentLoc: LinearLayout = popUpView.findViewById(R.id.ln_current_loc)
        val lnLastSearched: LinearLayout = popUpView.findViewById(R.id.ln_last_searched)
        val lnNewAddress: LinearLayout = popUpView.findViewById(R.id.ln_new_address)
        // The current-location row is offered only when the main view model's flag allows it.
        if (mainViewModel.storeSearchPinMyLocation) {
            lnCurrentLoc.setVisible(true)
        } else {
            lnCurrentLoc.setVisible(false)
        }

        lnCurrentLoc.setOnClickListener {
            mPopupWindow.dismiss()
            viewBinding.bacDimLayout.setVisible(false)
            // When the current-location check is already visible, that source is active, so no new
            // permission check or GPS read happens.
            if (!imgCurrentLocCheck.getVisible()) {
                getLocationPermission()
            }
        }

        lnLastSearched.setOnClickListener {
            mPopupWindow.dismiss()
            viewBinding.bacDimLayout.setVisible(false)
            // This always restores the argument point, even after a GPS location was chosen.
            latitude = latLng.latitude
            longitude = latLng.longitude
            viewBinding.tvTitle.text = getCompleteAddressString(latitude, longitude)
            // Tabs are recalculated only when switching away from current location, not when last
            // searched is already selected.
            if (imgLastSearchCheck.visibility == GONE) {
                imgCurrentLocCheck.visibility = GONE
                imgLastSearchCheck.visibility = View.VISIBLE
                changeLocation()
            }
        }

        lnNewAddress.setOnClickListener {
            mPopupWindow.dismiss()
            viewBinding.bacDimLayout.setVisible(false)
            // Only for these two map-service modes does choosing a new address return to the
            // previous screen; otherwise the popup just closes.
            if (mainViewModel.storeSearchMapService == "autocomplete_only" || mainViewModel.storeSearchMapService == "zipcode2_no_geo") {
                navigateUp()
            }
        }
        // Tapping the header toggles the popup, and the dim overlay's visibility follows the
        // popup's state.
        viewBinding.lnGeoLocation.setOnClickListener {
            if (mPopupWindow.isShowing) {
                mPopupWindow.dismiss()
                viewBinding.bacDimLayout.setVisible(false)
            } else {
                mPopupWindow.showAsDropDown(viewBinding.lnGeoLocation)
                viewBinding.bacDimLayout.setVisible(true)
            }
        }
    }

    /**
     * Uses the first reverse-geocoding result and joins all its address lines with no separator,
     * so "1 Main St" and "Springfield" become "1 Main StSpringfield". It returns an empty string
     * when there is no result or an exception is caught.
     */
    private fun getCompleteAddressString(reqLatitude: Double, reqLongtitude: Double): String {
        var strAdd = ""
        val geocoder: Geocoder = Geocoder(activity, Locale.getDefault())
        try {
            val addresses: List<Address>? = geocoder.getFromLocation(reqLatitude, reqLongtitude, 1)
            if (addresses != null) {
                val returnedAddress: Address = addresses.firstOrNull() ?: return ""
                val strReturnedAddress = StringBuilder("")
                // maxAddressLineIndex is -1 for an address with no lines, so the loop is skipped
                // and the result is empty.
                for (i in 0..returnedAddress.maxAddressLineIndex) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i))
                }
                strAdd = strReturnedAddress.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return strAdd!!.replace("\n", "")
    }

    /**
     * When the permission is already granted, the location is read at once. Otherwise the system
     * dialog is requested, and the outcome arrives in the fragment's permission-result callback.
     */
    private fun getLocationPermission() {
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            mLocationPermissionGranted = true
            getDeviceLocation()
        } else {
            requestPermissions(
                permissions,
                PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION
            )
        }
    }

    private fun getDeviceLocation() {
        val gps = GPSTracker(requireContext())
        // When a location cannot be obtained, only the settings alert is shown, and the title,
        // checks and coordinates stay unchanged.
        if (!gps.canGetLocation()) {
            gps.showSettingsAlert()
        } else {
            viewBinding.tvTitle.text = getString(R.string.current_location)
            latitude = gps.mLatitude
            longitude = gps.mLongitude
            imgCurrentLocCheck.visibility = View.VISIBLE
            imgLastSearchCheck.visibility = GONE
            changeLocation()
        }
    }

    private fun changeLocation() {
        // The LatLng built here is never null, so the null branch in addViewPagerTabs is not
        // reached from this path.
        addViewPagerTabs(LatLng(latitude, longitude))
    }

    /**
     * Pickup and delivery tabs are always hidden. Catering and curbside are hidden when a business
     * category is set, when categoryId is not -1, or when latLng is null. The first matching case
     * wins, and only the business-category case also hides the marker.
     */
    private fun addViewPagerTabs(latLng: LatLng?) {
        viewBinding.aoTabPickup.visibility = GONE
        viewBinding.aoTabDelivery.visibility = GONE
        if (mainViewModel.businessCategory != null) {
            viewBinding.aoImageMarker.visibility = GONE
            viewBinding.aoTabCatering.visibility = GONE
            viewBinding.aoTabCurbside.visibility = GONE
        } else if (args.categoryId != -1) {
            viewBinding.aoTabCatering.visibility = GONE
            viewBinding.aoTabCurbside.visibility = GONE
        } else if (latLng == null) {
            viewBinding.aoTabCatering.visibility = GONE
            viewBinding.aoTabCurbside.visibility = GONE
        }
    }

    override fun initViewModel() {
        super.initViewModel()
    }

    override fun initListeners() {
        super.initListeners()
        viewBinding.icBack.setOnClickListener { navigateUp() }
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentBranchListGeoLocationBinding {
        // attachToParent is false because the fragment machinery adds the root view to the
        // container itself.
        return FragmentBranchListGeoLocationBinding.inflate(inflater, container, false)
    }

    override fun bindViewBinding(view: View): FragmentBranchListGeoLocationBinding {
        return FragmentBranchListGeoLocationBinding.bind(view)
    }
}
