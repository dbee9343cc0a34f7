/*
 * Exposes address operations for the add/edit address screen and holds its UI state in a
 * lifecycle-surviving view model. Most operations pass straight through to AddressRepository and
 * return that repository's LiveData for the caller to observe. The exception is the address list:
 * callers push a customer ID into a trigger, and onGetAddresses switches to a fresh repository
 * query for each new ID. The stored customer is read from AppPrefs once, when the view model is
 * built.
 */
package com.evnelia.ui.address.add

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.switchMap
import com.google.android.gms.maps.model.LatLng
import com.evnelia.core.network.result.Resource
import com.evnelia.data.local.AppPrefs
import com.evnelia.models.Address
import com.evnelia.models.Customer
import com.evnelia.models.Success
import com.evnelia.models.geocoder.GeocodingResponse
import com.evnelia.repos.AddressRepository

class AddressViewModel(
    private val repo: AddressRepository, val prefs: AppPrefs, application: Application
) : AndroidViewModel(application) {

    /**
     * Loading flag and map selection state are kept here so they survive configuration changes;
     * nothing in this class writes them itself.
     */
    val isLoading = MutableLiveData<Boolean>()
    val selectedLatLng = MutableLiveData<LatLng>()
    val selectedAddress = MutableLiveData<String>()
    /**
     * Edit mode sits behind a getter and setter pair, while the delete flag is a plain public var.
     */
    private var isEdit = false
    fun isEdit() = isEdit
    fun setEdit(edit: Boolean) { isEdit = edit }
    var isDelete = false

    ///////////////////////////////////////////////////////////////////////////
    // Get Customer
    ///////////////////////////////////////////////////////////////////////////

    private val _getCustomer = MutableLiveData<Customer?>().apply {
        // Read only at construction, so later changes to prefs.customer are not reflected here.
        value = prefs.customer
    }
    val getCustomer: LiveData<Customer?> = _getCustomer

    fun createAddress(address: Address): LiveData<Resource<Address>> = repo.createAddress(address)

    fun updateAddress(address: Address): LiveData<Resource<Address>> = repo.updateAddress(address)

    ///////////////////////////////////////////////////////////////////////////
    // Is Full Post Code
    ///////////////////////////////////////////////////////////////////////////

    fun isFullPostCode(postCode: String, countryCode: String): LiveData<Resource<Success>> =
        repo.isFullPostCode(postCode, countryCode)

    ///////////////////////////////////////////////////////////////////////////
    // Hit Google Map API
    ///////////////////////////////////////////////////////////////////////////

    fun hitGoogleMapAPI(address: String): LiveData<Resource<GeocodingResponse>> = repo.hitGoogleMapAPI(address)


    ///////////////////////////////////////////////////////////////////////////
    // Get Addresses
    ///////////////////////////////////////////////////////////////////////////

    private val _getAddresses = MutableLiveData<Int>()
    /**
     * switchMap drops the previous repository source whenever a new ID arrives, so only the latest
     * customer's result is emitted, and only while observed.
     */
    val onGetAddresses: LiveData<Resource<List<Address>>> = _getAddresses.switchMap { customerID ->
        repo.getAddresses(customerID)
    }

    fun getAddresses(customerID: Int) {
        // postValue delivers on the main thread later; two posts before delivery collapse to the
        // last ID, giving one query.
        _getAddresses.postValue(customerID)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Delete Address
    ///////////////////////////////////////////////////////////////////////////

    fun deleteAddress(id: Int): LiveData<Resource<Address>> = repo.deleteAddress(id)

    /**
     * Supplies the constructor dependencies that the default ViewModel factory cannot provide.
     */
    class Factory(
        private val repo: AddressRepository, private val prefs: AppPrefs, private val application: Application
    ) :
        ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds an AddressViewModel whatever modelClass is, so the unchecked cast holds only
            // when AddressViewModel is requested.
            return AddressViewModel(repo, prefs, application) as T
        }
    }

}
