/*
 * Holds the address list screen state. Posting a customer id to _getAddresses makes onGetAddresses
 * switch to the repository's LiveData for that id. Address field rules and the customer are read
 * from AppPrefs once, when the view model is built.
 */
package com.evnelia.ui.address

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.evnelia.core.ui.BaseViewModel
import com.evnelia.data.local.AppPrefs
import com.evnelia.models.AddressFieldRule
import com.evnelia.models.Customer
import com.evnelia.repos.AddressRepository

class AddressListViewModel(
    private val repo: AddressRepository,
    private var prefs: AppPrefs,
) : BaseViewModel() {
    private val _getAddresses = MutableLiveData<Int>()
    val isLoading = MutableLiveData<Boolean>()

    /**
     * Each new id replaces the previous repository source, so only the latest id's addresses are
     * emitted, and nothing loads until getAddresses is called while onGetAddresses is observed.
     */
    val onGetAddresses = Transformations.switchMap(_getAddresses) {
        repo.getAddresses(it)
    }

    private val _getAddressFieldRule = MutableLiveData<Collection<AddressFieldRule>>().apply {
        value = prefs.getAddressFieldRules()
    }
    val getAddressFieldRule: LiveData<Collection<AddressFieldRule>> get() = _getAddressFieldRule

    private val _getCustomer = MutableLiveData<Customer>().apply {
        value = prefs.getCustomer()
    }

    val getCustomer: LiveData<Customer> get() = _getCustomer


    fun getAddresses(customerID: Int) {
        _getAddresses.postValue(customerID)
    }

    fun deleteAddress(id: Int) = repo.deleteAddress(id)

    /**
     * This writes only to prefs, and _getCustomer keeps the value read at construction.
     */
    fun setCustomer(customer: Customer) {
        prefs.setCustomer(customer)
    }
}
