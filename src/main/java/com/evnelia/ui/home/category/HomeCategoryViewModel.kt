/*
 * Holds the state and lookups for the home category screen. It exposes the company and the saved
 * location from AppPrefs as read-only LiveData, and passes category and subcategory queries to
 * CompanyRepository, returning the repository's LiveData directly. isLoading is mutable from
 * outside so callers can set it.
 */
package com.evnelia.ui.home.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.evnelia.core.network.result.Resource
import com.evnelia.core.ui.BaseViewModel
import com.evnelia.data.local.AppPrefs
import com.evnelia.models.BusinessCategory
import com.evnelia.models.BusinessSubCategory
import com.evnelia.models.Company
import com.evnelia.repos.CompanyRepository

class HomeCategoryViewModel(
  private val repo: CompanyRepository,
  private val prefs: AppPrefs,
) : BaseViewModel() {

  val isLoading: MutableLiveData<Boolean> = MutableLiveData()

  /**
   * The value is read from prefs once, when the view model is built, and nothing in this class
   * posts a new one later.
   */
  private val _getCompany: MutableLiveData<Company> = MutableLiveData(prefs.company)
  val getCompany: LiveData<Company> = _getCompany

  private val _getLatLng: MutableLiveData<LatLng> = MutableLiveData(prefs.latLngSave)
  val getLatLng: LiveData<LatLng> = _getLatLng

  private var type: String? = null

  private var latLng: LatLng? = null

  /**
   * The latitude and longitude are taken from latLng and passed separately with a fixed 126 first.
   * The parameters type and latLng shadow the private properties of the same names, and the call
   * uses the parameters.
   */
  fun getBusinessSubCategories(
    businessCategoryID: Int,
    latLng: LatLng,
    type: String,
  ): LiveData<Resource<List<BusinessSubCategory>>> =
      repo.getBusinessSubCategories(126,
          latLng.latitude,
          latLng.longitude,
          businessCategoryID,
          type
      )

  /**
   * Unlike the subcategory lookup, this one takes a nullable LatLng and passes the object itself
   * to the repository.
   */
  fun getBusinessCategories(
    deliveryZoneType: String,
    latLng: LatLng? = null,
  ): LiveData<Resource<List<BusinessCategory>>> =
      repo.getBusinessCategories(126, deliveryZoneType, latLng)
}
