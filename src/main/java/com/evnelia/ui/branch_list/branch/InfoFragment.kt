/*
 * Shows one branch's details: rating, name, address, opening times and payment types per order
 * type, delivery zones and a map marker. initView collects the seven day and time rows, requests
 * the map asynchronously and then fills the static data, so the rows must be collected before
 * initData runs. Tapping an order-type tab redraws the times and payment list for that type and
 * highlights the tab. The company arrives later through an observer on the main view model and
 * decides whether the delivery-zone list appears. Touches on the map stop the outer scroll view
 * from taking the gesture.
 */
package com.evnelia.ui.branch_list.branch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentInfoBinding
import com.evnelia.extentions.addIfNotContains
import com.evnelia.extentions.dp
import com.evnelia.extentions.fetchColor
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.then
import com.evnelia.models.Branch
import com.evnelia.models.Company
import com.evnelia.models.DeliveryZone
import com.evnelia.utils.NoScrollMap
import com.evnelia.utils.Util

import java.text.DecimalFormat

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A page of BranchInfoFragment's pager: the branch comes in the arguments, so the framework can
 * recreate the page through the no-argument constructor.
 */
class InfoFragment :
    BaseNavFragment<BranchInfoViewModel, FragmentInfoBinding>(), OnMapReadyCallback {
    /**
     * The parent must be a BranchInfoFragment or the cast throws; it is used only to hide the
     * parent's progress once data is drawn.
     */
    private val branchInfoFragment get() = requireParentFragment() as BranchInfoFragment
    /**
     * Read on first access from the "branch" argument, so the arguments must hold a serializable
     * Branch before any view code runs.
     */
    private val branch by lazy { requireArguments().getSerializable("branch") as Branch }
    /**
     * Stays null until the company observer fires; until then setUpRecyclerView builds no adapter.
     */
    private var company: Company? = null

    /**
     * Assigned in onMapReady and only used inside that callback.
     */
    private lateinit var googleMap: GoogleMap

    override val viewModel: BranchInfoViewModel by viewModel()
    /**
     * The index in tvTimes and tvDays is the row number, 0 to 6; setOpenTime writes row N of both
     * lists together.
     */
    private val tvTimes = mutableListOf<TextView>()
    private val tvDays = mutableListOf<TextView>()

    override fun initView() {
        super.initView()
        // Insertion order fixes the row order, so tvTime1 and tvDay1 form row 0.
        tvTimes.add(viewBinding.tvTime1)
        tvTimes.add(viewBinding.tvTime2)
        tvTimes.add(viewBinding.tvTime3)
        tvTimes.add(viewBinding.tvTime4)
        tvTimes.add(viewBinding.tvTime5)
        tvTimes.add(viewBinding.tvTime6)
        tvTimes.add(viewBinding.tvTime7)
        tvDays.add(viewBinding.tvDay1)
        tvDays.add(viewBinding.tvDay2)
        tvDays.add(viewBinding.tvDay3)
        tvDays.add(viewBinding.tvDay4)
        tvDays.add(viewBinding.tvDay5)
        tvDays.add(viewBinding.tvDay6)
        tvDays.add(viewBinding.tvDay7)

        // initData goes last because isCountOrderType calls setOpenTime, which indexes into the
        // row lists filled above.
        createGoogleMap()
        initData()
    }

    override fun initViewModel() {
        super.initViewModel()
        // Every emission replaces the company and reruns the delivery-zone decision.
        mainViewModel.getCompany.observe(owner) {
            company = it
            deliveryZone()
        }
    }

    override fun initListeners() {
        super.initListeners()
        // Each tab passes the same order-type string to both calls; the strings must equal the
        // orderType values in the branch's services, opening times and payment methods.
        viewBinding.tvDelivery.setOnClickListener {
            setOpenTime(viewBinding.tvDelivery, "DELIVERY")
            getPaymentType("DELIVERY")
        }
        viewBinding.tvCollection.setOnClickListener {
            setOpenTime(viewBinding.tvCollection, "COLLECTION")
            getPaymentType("COLLECTION")
        }
        viewBinding.tvCurbSide.setOnClickListener {
            setOpenTime(viewBinding.tvCurbSide, "CURB-SIDE")
            getPaymentType("CURB-SIDE")
        }
        viewBinding.tvCatering.setOnClickListener {
            setOpenTime(viewBinding.tvCatering, "CATERING")
            getPaymentType("CATERING")
        }
    }

    override fun bindViewBinding(view: View): FragmentInfoBinding {
        return FragmentInfoBinding.bind(view)
    }

    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentInfoBinding {
        return FragmentInfoBinding.inflate(inflater, container, false)
    }

    private fun setUpRecyclerView() {
        // The cast requires the zone list to be an ArrayList at runtime; with no company the
        // adapter stays null and the list shows nothing.
        val adapter = company?.let { InfoAdapter(branch.deliveryZones as ArrayList<DeliveryZone>, it) }
        viewBinding.rvDeliveryZone.apply {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    private fun initData() {
        val reviewCount = branch.reviewCount
        val reviewScore = branch.reviewScore
        // The rating is shown only when count and score are positive and hasReviews is exactly
        // true, a null counting as false; the label puts the score first, then the count and the
        // reviews string in brackets.
        if (reviewCount > 0 && branch.hasReviews == true && reviewScore > 0) {
            viewBinding.reviewsRatingBar.rating = reviewScore.toFloat()
            viewBinding.tvCountStar.text = StringBuilder("$reviewScore ($reviewCount ${getString(R.string.reviews)})")
        } else {
            viewBinding.lnRateTotal.setVisible(false)
        }
        viewBinding.tvName.text = branch.name ?: ""
        // Joins the first address line and the postcode with " , ".
        viewBinding.tvAddressLine.text = "${branch.addressLine1} , " + branch.postCode
        // The payment list starts on delivery whichever tab isCountOrderType ends up highlighting.
        getPaymentType("DELIVERY")
        isCountOrderType()
        branchInfoFragment.setProgress(false)
    }

    private fun isCountOrderType() {
        var curbSide = false
        var catering = false
        var collection = false
        var delivery = false
        // Only active services count and unknown order types are ignored; with null services the
        // method returns early, leaving the tabs as the layout has them and no opening times
        // drawn.
        branch.services?.filter {
            it.active
        }?.forEach {
            when (it.orderType) {
                "CURB-SIDE" -> {
                    curbSide = true
                }
                "COLLECTION" -> {
                    collection = true
                }
                "CATERING" -> {
                    catering = true
                }
                "DELIVERY" -> {
                    delivery = true
                }
            }
        } ?: return

        // Each visible tab runs setOpenTime, which resets every tab and highlights its own, so the
        // last one wins: delivery if active, else collection, else catering, else curb-side.
        if (curbSide) {
            viewBinding.tvCurbSide.visibility = View.VISIBLE
            setOpenTime(viewBinding.tvCurbSide, "CURB-SIDE")
        } else {
            viewBinding.tvCurbSide.visibility = View.GONE
        }
        if (catering) {
            viewBinding.tvCatering.visibility = View.VISIBLE
            setOpenTime(viewBinding.tvCatering, "CATERING")
        } else {
            viewBinding.tvCatering.visibility = View.GONE
        }
        if (collection) {
            viewBinding.tvCollection.visibility = View.VISIBLE
            setOpenTime(viewBinding.tvCollection, "COLLECTION")
        } else {
            viewBinding.tvCollection.visibility = View.GONE
        }
        if (delivery) {
            viewBinding.tvDelivery.visibility = View.VISIBLE
            setOpenTime(viewBinding.tvDelivery, "DELIVERY")
        } else {
            viewBinding.tvDelivery.visibility = View.GONE
        }
    }

    private fun getPaymentType(orderType: String) {
        val paymentTypes = ArrayList<String>()
        // The container is cleared first so switching tabs replaces the list rather than appending
        // to it.
        viewBinding.lnPaymentTypes.removeAllViews()
        branch.paymentMethods?.filter {
            it.orderType == orderType && it.paymentType != null
        }?.filter {
            // only enabled methods on channel 0 or 3
            it.status == "ENABLED" && (it.channel == 0 || it.channel == 3)
        }?.forEach {
            // The earlier filter drops null payment types, so the non-null assertion holds here.
            paymentTypes.addIfNotContains(it.paymentType!!)
        }

        // Counting added entries puts a divider between entries but not after the last; three
        // types give text, divider, text, divider, text.
        var position = 0
        paymentTypes.forEach {
            val paramsLn = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            val textView = TextView(activity)
            val lineDivider = View(context)
            lineDivider.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1))
            lineDivider.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.lineDivider))
            lineDivider.setPadding(dp(16), dp(12), 0, dp(12))
            paramsLn.setMargins(dp(16), dp(12), 0, dp(12))
            textView.layoutParams = paramsLn
            // CASH and CARD use localized labels; any other type is shown as its raw value after
            // the " - " prefix.
            when (it) {
                "CASH" -> {
                    textView.text = String.format(" - %s", getString(R.string.cash))
                }
                "CARD" -> {
                    textView.text = String.format(" - %s", getString(R.string.card))
                }
                else -> {
                    textView.text = String.format(" - %s", it)
                }
            }
            textView.textSize = 16f
            textView.setTextColor(requireActivity().fetchColor(R.color.black))
            viewBinding.lnPaymentTypes.addView(textView)
            position++
            if (paymentTypes.size != position) {
                viewBinding.lnPaymentTypes.addView(lineDivider)
            }
        }
    }

    private fun deliveryZone() {
        // With null zones both containers keep their layout visibility. If the company is still
        // null, every type comparison passes, so non-empty zones reach setUpRecyclerView, which
        // then sets a null adapter.
        if (branch.deliveryZones != null) {
            if (branch.deliveryZones?.isNotEmpty() == true &&
                company?.deliveryZoneType != "CITYPOLYGON" && company?.deliveryZoneType != "POLYGON" &&
                company?.deliveryZoneType != "RADIUS_KILOMETRES" && company?.deliveryZoneType != "RADIUS_MILES" &&
                company?.deliveryZoneType != "ZIPCODE2"
            ) {
                setUpRecyclerView()
            } else {
                viewBinding.lnDeliveryZonesContainer.setVisible(false)
                viewBinding.cardZone.setVisible(false)
            }
        }
    }

    private fun setOpenTime(tvOrderType: TextView, orderType: String) {
        // Clearing every row first means an order type with fewer day entries leaves the remaining
        // rows blank.
        resetAll()
        var position = 0
        var textTime: String
        // Pads to two digits, so hour 9 and minute 5 print as "09:05".
        val formatter = DecimalFormat("00")
        branch.dayOpeningTimes?.filter {
            it.orderType == orderType
        }?.forEach {
            // there are only seven day rows
            if (position > 6) {
                // This return leaves setOpenTime itself, not just the lambda, so the tab reset and
                // highlight below are skipped when more than seven entries match.
                return
            }
            // Day numbers run from 1 for Sunday to 7 for Saturday; any other value leaves the day
            // label empty.
            tvDays[position].text = when (it.day) {
                1 -> {
                    getString(R.string.storeinfo_time_sunday)
                }
                2 -> {
                    getString(R.string.storeinfo_time_monday)
                }
                5 -> {
                    getString(R.string.storeinfo_time_thurday)
                }
                6 -> {
                    getString(R.string.storeinfo_time_friday)
                }
                3 -> {
                    getString(R.string.storeinfo_time_tuesday)
                }
                4 -> {
                    getString(R.string.storeinfo_time_wednesday)
                }
                7 -> {
                    getString(R.string.storeinfo_time_saturday)
                }
                else -> {
                    ""
                }
            }
            val tvTime = tvTimes[position]
            // The row text was emptied by resetAll, so the first slot gets no leading line break;
            // slots 9:00 to 12:00 and 14:30 to 18:00 give "09:00 - 12:00" and "14:30 - 18:00" on
            // two lines.
            textTime = tvTime.text.toString()
            it.dayTimeSlots?.forEach { mealTime ->
                val openTime = formatter.format(mealTime.startHour) + ":" + formatter.format(mealTime.startMinute)
                val closeTime = formatter.format(mealTime.closingHour) + ":" + formatter.format(mealTime.closingMinute)
                textTime = "$textTime${textTime.isNotBlank().then("\n") ?: ""}$openTime - $closeTime"
            }
            // A day with no slots shows the store-closed string instead of an empty row.
            tvTime.text = textTime.isNotBlank().then(textTime) ?: getString(R.string.store_close)
            position++
        }
        // All four tabs go back to white with grey text before the selected tab gets white text on
        // the configured active color.
        resetTvOrderType()

        tvOrderType.setTextColor(fetchColor(R.color.white))
        tvOrderType.setBackgroundColor(mainViewModel.config.activeColor)
    }

    private fun resetAll() {
        tvTimes.forEach {
            it.text = ""
        }
        tvDays.forEach {
            it.text = ""
        }
    }

    private fun resetTvOrderType() {
        viewBinding.tvDelivery.setBackgroundResource(R.color.white)
        viewBinding.tvCollection.setBackgroundResource(R.color.white)
        viewBinding.tvCurbSide.setBackgroundResource(R.color.white)
        viewBinding.tvCatering.setBackgroundResource(R.color.white)
        viewBinding.tvDelivery.setTextColor(fetchColor(R.color.gray_bright))
        viewBinding.tvCollection.setTextColor(fetchColor(R.color.gray_bright))
        viewBinding.tvCurbSide.setTextColor(fetchColor(R.color.gray_bright))
        viewBinding.tvCatering.setTextColor(fetchColor(R.color.gray_bright))
    }

    private fun createGoogleMap() {
        // The view under map_container must be a NoScrollMap or the cast throws.
        val mapFragment = this.childFragmentManager.findFragmentById(R.id.map_container) as NoScrollMap
        mapFragment.getMapAsync(this)
        mapFragment.setListener(object : NoScrollMap.OnTouchListener {
            override fun onTouch() {
                // Asking the scroll view not to intercept lets drags on the map pan it instead of
                // scrolling the page.
                viewBinding.nestedScroll.requestDisallowInterceptTouchEvent(true)
            }
        })
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        googleMap.uiSettings.isZoomControlsEnabled = false
        val latStr = branch.latitude
        val lonStr = branch.longitude
        // when lat or lon is blank (can not put marker at the map)
        if (latStr?.isBlank() == true || lonStr?.isBlank() == true) {
            return
        }
        if (latStr != null && lonStr != null) {
            val location = LatLng(latStr.toDouble(), lonStr.toDouble())
            // The custom marker drawable is used only when a logo URL exists; the URL itself is
            // not read here.
            if (branch.locationWebLogoUrl != null) {
                val bitmapDescriptor = Util.getBitmapDescriptor(requireContext(), R.drawable.ic_marker_map)
                googleMap.addMarker(MarkerOptions().position(location).icon(bitmapDescriptor))
            } else {
                googleMap.addMarker(MarkerOptions().position(location))
            }
            // Centres on the branch at zoom level 15 without animation.
            googleMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    location,
                    15f
                )
            )
        }
    }
}
