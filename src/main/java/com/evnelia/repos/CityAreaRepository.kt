/*
 * Exposes the city lookup for a country and company as LiveData. It fetches on the IO dispatcher,
 * emits loading first, and then the remote Resource.
 */
package com.evnelia.repos

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.evnelia.core.network.result.Resource
import com.evnelia.data.remote.RemoteDataSource
import com.evnelia.models.City
import kotlinx.coroutines.Dispatchers

class CityAreaRepository(private val dataSource: RemoteDataSource){

    fun getCitiesFromCountryAndCompany(countryID: Int, companyId: Int): LiveData<Resource<List<City>>> = liveData (Dispatchers.IO)
    {
        emit(Resource.loading(data = null))

        val cities = dataSource.getCitiesFromCountryAndCompany(countryID, companyId)

        // The result is emitted unchanged, as in the category lookups.
        emit(cities)
    }

}
