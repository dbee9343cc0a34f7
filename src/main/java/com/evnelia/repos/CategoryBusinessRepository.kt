/*
 * Exposes remote lookups of business categories and their subcategories as LiveData, with each
 * fetch running on the IO dispatcher. Each stream first emits a loading Resource with no data,
 * then the Resource the data source returns. Each call builds a new LiveData, so the two methods
 * share nothing but the data source.
 */
package com.evnelia.repos

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.google.android.gms.maps.model.LatLng
import com.evnelia.core.network.result.Resource
import com.evnelia.data.remote.RemoteDataSource
import com.evnelia.models.BusinessCategory
import com.evnelia.models.BusinessSubCategory
import kotlinx.coroutines.Dispatchers

class CategoryBusinessRepository(private val dataSource: RemoteDataSource)
{
    fun findBusinessCategories(companyId: Int, deliveryZoneType: String, latLng: LatLng): LiveData<Resource<List<BusinessCategory>>> = liveData(Dispatchers.IO)
    {
        emit(Resource.loading(data = null))

        val businessCategoriesResponse =   dataSource.getBusinessCategories(companyId, deliveryZoneType, latLng)

        // The response is passed on unchanged, so any error state comes from the data source's own
        // Resource.
        emit(businessCategoriesResponse)
    }

    fun findBusinessSubCategories(companyId:Int, deliveryZoneType: String, latLng: LatLng, businessCategoryId: Int): LiveData<Resource<List<BusinessSubCategory>>> = liveData(Dispatchers.IO)
    {
        emit(Resource.loading(data = null))

        // Unlike the category call, the coordinates are split into latitude and longitude,
        // deliveryZoneType comes after businessCategoryId, and a literal 1 is passed last.
        val businessSubCategories =   dataSource.getBusinessSubCategories(
            companyId, latLng.latitude, latLng.longitude, businessCategoryId,deliveryZoneType,1)

        emit(businessSubCategories)
    }
}
