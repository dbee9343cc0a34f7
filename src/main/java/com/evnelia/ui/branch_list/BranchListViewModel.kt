/*
 * Builds branch-list queries and forwards address and company lookups to repositories, returning
 * each result as LiveData wrapping a Resource. getBranches is the only method with its own logic:
 * it turns the category, sub-category, location and search inputs into a string map of request
 * parameters for BranchRepository. The company is read once from BranchRepository at construction
 * and published through getCompany. The other methods delegate directly and keep no state.
 */
package com.evnelia.ui.branch_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.evnelia.core.network.result.Resource
import com.evnelia.core.ui.BaseViewModel
import com.evnelia.models.Branch
import com.evnelia.models.BusinessSubCategory
import com.evnelia.models.Company
import com.evnelia.models.Success
import com.evnelia.models.geocoder.GeocodingResponse
import com.evnelia.repos.AddressRepository
import com.evnelia.repos.BranchRepository
import com.evnelia.repos.CompanyRepository
import java.util.HashMap

class BranchListViewModel(
    private val repo: BranchRepository,
    private val addressRepo: AddressRepository,
    private val companyRepo: CompanyRepository
) : BaseViewModel() {

    /**
     * The value is set synchronously in init, so observers see the company as soon as they
     * subscribe. Nothing in this class updates it afterwards.
     */
    private val _getCompany = MutableLiveData<Company>()
    val getCompany: LiveData<Company> = _getCompany

    init {
        _getCompany.value = repo.getCompany()
    }

    fun getBranches(
        businessCategoryId: Int?,
        businessSubCategoryIDs: ArrayList<Int>,
        deliveryZoneType: String?,
        latLng: LatLng? = null,
        searchName: String? = null,
        isFilter: Boolean = false
    ): LiveData<Resource<List<Branch>>> {

        val params = HashMap<String, String>()

        // This is a fixed literal, the same one getBusinessSubCategories passes to the company
        // repository.
        params["companyID"] = "126"
        // -1 means no category was chosen, and only that case also excludes paymentMethods. A null
        // id takes the else branch and keeps paymentMethods.
        if (businessCategoryId != null && businessCategoryId == -1) {
            params["excludeFields"] =
                "taxes,promoCodeDiscountRules,reviews,branchIntegrations,dayOpeningTimes,dateOpeningTimes,spreedly,paypal,stripe,braintree,paymentMethods"
        } else {
            params["excludeFields"] =
                "taxes,promoCodeDiscountRules,reviews,branchIntegrations,dayOpeningTimes,dateOpeningTimes,spreedly,paypal,stripe,braintree"
        }

        // Only ids of 0 or more are sent, so -1 or null leaves the category filter out.
        businessCategoryId?.let { if (it > -1) params["businessCategoryID"] = it.toString() }

        // get applied id only
        val newBusinessSubCategoryIDs = ArrayList<Int>()
        // For example, [-1, 4, 7] becomes [4, 7] and then "4,7". Input that is entirely negative
        // sends no businessSubCategoryID key.
        businessSubCategoryIDs.forEach {
            if (it > -1) newBusinessSubCategoryIDs.add(it)
        }
        // convert array to string
        val toString = StringBuilder()
        newBusinessSubCategoryIDs.forEach {
            // The comma is added only before the second and later ids, so there is never a leading
            // or trailing separator.
            if (toString.isNotBlank()) toString.append(",")
            toString.append("$it")
        }
        // make request params
        if (toString.isNotBlank()) params["businessSubCategoryID"] = toString.toString()

        latLng?.let {
            params["latitude"] = it.latitude.toString()
            params["longitude"] = it.longitude.toString()
            // The type is sent only together with coordinates, so without a latLng the
            // deliveryZoneType is ignored.
            deliveryZoneType?.let { type -> params["type"] = type }
        }

        // Paging is fixed to the first 100 results, and this method offers no way to request more.
        params["offset"] = "0"
        params["limit"] = "100"
        params["active"] = "1"
        params["archive"] = "0"
        params["noCache"] = "false"

        searchName?.let {
            params["name"] = it
        }

        // isFilter is not added to the params map; it is handed to the repository as a separate
        // argument.
        return repo.getBranches(params, isFilter)
    }

    fun getBranch(branchId: Int): LiveData<Resource<Branch>> {
        return repo.getBranch(branchId)
    }

    fun isFullPostCode(postCode: String, countryCode: String): LiveData<Resource<Success>> {
        return addressRepo.isFullPostCode(postCode = postCode, countryCode = countryCode)
    }

    fun hitGoogleMapAPI(postCode: String): LiveData<Resource<GeocodingResponse>> {

        return addressRepo.hitGoogleMapAPI(postCode)
    }

    fun getBusinessSubCategories(
        businessCategoryID: Int?,
        latLng: LatLng?,
        deliveryZoneType: String
    ): LiveData<Resource<List<BusinessSubCategory>>> {

        // Unlike getBranches, this passes the category id and coordinates through unfiltered, so
        // -1 or null reach the repository as is.
        return companyRepo.getBusinessSubCategories(
            126,
            latLng?.latitude,
            latLng?.longitude,
            businessCategoryID,
            deliveryZoneType
        )
    }
}
