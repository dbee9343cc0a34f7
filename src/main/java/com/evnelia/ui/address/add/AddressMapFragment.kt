/*
 * Lets the user pick an address on a Google map, either by typing into an autocomplete field whose
 * place predictions are limited to the company's country, or by panning the map so the point where
 * the camera stops is turned into address text. The map is added as a child fragment and set up in
 * onMapReady, which centres it on a point for the country or on the coordinates of the address
 * being edited, and tells the view model whether this is an edit. The chosen point lives in
 * latLng, which search picks, camera idle events and edit coordinates all overwrite. Find copies
 * it and the text into the shared view model before moving to the next screen.
 */
package com.evnelia.ui.address.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.compat.AutocompleteFilter
import com.google.android.libraries.places.compat.Places
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentMapBinding
import com.evnelia.extentions.disableFor
import com.evnelia.extentions.hideKeyboard
import com.evnelia.models.Company
import com.evnelia.ui.common.PlaceAutocompleteAdapter
import com.evnelia.utils.GoogleApiUtils
import org.koin.android.ext.android.getKoin

class AddressMapFragment :
    BaseNavFragment<AddressViewModel, FragmentMapBinding>(),
    OnMapReadyCallback,
    AdapterView.OnItemClickListener {

    /**
     * Scoped to the main navigation graph, so the next screen reads the same selectedLatLng and
     * selectedAddress values written here.
     */
    override val viewModel: AddressViewModel by navGraphViewModels(R.id.main_navigation) {
        AddressViewModel.Factory(
            getKoin().scopeRegistry.rootScope.get(),
            getKoin().scopeRegistry.rootScope.get(),
            getKoin().scopeRegistry.rootScope.get()
        )
    }

    private val args: AddressMapFragmentArgs by navArgs()

    private var mGoogleApiClient: GoogleApiClient? = null

    /**
     * While false, the next camera idle event only sets this back to true, so a camera move made
     * by code does not replace the text with a reverse-geocoded address.
     */
    private var isListenForCamera = false

    private var autoCompleteAdapter: PlaceAutocompleteAdapter? = null
    private var map: GoogleMap? = null

    private var latLng: LatLng? = null

    private lateinit var latitude: String
    private lateinit var longitude: String

    /**
     * Looked up by the company locale's country in onMapReady; a country with no entry leaves the
     * camera where the map starts.
     */
    private val isos: HashMap<String, LatLng> = IsosMap()

    private var company: Company? = null

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentMapBinding.inflate(inflater, container, false)

    override fun bindViewBinding(view: View) = FragmentMapBinding.bind(view)

    override fun initView() {
        super.initView()
        setMapFragment()
    }

    override fun initViewModel() {
        super.initViewModel()
        company = mainViewModel.prefs.company
        // Without a company locale country, no API client or adapter is created and autocomplete
        // stays off.
        company?.companyLocale?.country?.let { country ->
            setAutoCompleteView(country)
        }
    }

    override fun initListeners() {
        super.initListeners()
        viewBinding.btnFind.setOnClickListener {
            val address = viewBinding.autoCompleteView.text.toString()
            // Either text or a map point is enough; the value that is missing is passed on as
            // empty or null.
            if (address.isNotEmpty() || latLng != null) {
                it.disableFor(1000)
                viewModel.selectedLatLng.value = latLng
                viewModel.selectedAddress.value = address
                navigate(AddressMapFragmentDirections.actionToAddAddressFragment(args.address))
            }
        }
        viewBinding.ivBack.setOnClickListener {
            navigateUp()
        }
        // Restores the adapter that the camera idle listener removes, so typing brings suggestions
        // back.
        viewBinding.autoCompleteView.setOnTouchListener { _, event ->
            viewBinding.autoCompleteView.setAdapter(autoCompleteAdapter)
            // A tap on the trailing drawable clears the search text
            if (event!!.action == MotionEvent.ACTION_UP) {
                // Counts a touch within 1.5 widths of the end drawable from the right edge, e.g.
                // right 1000 and width 40 give 940.
                if (event.rawX >= (viewBinding.autoCompleteView.right - viewBinding.autoCompleteView.compoundDrawables[2].bounds.width() * 1.5)) {
                    viewBinding.autoCompleteView.setText("")
                    return@setOnTouchListener true
                }
            }
            false
        }
    }

    private fun setAutoCompleteView(country: String) {
        // Auto-managed with client id 0 and an empty failure handler; onPause stops this
        // management.
        mGoogleApiClient = GoogleApiClient.Builder(requireContext())
            .enableAutoManage(requireActivity(), 0) {
            }
            .addApi(com.google.android.gms.location.places.Places.GEO_DATA_API)
            .build()
        val typeFilter = AutocompleteFilter.Builder()
            .setCountry(country)
            .build()
        autoCompleteAdapter = PlaceAutocompleteAdapter(
            requireContext(), R.layout.item_address_search,
            mGoogleApiClient!!, null, typeFilter
        )
        viewBinding.autoCompleteView.setAdapter(autoCompleteAdapter)
        viewBinding.autoCompleteView.onItemClickListener = this
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The camera move to the picked place must not be reverse-geocoded over the chosen text.
        isListenForCamera = false
        val item: PlaceAutocompleteAdapter.PlaceAutocomplete? = autoCompleteAdapter?.getItem(position)
        val placeId = item?.placeId.toString()
        Places.getGeoDataClient(requireActivity()).getPlaceById(placeId).addOnSuccessListener {
                places ->
            val place = places[0]
            this.latLng = place.latLng
            this.map?.moveCamera(CameraUpdateFactory.newLatLngZoom(place.latLng, 16.0f))
            places.release()
        }
        hideKeyboard()
    }

    override fun onMapReady(map: GoogleMap) {
        this.map = map
        if (company != null) {
            val country: String = company?.companyLocale?.country ?: ""
            val location: LatLng? = isos[country]
            location?.let {
                map.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        it,
                        5.5f
                    )
                )
            }
        }
        map.setOnCameraIdleListener {
            // The first idle event comes from the initial camera move and is skipped
            if (isListenForCamera) {
                val address = GoogleApiUtils.latLngToAddress(
                    requireContext(),
                    map.cameraPosition.target
                )
                this.latLng = map.cameraPosition.target
                viewBinding.autoCompleteView.setAdapter(null)
                viewBinding.autoCompleteView.setText(address)
            } else {
                isListenForCamera = true
            }
        }

        // Edit path: the first address field fills the text, and the "coordinates" value is split
        // at the comma as latitude then longitude, e.g. "52.1,4.3" gives LatLng(52.1, 4.3) at zoom
        // 16.
        if (args.address?.addressFields != null) {
            var addressField = args.address?.addressFields?.get(0)?.fieldValue
            viewBinding.autoCompleteView.setText(addressField)
            var coordinates: String? = args.address?.getAddressFieldValue("coordinates")
            coordinates?.let {
                val coordinate = it.split(",")
                latitude = coordinate[0]
                longitude = coordinate[1]
                map.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(latitude.toDouble(), longitude.toDouble()),
                        16.0f
                    )
                )
                // Set here so Find works without the user moving the map.
                this.latLng = map.cameraPosition.target
            }
            viewModel.setEdit(true)
        } else {
            viewModel.setEdit(false)
        }
    }

    private fun setMapFragment() {
        val mapFragment = SupportMapFragment.newInstance()
        childFragmentManager.beginTransaction()
            .add(R.id.map_container, mapFragment)
            .commit()
        // onMapReady runs later, once the map is ready, not during this call.
        mapFragment.getMapAsync(this)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the client built in setAutoCompleteView; both calls are skipped when
        // autocomplete was never set up.
        mGoogleApiClient?.stopAutoManage(requireActivity())
        mGoogleApiClient?.disconnect()
    }
}
