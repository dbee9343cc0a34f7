/*
 * Runs each address, postcode and geocoding request on the IO dispatcher inside its own LiveData.
 * Each LiveData first emits a loading Resource with no data, then the Resource the remote data
 * source returns. Observers therefore always see loading before the outcome. Geocoding also reads
 * its key and company from preferences.
 */
package com.evnelia.repos

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.evnelia.core.network.result.Resource
import com.evnelia.data.local.AppPrefs
import com.evnelia.data.remote.RemoteDataSource
import com.evnelia.models.Address
import com.evnelia.models.Success
import com.evnelia.models.geocoder.GeocodingResponse
import com.evnelia.utils.Util
import kotlinx.coroutines.Dispatchers

/**
 * prefs is read only by hitGoogleMapAPI, and the other methods only forward to dataSource.
 */
class AddressRepository constructor(
    private val dataSource: RemoteDataSource,
    private val prefs: AppPrefs
) {


    /**
     * The data source's Resource is emitted unchanged, so any error state it reports reaches the
     * observer exactly as built there.
     */
    fun getAddresses(customerID: Int): LiveData<Resource<List<Address>>> = liveData(Dispatchers.IO) {
        //emit loading
        emit(Resource.loading(data = null))
        //emit fetch addresses
        emit(
            dataSource.getAddress(customerID)
        )
    }

    fun deleteAddress(id: Int): LiveData<Resource<Address>> = liveData(Dispatchers.IO) {
        //emit loading
        emit(Resource.loading(data = null))
        //emit delete address
        emit(
            dataSource.deleteAddress(id)
        )
    }

    fun createAddress(addressDto: Address): LiveData<Resource<Address>> = liveData(Dispatchers.IO) {
        //emit loading
        emit(Resource.loading(data = null))
        //emit create address
        emit(dataSource.createAddress(addressDto))
    }

    fun updateAddress(addressDto: Address): LiveData<Resource<Address>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(data = null))
        val res = dataSource.updateAddress(addressDto)
        emit(res)
    }

    fun isFullPostCode(postCode: String, countryCode: String): LiveData<Resource<Success>> = liveData(Dispatchers.IO) {
        //emit loading
        emit(Resource.loading(data = null))
        //emit postcode check
        emit(
            dataSource.isFullPostCode(postCode, countryCode)
        )
    }

    fun hitGoogleMapAPI(address: String): LiveData<Resource<GeocodingResponse>> = liveData(Dispatchers.IO) {
        emit(
            Resource.loading(data = null)
        )
        // The key and company are read again on each call, so changes to preferences apply to the
        // next request.
        val googleApiKey: String = prefs.getGoogleApiKey()
        // restricts geocoding results to the company's country
        val address1 = "country:" + Util.getCompanyLocale(prefs.getCompany()).getCountry()
        // For a company whose locale country is GB, the second argument is "country:GB".
        emit(dataSource.hitGoogleMapAPI(address, address1, googleApiKey))
    }
}
