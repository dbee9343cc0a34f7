/*
 * Supplies branch, company and post-code checks for the post-code screen. Each method builds a
 * request, forwards it to a repository and returns that repository's LiveData as is. The two
 * getBranches overloads differ in how the query map is built: one is always a post-code lookup,
 * and the other picks its fields by the type string.
 */
package com.evnelia.ui.home.postcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evnelia.core.network.result.Resource
import com.evnelia.core.ui.BaseViewModel
import com.evnelia.data.local.AppPrefs
import com.evnelia.models.Branch
import com.evnelia.models.Company
import com.evnelia.models.Success
import com.evnelia.models.WorkFlowSetting
import com.evnelia.models.geocoder.GeocodingResponse
import com.evnelia.repos.AddressRepository
import com.evnelia.repos.BranchRepository
import com.evnelia.repos.CompanyRepository

class HomePostCodeViewModel(
    private val companyRepo: CompanyRepository,
    private val branchRepo: BranchRepository,
    private val addressRepo: AddressRepository,
    val prefs: AppPrefs
) : BaseViewModel() {

    /**
     * Reads prefs.company at construction; if it is null the !! throws, so the company must
     * already be saved.
     */
    var company: Company = prefs.company!!

    private val _getWorkFlowSetting = MutableLiveData<List<WorkFlowSetting>>().apply { value = prefs.workFlowSettings }
    /**
     * A snapshot taken at construction; later changes in prefs do not update it.
     */
    val workFlowSettings: List<WorkFlowSetting> = prefs.workFlowSettings

    /**
     * Always queries as ZIPCODE2 with companyID fixed to "126" and sends no excludeFields.
     */
    fun getBranches(postCode: String): LiveData<Resource<List<Branch>>> {
        val options = HashMap<String, String>()
        options["type"] = "ZIPCODE2"
        options["zipcode2"] = postCode
        options["companyID"] = "126"
        return branchRepo.getBranches(options)
    }

    fun getBranches(type: String, latitude: Double, longitude: Double, postCode: String): LiveData<Resource<List<Branch>>> {
        val options = HashMap<String, String>()
        val company = prefs.company
        // Any other type matches no branch, so the map then holds only companyID and
        // excludeFields. Example: "POLYGON" at 51.5, -0.12 sends latitude "51.5" and longitude
        // "-0.12".
        when(type) {
            "RADIUS_MILES", "RADIUS_KILOMETRES", "POLYGON", "CITYPOLYGON" -> {
                options["type"] = type
                options["latitude"] = latitude.toString()
                options["longitude"] = longitude.toString()
            }
            "ZIPCODE2" -> {
                options["type"] = type
                options["zipcode2"] = postCode
            }
        }
        // When prefs.company is null, this puts the text "null".
        options["companyID"] = company?.id.toString()
        options["excludeFields"] = "taxes,promoCodeDiscountRules,reviews,branchIntegrations,paymentMethods,dayOpeningTimes,dateOpeningTimes,spreedly,paypal,stripe,braintree"
        return branchRepo.getBranches(options)
    }


    fun getCompany_2(): LiveData<Resource<Company>> = companyRepo.getCompany(126)

    fun getBranch(branchId: Int): LiveData<Resource<Branch>> = branchRepo.getBranch(branchId)

    fun isFullPostCode(
        postCode: String,
        countryCode: String
    ): LiveData<Resource<Success>> =
        addressRepo.isFullPostCode(postCode, countryCode)

    fun hitGoogleMapAPI(postCode: String): LiveData<Resource<GeocodingResponse>> =
        addressRepo.hitGoogleMapAPI(postCode)
}
