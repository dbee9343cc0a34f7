/*
 * Collects and submits a customer delivery address, either creating a new one or editing the one
 * passed in the navigation arguments. initView reads the customer and company from preferences and
 * calls setUI, which picks the visible inputs for the company's delivery-zone type and pre-fills
 * them from saved preferences, the coordinate held in the shared view model and the edited
 * address. Submitting runs validation, then, depending on zone type and map service mode, a server
 * check that the post code is complete and possibly a geocoding lookup, before saveAddress builds
 * the field list and creates or updates the address. isLoading, shared by every request, drives
 * the progress bar and the submit button label.
 */
package com.evnelia.ui.address.add

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.google.android.gms.maps.model.LatLng
import com.evnelia.R
import com.evnelia.core.network.result.Resource
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.data.local.AppPrefs
import com.evnelia.databinding.FragmentAddAddressBinding
import com.evnelia.extentions.hideKeyboard
import com.evnelia.extentions.removeWS
import com.evnelia.extentions.shortToast
import com.evnelia.extentions.showToast
import com.evnelia.extentions.then
import com.evnelia.extentions.visible
import com.evnelia.models.Address
import com.evnelia.models.AddressField
import com.evnelia.models.Area
import com.evnelia.models.City
import com.evnelia.models.Company
import com.evnelia.models.Customer
import com.evnelia.models.Success
import com.evnelia.models.geocoder.GeocodingResponse
import com.evnelia.repos.AddressRepository
import com.evnelia.utils.GoogleApiUtils
import com.evnelia.utils.Util
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import java.util.Locale

class AddressAddFragment : BaseNavFragment<AddressViewModel, FragmentAddAddressBinding>() {
    /**
     * Scoped to the main_navigation graph, so one instance, including a selectedLatLng set on
     * another screen of that graph, is shared while the graph is on the back stack; the factory
     * pulls its three dependencies from Koin only when that instance is first created.
     */
    override val viewModel: AddressViewModel by navGraphViewModels(R.id.main_navigation) {
        AddressViewModel.Factory(
            getKoin().get<AddressRepository>(),
            getKoin().get<AppPrefs>(),
            getKoin().get<Application>()
        )
    }
    private val addressTypes = arrayOf("Apartment", "Home", "Office")
    /**
     * The optional address to edit; its coordinates and field values pre-fill the form, and in
     * edit mode saveAddress updates this same object.
     */
    private val args: AddressMapFragmentArgs by navArgs()
    /**
     * Map service mode copied from the main view model in initView; the value zipcode2_no_geo
     * turns on restoring saved inputs in setUI and the geocoding route in submitAddress.
     */
    private var addAddressMapService :String? = null
    private lateinit var company: Company
    private lateinit var customer: Customer
    private val prefs: AppPrefs by inject()
    /**
     * Seeded from the edited address's coordinates; in zipcode2_no_geo mode it is overwritten on
     * submit from selectedLatLng and by a successful geocoding result.
     */
    private var latLng : LatLng ? = null

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentAddAddressBinding {
        return FragmentAddAddressBinding.inflate(inflater, container, false)
    }

    override fun bindViewBinding(view: View): FragmentAddAddressBinding {
        return FragmentAddAddressBinding.bind(view)
    }

    override fun initView() {
        super.initView()
        if (viewModel.isEdit()) {
            viewBinding.tvTitle.text = getString(R.string.edit_address)
        } else {
            viewBinding.tvTitle.text = getString(R.string.add_address)
        }
        // latLng is replaced only when the address has coordinates, so a null result keeps the
        // previous value.
        args.address?.getCoordinates()?.let {
            latLng = it
        }
        addAddressMapService = mainViewModel.addAddressMapService
        // company and customer are lateinit and read with !!, so both must be stored in prefs
        // before this screen opens; a missing one throws here, and setUI has to run after both are
        // assigned.
        customer = mainViewModel.prefs.customer!!
        company = mainViewModel.prefs.company!!
        setUI()
    }

