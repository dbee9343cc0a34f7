/*
 * Supplies the home screens with branch and address lookups, backed by BranchRepository,
 * AddressRepository and the stored preferences. Company and workflow settings are read from
 * AppPrefs once, when the view model is built, and construction throws if no company is stored.
 * Branch lists come either from direct repository calls that run afresh on each invocation, or
 * from a LiveData chain. In that chain, findBranchesByCompanyId(companyType) posts a field list
 * that a switchMap turns into a repository query, and observers must watch the property of the
 * same name to see the results. The nested Factory builds instances from the three dependencies.
 */
package com.evnelia.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.switchMap
import com.google.android.gms.maps.model.LatLng
import com.evnelia.core.network.result.Resource
import com.evnelia.core.ui.BaseViewModel
import com.evnelia.data.local.AppPrefs
import com.evnelia.models.Branch
import com.evnelia.models.Company
import com.evnelia.repos.AddressRepository
import com.evnelia.repos.BranchRepository

class HomeViewModel(
  private val repo: BranchRepository,
  private val addressRepo: AddressRepository,
  val prefs: AppPrefs
) : BaseViewModel() {

  /**
   * Captured once, so a company saved to prefs later is not seen unless this var is reassigned.
   */
  var company = prefs.getCompany()!!
  private val _getWorkFlowSetting = MutableLiveData(prefs.getWorkFlowSettings())
  val workFlowSettings = prefs.getWorkFlowSettings()

  /**
   * Holds the company as it was read at construction; nothing shown posts to it again.
   */
  private val _getCompany = MutableLiveData(prefs.getCompany())
  val getCompany: LiveData<Company?> = _getCompany

  fun saveLatLngAddress(latLng: LatLng) {
    prefs.setLatLngSave(latLng)
  }

  private val _findBranchesByCompanyId: MutableLiveData<String> = MutableLiveData()
  /**
   * postValue hands the value over on the main thread, so this can be called from any thread; two
   * calls made before delivery pass only the later string to the switchMap.
   */
  fun findBranchesByCompanyId(companyType: String) {
    // PORTAL requests the all field set, while any other value, including an empty string, gets
    // the fixed list of branch relations.
    if (companyType == "PORTAL") {
      _findBranchesByCompanyId.postValue("all")
    } else {
      _findBranchesByCompanyId.postValue("dayopeningtimes,dateopeningtimes,promocodediscountrules,deliveryzones,branchintegrations,paypal,spreedly,stripe,braintree")
    }
  }

  // Reloads branches whenever a new query string is posted
  val findBranchesByCompanyId = _findBranchesByCompanyId.switchMap {
    // Each new string starts a fresh repository call and stops observing the previous one.
    repo.findBranchesByCompanyId(126,it)
  }
  /**
   * Unlike the property, this calls the repository directly on every invocation, with no LiveData
   * trigger in between.
   */
  fun findBranchesByCompanyId()=
  repo.findBranchesByCompanyId(126,"dayopeningtimes,dateopeningtimes,promocodediscountrules,deliveryzones,branchintegrations,paypal,spreedly,stripe,braintree")

  fun findBranches() = repo.findBranchesByCompanyId(126,"taxes,promoCodeDiscountRules,reviews,branchIntegrations,paymentMethods,dayOpeningTimes,dateOpeningTimes,spreedly,paypal,stripe,braintree,active=1,archive=0")


  fun isFullPostCode(
    postCode: String,
    countryCode: String
  ) = addressRepo.isFullPostCode(postCode, countryCode)

  fun hitGoogleMapAPI(postCode: String) = addressRepo.hitGoogleMapAPI(postCode)

  fun getBranches(
    type: String,
    latitude: Double?,
    longitude: Double?,
    postCode: String
  ): LiveData<Resource<List<Branch>>> {
    val params = hashMapOf<String, String>()
    // Radius and polygon types send coordinates, and the two zipcode types send the post code
    // under different keys. Any other type sends neither a type nor a location.
    when (type) {
      "RADIUS_MILES",
      "RADIUS_KILOMETRES",
      "POLYGON",
      "CITYPOLYGON" -> {
        params["latitude"] = latitude.toString()
        params["longitude"] = longitude.toString()
        params["type"] = type
      }
      "ZIPCODE" -> {
        params["zipcode"] = postCode
        params["type"] = type
      }
      "ZIPCODE2" -> {
        params["zipcode2"] = postCode
        params["type"] = type
      }
      else -> {

      }
    }
    // These two keys are added for every type; for example, ZIPCODE with post code AB1 yields
    // zipcode, type, companyID and excludeFields.
    params["companyID"] = prefs.getCompany()?.id.toString()
    params["excludeFields"] =
      "taxes,promoCodeDiscountRules,reviews,branchIntegrations,dayOpeningTimes,dateOpeningTimes,spreedly,paypal,stripe,braintree"
    return repo.getBranches(params)
  }

  class Factory(
    private val branchRepo: BranchRepository,
    private val addressRepo: AddressRepository,
    private val prefs: AppPrefs
  ) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      // Always builds a HomeViewModel, whatever modelClass is requested, and the suppressed cast
      // skips the generic type check.
      return HomeViewModel(branchRepo, addressRepo, prefs) as T
    }
  }
}
