/*
 * Wraps calls to the remote data source in LiveData builders that run on the IO dispatcher. Each
 * observer first receives a loading Resource with no data, then whatever Resource the data source
 * returns. The repository keeps no state beyond that data source, and each returned LiveData
 * starts its request only once it has an active observer.
 */
package com.evnelia.repos

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.google.android.gms.maps.model.LatLng
import com.evnelia.core.network.result.Resource
import com.evnelia.data.remote.RemoteDataSource
import com.evnelia.models.ApplicationVersion
import com.evnelia.models.BusinessCategory
import com.evnelia.models.BusinessSubCategory
import com.evnelia.models.Company

import kotlinx.coroutines.Dispatchers

class CompanyRepository(private val dataSource: RemoteDataSource) {

    fun getBusinessCategories(
        companyId: Int, deliveryZoneType: String, latLng: LatLng? = null
    ): LiveData<Resource<List<BusinessCategory>>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        emit(dataSource.getBusinessCategories(companyId, deliveryZoneType, latLng))
    }

    fun getBusinessSubCategories(
        companyId: Int, latitude: Double?, longitude: Double?, businessCategoryID: Int?, deliveryZoneType: String
    ): LiveData<Resource<List<BusinessSubCategory>>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        // The last argument is always 1 here, so callers cannot change it.
        emit(dataSource.getBusinessSubCategories(companyId, latitude, longitude, businessCategoryID, deliveryZoneType, 1))
    }

    fun getCompany(companyId: Int): LiveData<Resource<Company>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        emit(dataSource.getCompany(companyId))
    }



    fun getApplicationVersions(applicationId: String, applicationVersionType: Int, isForceUpdate: Int, offset:Int = 0, limit: Int = 1): LiveData<Resource<List<ApplicationVersion>>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        // The query is built as a string map, so numbers are converted to text: the defaults
        // offset 0 and limit 1 are sent as "0" and "1".
        val data = hashMapOf<String, String>()
        data["applicationId"] = applicationId
        data["applicationVersionType"] = applicationVersionType.toString()
        data["offset"] = offset.toString()
        data["limit"] = limit.toString()
        emit(dataSource.getApplicationVersions(data))
    }

}
