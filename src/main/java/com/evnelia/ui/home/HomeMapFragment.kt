/*
 * Shows a map with a place search box so the user can pick a delivery location, either by choosing
 * an autocomplete suggestion or by panning the map, and then moves on to ordering. initView adds
 * the map and loads the saved location. onMapReady centres the camera on that location and then
 * keeps latLng and the search text in step with where the camera stops. When the company arrives,
 * the search box is limited to the company's country and branches are requested; their order types
 * decide which order buttons appear. latLng, map and isListenForCamera are shared across the map,
 * search and click callbacks.
 */
package com.evnelia.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.compat.AutocompleteFilter
import com.google.android.libraries.places.compat.Places
import com.evnelia.R
import com.evnelia.core.network.result.Status
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentHomeMapBinding
import com.evnelia.extentions.hideKeyboard
import com.evnelia.extentions.showToast
import com.evnelia.extentions.toEditable
import com.evnelia.extentions.visible
import com.evnelia.models.Branch
import com.evnelia.models.Company
import com.evnelia.ui.common.PlaceAutocompleteAdapter
import com.evnelia.utils.GoogleApiUtils
import com.evnelia.utils.Log
import com.evnelia.utils.Util
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeMapFragment : BaseNavFragment<HomeViewModel, FragmentHomeMapBinding>(), OnMapReadyCallback,
    AdapterView.OnItemClickListener {

    override val viewModel: HomeViewModel by viewModel()
    private var mGoogleApiClient: GoogleApiClient? = null
    private var autoCompleteAdapter: PlaceAutocompleteAdapter? = null
    // The first camera idle after a programmatic move is skipped so the searched address is kept
    private var isListenForCamera = false
    /**
     * The currently chosen location: it starts from preferences, is replaced by a picked place or
     * by the camera target, and is saved when Find is tapped.
     */
    private var latLng: LatLng? = null
    private var map: GoogleMap? = null
    private var company: Company? = null


    override fun initView() {
        super.initView()

        setMapFragment()

        // onMapReady reads latLng, so seeding it here lets the map open on the saved location when
        // the async map callback comes after this step.
        viewModel.prefs.getLatLngSave()?.let {
            latLng = it
        }

    }


    private var branchList: ArrayList<Branch> = arrayListOf()
    override fun initViewModel() {
        super.initViewModel()

        // Each company emission rebuilds the search adapter for the company's country, then
        // requests branches keyed by the company type as a string.
        viewModel.getCompany.observe(viewLifecycleOwner) {
            company = it
            company?.companyLocale?.country?.let { it1 -> setAutoCompleteView(it1) }
            viewModel.findBranchesByCompanyId(it!!.companyType.toString())
        }

        viewModel.findBranchesByCompanyId.observe(viewLifecycleOwner) {res ->

            when (res.status) {
                Status.SUCCESS -> {
                    branchList = res.data as ArrayList<Branch>
                    setUI()
                }
                Status.ERROR -> {
                    Log.d(res.message)
                    showToast(res.message)
                }
                else -> {
                }
            }
        }
    }





    /**
     * Only turns buttons on, never hides them. A button shows if any branch has that order type
     * active, and the loop stops once both are visible. With branches A (collection), B
     * (curb-side) and C, it returns after B and never checks C.
     */
    private fun setUI() {
        branchList.forEach {
            if (Util.checkOrderTypeActive(it, "COLLECTION"))
                viewBinding.btnOrderCollection.visible = true

            if (Util.checkOrderTypeActive(it , "CURB-SIDE"))
                viewBinding.btnOrderCurbSide.visible = true

            if (viewBinding.btnOrderCurbSide.visible &&
                viewBinding.btnOrderCollection.visible
                )
                return
        }
    }

    override fun initListeners() {
        super.initListeners()

        // Navigation happens even when no location has been chosen; only a non-null latLng is
        // saved.
        viewBinding.btnFind.setOnClickListener {
            latLng?.let {
                viewModel.saveLatLngAddress(it)
            }

            val action =
                HomeMapFragmentDirections.actionToHomeCategoryCircleFragment()
            navigate(action)
        }



        viewBinding.btnOrderCurbSide.setOnClickListener {
        }

        viewBinding.btnOrderCollection.setOnClickListener {
            val action =
                HomeMapFragmentDirections.actionToBranchListFragment()
            navigate(action)
        }


        viewBinding.ivBack.setOnClickListener { navigateUp() }

        // Tapping the trailing drawable clears the search text
        viewBinding.autoCompleteView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // The adapter is reattached on every touch because the camera idle handler
                // detaches it before writing reverse-geocoded text.
                viewBinding.autoCompleteView.setAdapter(autoCompleteAdapter)
                // The clear check runs once when the finger lifts, not on press or move.
                if (event.action == MotionEvent.ACTION_UP) {
                    // Index 2 is the right-hand compound drawable. A lift counts as a clear tap
                    // when its x is within that drawable's width of the view's right edge; with
                    // right 1000 and a width of 48, any x of 952 or more clears the text.
                    if (event.rawX >= viewBinding.autoCompleteView.right - viewBinding.autoCompleteView.compoundDrawables[2].bounds.width()) {
                        viewBinding.autoCompleteView.setText("")
                        // Returning true consumes the clear tap; false lets normal text editing
                        // handle the touch.
                        return true
                    }
                }
                return false
            }
        })

    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Resetting the flag makes the camera idle listener skip the idle that follows the
        // moveCamera below.
        isListenForCamera = false
        val place = autoCompleteAdapter?.getItem(position)
        val placeId = place?.placeId.toString()
        Places.getGeoDataClient(requireActivity())
            .getPlaceById(placeId)
            .addOnSuccessListener { places ->
                val currentPlace = places[0]
                latLng = currentPlace.latLng
                map?.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        currentPlace.latLng,
                        16f
                    )
                )
                // The buffer is released after the location has been copied out of it.
                places.release()
            }

        hideKeyboard()
    }

    override fun onMapReady(map: GoogleMap) {
        this.map = map
        latLng?.let {
            viewBinding.autoCompleteView.setText(Util.addressFromLatLong(
                requireContext(),it.latitude,
                it.longitude
            )?.toEditable())
            // This programmatic move also fires an idle. isListenForCamera starts false, so that
            // first idle only sets the flag and keeps the address written just above.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 16f))
        }
        map.setOnCameraIdleListener {
            if (isListenForCamera) {
                val address =
                    GoogleApiUtils.latLngToAddress(requireContext(), map.cameraPosition.target)
                latLng = map.cameraPosition.target
                // Detaching the adapter stops the reverse-geocoded text from opening a suggestion
                // dropdown.
                viewBinding.autoCompleteView.setAdapter(null)
                viewBinding.autoCompleteView.setText(address)
            }else {
                isListenForCamera = true
            }

        }


    }

    private fun setAutoCompleteView(countryCode: String) {
        // The client is auto-managed by the host activity with client id 0 and given the Geo Data
        // API that the adapter queries.
        mGoogleApiClient = GoogleApiClient.Builder(requireContext())
            .enableAutoManage(requireActivity(), 0) { }
            .addApi(com.google.android.gms.location.places.Places.GEO_DATA_API)
            .build()

        val autocompleteFilter = AutocompleteFilter.Builder()
            .setCountry(countryCode)
            .build()

        autoCompleteAdapter = PlaceAutocompleteAdapter(
            requireContext(), R.layout.item_address_search,
            mGoogleApiClient!!, null, autocompleteFilter
        )
        viewBinding.autoCompleteView.setAdapter(autoCompleteAdapter)
        viewBinding.autoCompleteView.onItemClickListener = this
    }

    /**
     * The map is hosted as a child fragment in map_container, and getMapAsync delivers it later to
     * onMapReady.
     */
    private fun setMapFragment() {
        val mapFragment = SupportMapFragment.newInstance()
        childFragmentManager.beginTransaction().add(
            R.id.map_container,
            mapFragment
        ).commit()
        mapFragment.getMapAsync(this@HomeMapFragment)
    }

    override fun onPause() {
        super.onPause()
        // The client is rebuilt only when the company observer fires again, so search suggestions
        // depend on a fresh company emission after a pause.
        mGoogleApiClient?.stopAutoManage(requireActivity())
        mGoogleApiClient?.disconnect()
    }

    /**
     * attachToParent is false because the fragment framework adds the returned view to the
     * container itself.
     */
    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentHomeMapBinding.inflate(
        inflater, container, false
    )

    override fun bindViewBinding(view: View) = FragmentHomeMapBinding.bind(view)

}
