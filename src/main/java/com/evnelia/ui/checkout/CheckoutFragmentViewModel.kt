/*
 * Exposes checkout data to the screen by forwarding each request to the branch, user, address and
 * orders repositories, mostly returning their LiveData unchanged. Payment methods work
 * differently, through a trigger. getPaymentMethods builds a query map and posts it to a private
 * MutableLiveData, and switchMap turns each posted map into a fresh repository lookup that
 * paymentMethodList delivers. Callers observe paymentMethodList and call getPaymentMethods again
 * whenever the branch or filters change. The nested Factory builds the ViewModel from the same
 * five dependencies.
 */
package com.evnelia.ui.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.switchMap

import com.evnelia.core.network.result.Resource
import com.evnelia.core.ui.BaseViewModel
import com.evnelia.data.local.AppPrefs
import com.evnelia.models.Address
import com.evnelia.models.Branch
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder
import com.evnelia.models.DeliveryZone
import com.evnelia.models.OneSignalCredentials
import com.evnelia.models.PaymentMethod
import com.evnelia.models.PreOrderSession
import com.evnelia.models.PreOrderTimeSlot
import com.evnelia.models.TransactionSequence
import com.evnelia.repos.AddressRepository
import com.evnelia.repos.BranchRepository
import com.evnelia.repos.OrdersRepository
import com.evnelia.repos.UserRepository

class CheckoutFragmentViewModel(
    private val branchRepository: BranchRepository,
    private val userRepository: UserRepository,
    private val addressRepository: AddressRepository,
    private val ordersRepository: OrdersRepository,
    private val appPrefs: AppPrefs
) : BaseViewModel() {

    //    ------------------------------------Check Out Fragment-----------------------------------------

    //    this function we get payment methods cash or others
    private val _paymentMethodList = MutableLiveData<HashMap<String, String>>()
    /**
     * When a new map arrives, switchMap drops the previous repository LiveData, so observers only
     * receive results for the latest parameters.
     */
    val paymentMethodList = _paymentMethodList.switchMap { params ->
        branchRepository.findPaymentMethods(params)
    }

    fun getPaymentMethods(
        branchId: Int,
        orderType: String,
        channel: String? = null,
        paymentType: String? = null
    ) {
        // A new map is built on each call. For branchId 5 with channel "web" and no paymentType,
        // it holds companyID, branchID "5" and channel "web".
        val params: HashMap<String, String> = HashMap()

        // companyID is always sent as this fixed value; only branchID and the optional filters
        // vary between calls.
        params["companyID"] = 126.toString()
        params["branchID"] = branchId.toString()

        // A null channel or paymentType leaves that key out of the query entirely rather than
        // sending an empty value.
        channel?.let {
            params["channel"] = channel
        }

        paymentType?.let {
            params["paymentType"] = paymentType
        }

        // postValue hands the map to the main thread asynchronously, so this can be called from
        // any thread. Several posts made before delivery collapse into the last one.
        _paymentMethodList.postValue(params)
    }

    //    this MediatorLiveData holds AddressList
    private val _addresses = MutableLiveData<Int>()
    val addresses = _addresses.switchMap { customerId -> addressRepository.getAddresses(customerId) }

    /**
     * Each call returns its own repository LiveData, separate from the addresses trigger above.
     */
    fun getAddresses(customerId: Int) = addressRepository.getAddresses(customerId)

    //    this MediatorLiveData holds Branch by id
    private val _branch = MutableLiveData<Int>()
    val branch = _branch.switchMap { branchId -> branchRepository.getBranch(branchId) }

    /**
     * Queries the repository directly on each call, without going through the _branch trigger.
     */
    fun getBranch(id: Int) = branchRepository.getBranch(id)

    //   API Call for findTransactionSequence
    fun getTransactionSequence() = branchRepository.getTransactionSequence()

    //    Adjust way of payment charges
    fun chargeSurcharge(
        customerOrder: CustomerOrder,
        paymentMethod: PaymentMethod
    ): LiveData<Resource<CustomerOrder>> {
        // The result comes wrapped in a Resource, so observers must check its state before using
        // the CustomerOrder it carries.
        return ordersRepository.chargeSurcharge(customerOrder, paymentMethod)
    }

    //    Discount calculations
    fun calculateDiscounts(customerOrder: CustomerOrder) =
        ordersRepository.calculateDiscounts(customerOrder)

    fun calculatePromoCodeDiscounts(customerOrder: CustomerOrder) =
        ordersRepository.calculatePromoCodeDiscounts(customerOrder)

    fun getPreOrderingTimes(branchId: Int, orderType: String) =
        ordersRepository.getPreOrderingTimes(branchId, orderType)

    fun bookPreOrderTimeSlot(customerId: Int, preOrderTimeSlot: PreOrderTimeSlot) =
        ordersRepository.bookPreOrderTimeSlot(customerId, preOrderTimeSlot)

    fun updateCustomer(customer: Customer) = userRepository.updateCustomer(customer)


    /**
     * Passes every location filter through unchanged. The city, area and zipcode variants default
     * to null so callers give only the ones they have, while latitude and longitude must always be
     * passed, even as null.
     */
    fun findDeliveryZones(
        offset: Int,
        limit: Int,
        type: String,
        branchID: Int,
        latitude: String?,
        longitude: String?,
        zipcode: String? = null,
        city: String? = null,
        cityName1: String? = null,
        cityName2: String? = null,
        cityName3: String? = null,
        area: String? = null,
        areaName1: String? = null,
        areaName2: String? = null,
        areaName3: String? = null,
        zipcode2: String? = null,
    ) = branchRepository.findDeliveryZones(
        offset = offset,
        limit = limit,
        type = type,
        branchID = branchID,
        latitude = latitude,
        longitude = longitude,
        zipcode = zipcode,
        city = city,
        cityName1 = cityName1,
        cityName2 = cityName2,
        cityName3 = cityName3,
        area = area,
        areaName1 = areaName1,
        areaName2 = areaName2,
        areaName3 = areaName3,
        zipcode2
    )


    fun createOneSignalCredentials(oneSignalCredentials: OneSignalCredentials) =
        userRepository.createOneSignalCredentials(oneSignalCredentials)

    //      --------------------------------------Factory----------------------------------------------------
    class Factory(
        private val branchRepository: BranchRepository,
        private val userRepository: UserRepository,
        private val addressRepository: AddressRepository,
        private val ordersRepository: OrdersRepository,
        private val appPrefs: AppPrefs
    ) : ViewModelProvider.Factory {
        // Ignores modelClass and returns a new CheckoutFragmentViewModel built from the stored
        // dependencies; the cast to T is unchecked.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CheckoutFragmentViewModel(
                branchRepository,
                userRepository,
                addressRepository,
                ordersRepository,
                appPrefs
            ) as T
        }
    }
}
