/*
 * Backs the post-code and coordinate screen. It seeds LiveData for the company, the coordinate and
 * the post code from AppPrefs once, at construction. It forwards category, sub-category and
 * geocoding requests to the repositories and returns their LiveData unchanged.
 */
package com.evnelia.ui.home.postcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.evnelia.core.network.result.Resource
import com.evnelia.core.ui.BaseViewModel
import com.evnelia.data.local.AppPrefs
import com.evnelia.models.BusinessCategory
import com.evnelia.models.BusinessSubCategory
import com.evnelia.models.Company
import com.evnelia.models.geocoder.GeocodingResponse
import com.evnelia.repos.AddressRepository
import com.evnelia.repos.CompanyRepository

class HomePostCodeLatLongViewModel(
    private val repo: CompanyRepository,
    private val addressRepo: AddressRepository,
    val prefs: AppPrefs
) : BaseViewModel() {

    /**
     * The value is read from prefs only here, so a later change in prefs is not reflected in
     * getCompany; the same holds for getLatLng and getPostCode.
     */
    private val _getCompany = MutableLiveData<Company>().apply { value = prefs.company }
    val getCompany: LiveData<Company> = _getCompany

    private val _getLatLng = MutableLiveData<LatLng>().apply { value = prefs.latLngSave }
    val getLatLng: LiveData<LatLng> = _getLatLng

    private val _getPostCode = MutableLiveData<String>().apply { value = prefs.postCodeSave }
    val getPostCode: LiveData<String> = _getPostCode

    private var latLng: LatLng? = null
    private var postCode: String? = null
    private var type: String? = null
    val isLoading = MutableLiveData<Boolean>()

    /**
     * The fixed 126 goes to the repository as its first argument; latLng may be null.
     */
    fun getBusinessCategories(
        deliveryZoneType: String,
        latLng: LatLng? = null
    ): LiveData<Resource<List<BusinessCategory>>> =
        repo.getBusinessCategories(126, deliveryZoneType, latLng)

    /**
     * Splits latLng into latitude and longitude for the repository call, with the same fixed 126
     * first.
     */
    fun getBusinessSubCategories(
        businessCategoryID: Int,
        latLng: LatLng,
        type: String
    ): LiveData<Resource<List<BusinessSubCategory>>> =
        repo.getBusinessSubCategories(126, latLng.latitude, latLng.longitude, businessCategoryID, type)

    fun hitGoogleMapAPI(postCode: String): LiveData<Resource<GeocodingResponse>> =
        addressRepo.hitGoogleMapAPI(postCode)
}