    override fun initListeners() {
        super.initListeners()
        viewBinding.icBack.setOnClickListener { navigateUp() }
        viewBinding.tvCity.setOnClickListener { }
        viewBinding.tvArea.setOnClickListener { }
        // Forwards taps on the row to the spinner so its selection list opens.
        viewBinding.lnAddressType.setOnClickListener {
            viewBinding.spinAddressType.performClick()
        }
        viewBinding.btnSubmit.setOnClickListener {
            hideKeyboard()
            // Old errors are cleared before validation so only messages from this attempt remain.
            resetErrorsEditText()
            submitAddress()
        }
    }

    override fun initViewModel() {
        super.initViewModel()
        // While a request runs the button label is blanked so the progress bar shows alone; the
        // label comes back when loading ends.
        viewModel.isLoading.observe(owner) {
            viewBinding.linearProgress.visible = it
            viewBinding.tvTitleBtn.text = if (it) "" else getString(R.string.user_info_save)
        }
    }

    /**
     * Chosen in setUI from the company's address field rules; it decides the post code hint and
     * the field name sent in saveAddress.
     */
    private var useZipCode = false
    private var addressType : String? = null
    private var city : City? = null
    private var area : Area ? = null

    private fun setUI() {
        // When the rules contain both zipCode and postCode, whichever appears last decides; with
        // neither, useZipCode stays false and post code wording is used.
        company.addressFieldRules.forEach {
            when(it.fieldName) {
                "zipCode" -> {
                    useZipCode = true
                }
                "postCode" -> {
                    useZipCode = false
                }
            }
        }
        // The hint resource comes from useZipCode.then, with R.string.postcode used whenever that
        // yields null.
        viewBinding.textInputPostCode.hint = ((useZipCode.then(R.string.zipcode) ?: R.string.postcode).let { getString(it) })
        // CITYAREA companies show the city and area block and show the post code row only when a
        // postCode or zipCode rule exists, overriding the hide set just above.
        if (company.deliveryZoneType == "CITYAREA") {
            viewBinding.lnCityArea.visible = true
            viewBinding.lnZipcode.visible = false
            viewBinding.rlContainerAddress.visible = true
            viewBinding.lnCountry9.visible = false
            viewBinding.lnZipcode.visible = company.addressFieldRules.any {
                it.fieldName == "postCode" || it.fieldName == "zipCode"
            }
        }else {
            viewBinding.lnCityArea.visible = false
            viewBinding.lnZipcode.visible = true
            // Polygon or radius zones lock the post code; zipcode2_no_geo mode re-enables it and
            // restores the saved first address line and post code.
            viewBinding.edtPostCode.isEnabled = !company.isDeliveryZoneTypePolygonOrRadius()
            if (addAddressMapService == "zipcode2_no_geo"){
                viewBinding.edtPostCode.isEnabled = true
                viewBinding.edtAddressLine1.setText(prefs.addressSave ?: "")
                viewBinding.edtPostCode.setText(prefs.postCodeSave ?: "")
            }
        }
        // A coordinate chosen on the map is turned into the first address line and, when
        // non-empty, the post code through GoogleApiUtils, overriding values restored above.
        viewModel.selectedLatLng.value?.let { latLng ->
            viewBinding.edtAddressLine1.setText(GoogleApiUtils.latLngToAddress(requireContext(), latLng) ?: "")
            GoogleApiUtils.getPostCode(requireContext(), latLng)?.let { postCode ->
                if (postCode.isNotEmpty()){
                    viewBinding.edtPostCode.setText(postCode)
                }
            }
        }

        // Fields of an edited address are applied last, so they win over restored and map-derived
        // values.
        args.address?.getAddressFieldValue("addressLine1")?.let {
            viewBinding.edtAddressLine1.setText(it)
        }
        args.address?.getAddressFieldValue("addressLine2")?.let {
            viewBinding.edtAddressLine2.setText(it)
        }

        args.address?.getAddressFieldValue("postCode")?.let {
            viewBinding.edtPostCode.setText(it.uppercase())
        }

        // If the edited address has both postCode and zipCode values, the zipCode one ends up in
        // the field.
        args.address?.getAddressFieldValue("zipCode")?.let {
            viewBinding.edtPostCode.setText(it.uppercase())
        }
        // An empty post code is left editable even where it was locked above, so the user can type
        // one.
        if (viewBinding.edtPostCode.text.toString().isEmpty()){
            viewBinding.edtPostCode.isEnabled = true
        }
    }

