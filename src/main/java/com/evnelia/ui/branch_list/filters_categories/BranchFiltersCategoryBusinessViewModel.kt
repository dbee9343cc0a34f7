package com.evnelia.ui.branch_list.filters_categories

import androidx.lifecycle.LiveData

import com.google.android.gms.maps.model.LatLng
import com.evnelia.core.network.result.Resource
import com.evnelia.core.ui.BaseViewModel
import com.evnelia.models.BusinessCategory
import com.evnelia.models.BusinessSubCategory
import com.evnelia.repos.CategoryBusinessRepository

/**
 * Holds the filter selection state and loads category data through the repository.
 */
class BranchFiltersCategoryBusinessViewModel(private val repo: CategoryBusinessRepository) :
    BaseViewModel() {

    var businessCategorySelected: BusinessCategory? = null
    /**
     * -1 means no category came from the store selection, matching the navigation argument
     * default.
     */
    var categoryIdFromSelectStore = -1
    var listSubCategoryIdSelected: ArrayList<Int> = arrayListOf()
    var listSubCategoryIdFromSelectStore: ArrayList<Int> = arrayListOf()

    /**
     * Loads the business categories for the given zone type and location.
     * @param deliveryZoneType
     * @param latLng
     */
    fun findBusinessCategories(
        deliveryZoneType: String, latLng: LatLng
    ): LiveData<Resource<List<BusinessCategory>>> {
        // The first argument is always 126 here, whatever the caller passes.
        return repo.findBusinessCategories(126, deliveryZoneType, latLng)
    }

    /**
     * Loads the business sub categories of a business category for the given zone type and location.
     * @param deliveryZoneType
     * @param latLng
     */
    fun findBusinessSubCategories(
        deliveryZoneType: String,
        latLng: LatLng,
        businessCategoryId: Int
    ): LiveData<Resource<List<BusinessSubCategory>>> {
        // Uses the same fixed value 126 as findBusinessCategories, so both lists are requested
        // with the same setting.
        return repo.findBusinessSubCategories(
            126,
            deliveryZoneType,
            latLng,
            businessCategoryId
        )
    }
}