    private fun chooseAddressType() {
        val localisedAddressTypes = arrayOf(
            getString(R.string.apartment),
            getString(R.string.home),
            getString(R.string.office)
        )

        val spinnerAdapter = SpinnerAdapter(localisedAddressTypes, requireContext())
        viewBinding.spinAddressType.adapter = spinnerAdapter
        viewBinding.spinAddressType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                addressType = addressTypes[position]
                viewBinding.edtAddressType.setText(localisedAddressTypes[position])
                addressType?.let {
                    when (it) {
                        "Home" -> {
                            viewBinding.textInputBuildingName.visible = false
                            viewBinding.textInputFloor.visible = false
                            viewBinding.textInputNo.hint = getString(R.string.home_no)
                        }

                        "Apartment" -> {
                            viewBinding.textInputBuildingName.visible = true
                            viewBinding.textInputFloor.visible = true
                            viewBinding.textInputNo.hint = getString(R.string.apartment_no)
                        }
                        "Office" -> {
                            viewBinding.textInputBuildingName.visible = true
                            viewBinding.textInputFloor.visible = true
                            viewBinding.textInputNo.hint = getString(R.string.office_no)
                        }
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    /**
     * Routes a submit. CITYAREA: validate, require an area, then check the post code with the
     * server only when its row is visible. Other zone types: validate, then ZIPCODE2 companies
     * always get the server check, and in zipcode2_no_geo mode other companies get the server
     * check followed by geocoding unless a stored match can be reused.
     */
    private fun submitAddress() {
        // The post code is passed through removeWS and uppercased once here; this form is what is
        // validated, compared with the stored value and saved.
        val postCode = viewBinding.edtPostCode.text.toString().removeWS().uppercase()
        if (company.deliveryZoneType == "CITYAREA") {
            if (checkValidateCityArea(postCode)) {
                if (area != null){
                    if (viewBinding.lnZipcode.visible){
                        checkIsFullPostCode(postCode)
                    }else saveAddress(postCode)
                }else showToast(R.string.area_required)
            }
        } else {
            if (checkValidate(postCode)) {
                // In zipcode2_no_geo mode latLng is refreshed from the map selection before the
                // reuse check.
                if (addAddressMapService == "zipcode2_no_geo"){
                    latLng = viewModel.selectedLatLng.value
                    // Skips every lookup when a coordinate is selected and the stored post code
                    // equals this one; for example typing ab12cd after AB12CD was geocoded earlier
                    // gives AB12CD, matches, and saves directly.
                    if (latLng != null && prefs.postCodeSave == postCode){
                        saveAddress(postCode)
                    }else if (company.deliveryZoneType == "ZIPCODE2"){
                        checkIsFullPostCode(postCode)
                    }else {
                        checkIsFullPostCodeZipcode2NoGeo(postCode)
                    }
                }else {
                    if (company.deliveryZoneType == "ZIPCODE2"){
                        checkIsFullPostCode(postCode)
                    }else saveAddress(postCode)
                }
            }
        }
    }

    /**
     * Runs the same server completeness check as checkIsFullPostCode, but a complete post code
     * continues to geocoding instead of saving straight away.
     */
    private fun checkIsFullPostCodeZipcode2NoGeo(postCode: String) {
        // The country comes from the company's locale. A loading result posts isLoading true; a
        // Success that is missing or not successful marks the post code input with the invalid
        // length error, and an error result shows a toast, both clearing loading.
        viewModel.isFullPostCode(postCode, Util.getCompanyLocale(company).country).observe(owner) {
            if (it.isLoading) {
                viewModel.isLoading.postValue(true)
            }
            if (it.isSuccess) {
                // On success loading is left on, because the geocoding request started next takes
                // over the indicator.
                if ((it.data as Success?)?.successful == true){
                    hitGoogleMapAPI(postCode)
                }else {
                    viewModel.isLoading.postValue(false)
                    viewBinding.textInputPostCode.isErrorEnabled = true
                    viewBinding.textInputPostCode.error =
                        getString(R.string.postcode_invalid_length)
                }
            } else if (it.isError) {
                viewModel.isLoading.postValue(false)
                shortToast(R.string.response_error)
            }
        }
    }

    /**
     * Asks the server whether the post code is complete and saves only when the response is a
     * Success with successful set; otherwise it flags the post code input or shows a toast and
     * clears loading.
     */
    private fun checkIsFullPostCode(postCode: String) {
        viewModel.isFullPostCode(postCode, Util.getCompanyLocale(company).country).observe(owner) {
            if (it.isLoading) {
                viewModel.isLoading.postValue(true)
            }
            if (it.isSuccess) {
                if ((it.data as Success?)?.successful == true){
                    // Loading stays on here since the save request's callback updates it.
                    saveAddress(postCode)
                }else {
                    viewModel.isLoading.postValue(false)
                    viewBinding.textInputPostCode.isErrorEnabled = true
                    viewBinding.textInputPostCode.error =
                        getString(R.string.postcode_invalid_length)
                }
            } else if (it.isError) {
                viewModel.isLoading.postValue(false)
                shortToast(R.string.response_error)
            }
        }
    }

    /**
     * Geocodes the post code and, on a usable result, stores the coordinate in the shared view
     * model and in prefs together with the post code, which lets a later submit with the same post
     * code skip all lookups, then saves.
     */
    private fun hitGoogleMapAPI(postCode: String) {
        viewModel.hitGoogleMapAPI(postCode).observe(owner) {
            if (it.isSuccess){
                // Status is lowercased so OK and ZERO_RESULTS match the lowercase literals below;
                // a null response gives a null status and falls into the error-message branch.
                var status = (it.data as? GeocodingResponse)?.status?.lowercase()
                // Only the first result is checked, and an empty or missing list counts as no
                // partial match; for example status OK with a first result marked partialMatch
                // becomes zero_results and shows the invalid post code dialog instead of saving.
                val partialMatch = (it.data as? GeocodingResponse)?.results?.firstOrNull()?.let {  response ->
                    if (response.partialMatch) true
                    else false
                } ?: false
                // A partial geocoder match is treated as no result
                if (partialMatch) status = "zero_results"

                if (status == "ok"){
                    latLng = (it.data as? GeocodingResponse)?.results?.firstOrNull()
                        ?.geometry?.location?.let { location ->
                            LatLng(location.lat, location.lng)
                        }
                    if (latLng != null){
                        viewModel.selectedLatLng.value  = latLng
                        prefs.latLngSave = latLng
                        prefs.postCodeSave = postCode
                        saveAddress(postCode)
                        // Returns before clearing loading, leaving the indicator to the save
                        // request's callback.
                        return@observe
                    }else showToast(R.string.response_error)
                }else if (status == "zero_results"){
                    showAlertDialog(R.string.postcode_invalid_google)
                }else {
                    val message = (it.data as? GeocodingResponse)?.error_message ?: getString(R.string.response_error)
                    showToast(message)
                }
                // Reached by every success branch except a stored coordinate, including an ok
                // status without a location.
                viewModel.isLoading.postValue(false)
            }else if (it.isError){
                viewModel.isLoading.postValue(false)
                showToast(R.string.response_error)
            }
        }
    }

    /**
     * Requires a non-blank first address line, and a post code only when the last zipCode or
     * postCode rule in the company list is marked required; the first failing check sets its error
     * and stops.
     */
    private fun checkValidate(postCode: String): Boolean {
        var isRequiredPostCode = false
        company.addressFieldRules.filter {
            it.fieldName == "zipCode" || it.fieldName == "postCode"
        }.forEach {
            // Each matching rule overwrites the flag, so the last one wins; a null required counts
            // as false.
            isRequiredPostCode = it.required == true
        }
        return when {
            viewBinding.edtAddressLine1.text.toString().isBlank() -> {
                viewBinding.textInputAddressLine1.isErrorEnabled = true
                viewBinding.textInputAddressLine1.error =
                    getString(R.string.address_line1_empty)
                return false
            }
            isRequiredPostCode && postCode.isBlank() -> {
                viewBinding.textInputPostCode.isErrorEnabled = true
                viewBinding.textInputPostCode.error =
                    getString(R.string.postcode_required)
                return false
            }
            else -> true
        }
    }

    /**
     * Builds the address field list and creates or updates the address; both address line fields
     * are always sent, even when blank.
     */
    private fun saveAddress(postCode: String) {
        val addAddressFields = arrayListOf<AddressField>()
        val addressLine1Field = AddressField()
        addressLine1Field.fieldName = "addressLine1"
        addressLine1Field.label = "addressline1"
        addressLine1Field.fieldValue = viewBinding.edtAddressLine1.text.toString()
        addAddressFields.add(addressLine1Field)

        val addressLine2Field = AddressField()
        addressLine2Field.fieldName = "addressLine2"
        addressLine2Field.label = "addressline2"
        addressLine2Field.fieldValue = viewBinding.edtAddressLine2.text.toString()
        addAddressFields.add(addressLine2Field)

        // CITYAREA sends the city and area names, an empty string for an unset one, plus the post
        // code only while its row is visible.
        if (company.deliveryZoneType == "CITYAREA") {
            val cityField = AddressField()
            cityField.fieldName = "city"
            cityField.label = "city"
            cityField.fieldValue = city?.city ?: ""
            addAddressFields.add(cityField)

            val areaField = AddressField()
            areaField.fieldName = "area"
            areaField.label = "area"
            areaField.fieldValue = area?.area ?: ""
            addAddressFields.add(areaField)

            if (viewBinding.lnZipcode.visible){
                val postCodeField = AddressField()
                postCodeField.fieldName = "postCode"
                postCodeField.label = "postcode"
                postCodeField.fieldValue = postCode
                addAddressFields.add(postCodeField)
            }
        } else {
            // Other zone types send the post code under zipCode or postCode following useZipCode.
            val addAddressFieldPostCode = AddressField()
            addAddressFieldPostCode.fieldName = useZipCode.then("zipCode") ?: "postCode"
            addAddressFieldPostCode.label = useZipCode.then("zipcode") ?: "postcode"
            addAddressFieldPostCode.fieldValue = postCode
            addAddressFields.add(addAddressFieldPostCode)

            // Coordinates are sent only for polygon or radius zones and only when a coordinate is
            // selected, as latitude and longitude joined by a comma and space, e.g. 51.5, -0.12.
            viewModel.selectedLatLng.value?.let { latLng ->
                if (company.isDeliveryZoneTypePolygonOrRadius()){
                    val coordinatesField = AddressField()
                    coordinatesField.fieldName = "coordinates"
                    coordinatesField.label = "coordinates"
                    coordinatesField.fieldValue = "${latLng.latitude}, ${latLng.longitude}"
                    addAddressFields.add(coordinatesField)
                }
            }
        }
        // Shared by create and update. Every emission mirrors its loading flag into isLoading;
        // success stores a newly created address as the selected address, shows a message and
        // leaves the screen, while an error only shows a toast.
        val callBack = Observer<Resource<*>> {
            viewModel.isLoading.postValue( it.isLoading)
            if (it.isSuccess) {
                if (!viewModel.isEdit()) {
                    // The response data is cast to Address, so a null result is stored as null.
                    prefs.selectedAddress = it.data as Address?
                    shortToast(R.string.add_address_success)
                } else {
                    shortToast(R.string.update_address)
                }
                navigateUp()
            } else if (it.isError) {
                shortToast(R.string.response_error)
            }
        }
        if (viewModel.isEdit()) {
            // Edit mode requires the navigation argument; the passed address is changed in place
            // and sent with the new list, which replaces all of its earlier fields.
            val address = args.address!!
            address.addressFields = addAddressFields
            viewModel.updateAddress(address).observe(owner, callBack)
        } else {
            // A new address is created non-archived, not default, and owned by the current
            // customer.
            val address = Address()
            address.addressFields = addAddressFields
            address.isArchive = false
            address.isDefault = false
            address.customerId = customer.id
            viewModel.createAddress(address).observe(owner, callBack)
        }
    }


    private fun newAddressCountry() {
        val address = args.address
        val addAddressFields = arrayListOf<AddressField>()
        val cityField = address?.addressFields?.getOrNull(0) ?: AddressField()
        cityField.fieldName = "city"
        cityField.label = "city"
        cityField.fieldValue = city?.city ?: ""
        addAddressFields.add(cityField)

        val areaField = address?.addressFields?.getOrNull(1) ?: AddressField()
        areaField.fieldName = "area"
        areaField.label = "area"
        areaField.fieldValue = area?.area!!
        addAddressFields.add(areaField)

        val addressTypeField = address?.addressFields?.getOrNull(2) ?: AddressField()
        addressTypeField.fieldName = "addressType"
        addressTypeField.label = "addresstype"
        addressTypeField.fieldValue = addressType!!
        addAddressFields.add(addressTypeField)

        val typeNameField = address?.addressFields?.getOrNull(3) ?: AddressField()
        typeNameField.fieldName = addressType?.lowercase(Locale.getDefault())!!
        typeNameField.label = addressType?.lowercase(Locale.getDefault())
        typeNameField.fieldValue = ""
        addAddressFields.add(typeNameField)

        val streetField = address?.addressFields?.getOrNull(4) ?: AddressField()
        streetField.fieldName = "street"
        streetField.label = "street"
        streetField.fieldValue = viewBinding.edtStreet.text.toString()
        addAddressFields.add(streetField)

        if (addressType != "Home") {
            val buildingNameField = address?.addressFields?.getOrNull(5) ?: AddressField()
            buildingNameField.fieldName = "buildingName"
            buildingNameField.label = "buildingname"
            buildingNameField.fieldValue = viewBinding.edtBuildingName.text.toString()
            addAddressFields.add(buildingNameField)

            val floorField = address?.addressFields?.getOrNull(6) ?: AddressField()
            floorField.fieldName = "floor"
            floorField.label = "floor"
            floorField.fieldValue = viewBinding.edtFloor.text.toString()
            addAddressFields.add(floorField)
        }
        val typeNumberField = address?.addressFields?.getOrNull(7) ?: AddressField()
        typeNumberField.fieldName = "${addressType?.lowercase(Locale.getDefault())}No."
        typeNumberField.label = "${addressType?.lowercase(Locale.ROOT)}number"
        typeNumberField.fieldValue = viewBinding.edtNo.text.toString()
        addAddressFields.add(typeNumberField)

        val directionsField = address?.addressFields?.getOrNull(8) ?: AddressField()
        directionsField.fieldName = "additionalDirections"
        directionsField.label = "additionaldirections"
        directionsField.fieldValue = viewBinding.edtDirections.text.toString()
        addAddressFields.add(directionsField)

        if (company.getAddressFieldRule("coordinates") != null) {
            val coordinatesField = address?.addressFields?.getOrNull(10) ?: AddressField()
            coordinatesField.fieldName = "coordinates"
            coordinatesField.label = "coordinates"
            coordinatesField.fieldValue = viewBinding.edtCoordinates.text.toString()
            addAddressFields.add(coordinatesField)
        }
        val address2 = (args.address ?: Address()).apply {
            addressFields = addAddressFields
            isArchive = false
            isDefault = false
            customerId = customer.id
        }
    }

    /**
     * Clears error state on every input, including those of the city area and detailed layouts,
     * before a new validation pass.
     */
    private fun resetErrorsEditText() {
        viewBinding.textInputAddressLine1.isErrorEnabled = false
        viewBinding.textInputAddressLine2.isErrorEnabled = false
        viewBinding.textInputPostCode.isErrorEnabled = false

        viewBinding.textInputStreet.isErrorEnabled = false
        viewBinding.textInputBuildingName.isErrorEnabled = false
        viewBinding.textInputFloor.isErrorEnabled = false
        viewBinding.textInputNo.isErrorEnabled = false

        viewBinding.textInputDirections.isErrorEnabled = false
    }

    private fun checkValidateCompany(): Boolean {
        val addressType = viewBinding.edtAddressType.text.toString()
        val street = viewBinding.edtStreet.text.toString()
        val buildingName = viewBinding.edtBuildingName.text.toString()
        val floor = viewBinding.edtFloor.text.toString()
        val no = viewBinding.edtNo.text.toString()
        val coordinates = viewBinding.edtCoordinates.text.toString()
        return when {
            addressType.isBlank() -> {
                showToast(R.string.alert_select_address_type)
                return false
            }

            street.isBlank() -> {
                viewBinding.textInputStreet.isErrorEnabled = true
                viewBinding.textInputStreet.error =
                    getString(R.string.alert_enter_street)
                return false
            }

            buildingName.isBlank() && viewBinding.edtBuildingName.visible -> {
                viewBinding.textInputBuildingName.isErrorEnabled = true
                viewBinding.textInputBuildingName.error =
                    getString(R.string.alert_enter_building_name)
                return false
            }

            floor.isBlank() && viewBinding.edtFloor.visible -> {
                viewBinding.textInputFloor.isErrorEnabled = true
                viewBinding.textInputFloor.error =
                    getString(R.string.alert_enter_floor)
                return false
            }

            no.isBlank() -> {
                viewBinding.textInputNo.isErrorEnabled = true
                viewBinding.textInputNo.error =
                    getString(R.string.alert_enter) + " " + viewBinding.textInputNo.hint
                return false
            }

            coordinates.isBlank() && viewBinding.textInputCoordinates.visible -> {
                viewBinding.textInputCoordinates.isErrorEnabled = true
                viewBinding.textInputCoordinates.error =
                    getString(R.string.alert_enter_coordinates)
                return false
            }

            else -> true
        }
    }

    /**
     * Validation for CITYAREA companies: the first address line must be filled, and the post code
     * only while its row is visible; the first failure sets its error and returns false.
     */
    private fun checkValidateCityArea(postCode: String): Boolean {
        if (viewBinding.edtAddressLine1.text.toString().isBlank()) {
            viewBinding.textInputAddressLine1.isErrorEnabled = true
            viewBinding.textInputAddressLine1.error =
                getString(R.string.address_line1_empty)
            return false
        } else if (postCode.isBlank() && viewBinding.lnZipcode.visible) {
            viewBinding.textInputPostCode.isErrorEnabled = true
            viewBinding.textInputPostCode.error =
                getString(R.string.address_postcode_empty)
            return false
        }
        return true
    }
}
