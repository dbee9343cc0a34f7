/*
 * Wraps each call to the remote data source in a LiveData builder that runs on the IO dispatcher.
 * Each builder first emits a loading resource with no data, then the source's result, so an
 * observer sees loading before the outcome. The class keeps no state of its own beyond the data
 * source and preferences it is given, and the preferences only supply the language and country for
 * pre-ordering times. Order listing turns its optional filters into a query map, and the two
 * pre-order slot calls reshape certain response codes before emitting.
 */
package com.evnelia.repos

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.evnelia.core.network.result.Resource
import com.evnelia.data.local.AppPrefs
import com.evnelia.data.remote.RemoteDataSource
import com.evnelia.models.CustomerOrder
import com.evnelia.models.PaymentMethod
import com.evnelia.models.PreOrderSession
import com.evnelia.models.PreOrderTimeSlot
import kotlinx.coroutines.Dispatchers

class OrdersRepository(
    private val dataSource: RemoteDataSource,
    private val prefs: AppPrefs
) {
    /**
     * Every call builds a new LiveData, and its block starts only when that LiveData gains an
     * active observer, so the order is not created until something observes the result.
     */
    fun createCustomerOrder(customerOrder: CustomerOrder): LiveData<Resource<CustomerOrder>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        emit(dataSource.createCustomerOrder(customerOrder))
    }

    fun getCustomerOrder(customerOrderID: Int, excludeFields: String? = null): LiveData<Resource<CustomerOrder>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        emit(dataSource.getCustomerOrder(customerOrderID, excludeFields))
    }

    fun getCustomerOrders(
        offset: Int? = null,
        limit: Int? = null,
        companyID: Int? = null,
        branchID: Int? = null,
        customerID: Int? = null,
        transID: String? = null,
        orderByColumn: String? = null,
        order: String? = null,
        orderStatus: String? = null,
        orderConfirmationStatus: String? = null,
        orderType: String? = null,
        paymentType: String? = null,
        source: String? = null,
        fromDate: String? = null,
        toDate: String? = null,
        excludeFields: String? = null
    ): LiveData<Resource<List<CustomerOrder>>> = liveData(Dispatchers.IO) {


        // Only the filters that were given go into the map. Numeric ones are sent as decimal text
        // when non-null, and string ones are skipped when null, empty or whitespace, so a call
        // with no arguments sends an empty map. For example, offset 20 with orderStatus " " yields
        // just offset="20".
        val hashMap = HashMap<String, String>()
        offset?.let { hashMap.put("offset", offset.toString()) }
        limit?.let { hashMap.put("limit", limit.toString()) }
        companyID?.let { hashMap.put("companyID", companyID.toString()) }
        branchID?.let { hashMap.put("branchID", branchID.toString()) }
        customerID?.let { hashMap.put("customerID", customerID.toString()) }
        if (!transID.isNullOrBlank()) hashMap.put("transID", transID)
        if (!orderByColumn.isNullOrBlank()) hashMap.put("orderByColumn", orderByColumn)

        if (!order.isNullOrBlank()) hashMap.put("order", order)
        if (!orderStatus.isNullOrBlank()) hashMap.put("orderStatus", orderStatus)
        if (!orderConfirmationStatus.isNullOrBlank()) hashMap.put("orderConfirmationStatus", orderConfirmationStatus)
        if (!orderType.isNullOrBlank()) hashMap.put("orderType", orderType)
        if (!paymentType.isNullOrBlank()) hashMap.put("paymentType", paymentType)
        if (!source.isNullOrBlank()) hashMap.put("source", source)
        if (!toDate.isNullOrBlank()) hashMap.put("toDate", toDate)
        if (!fromDate.isNullOrBlank()) hashMap.put("fromDate", fromDate)
        if (!excludeFields.isNullOrBlank()) hashMap.put("excludeFields", excludeFields)


        // The map is fully built before loading is emitted, so the two emissions follow each other
        // with only the request between them.
        emit(Resource.loading(null))
        emit(dataSource.getCustomerOrders(hashMap))


    }

    fun getPreOrderingTimes(branchId: Int, orderType: String): LiveData<Resource<List<PreOrderSession>>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        // The language and country are read from preferences inside the IO block on each call, so
        // a changed setting takes effect on the next request.
        emit(dataSource.getPreOrderingTimes(branchId, prefs.getLanguageCountry(), orderType))
    }

    fun bookPreOrderTimeSlot(customerId: Int, timeSlot: PreOrderTimeSlot): LiveData<Resource<Boolean>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        // Every other code, including failures, is passed through unchanged. Callers can therefore
        // tell a refused slot, which arrives as success with false and its code kept, from a
        // request error.
        val resource = dataSource.bookPreOrderTimeSlot(customerId, timeSlot)
        // Codes 300 and 404 are reported as a successful false result
        if (resource.code == 300 || resource.code == 404) emit(
            Resource.success(
                false,
                resource.code
            )
        )
        else emit(resource)
    }

    fun confirmPreOrderTimeSlot(customerId: Int, timeSlot: PreOrderTimeSlot): LiveData<Resource<Boolean>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        // Uses the same mapping as booking. For example, a 404 response becomes success(false,
        // 404) rather than an error.
        val resource = dataSource.confirmPreOrderTimeSlot(customerId, timeSlot)
        // Codes 300 and 404 are reported as a successful false result
        if (resource.code == 300 || resource.code == 404) emit(
            Resource.success(
                false,
                resource.code
            )
        )
        else emit(resource)
    }

    /**
     * This call and the two discount calls below emit the order returned by the data source, so
     * observers should take the recalculated order from the result rather than from the one passed
     * in.
     */
    fun chargeSurcharge(customerOrder: CustomerOrder, paymentMethod: PaymentMethod): LiveData<Resource<CustomerOrder>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        emit(dataSource.chargeSurcharge(customerOrder, paymentMethod))
    }

    fun calculateDiscounts(customerOrder: CustomerOrder): LiveData<Resource<CustomerOrder>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        emit(dataSource.calculateDiscounts(customerOrder))
    }

    fun calculatePromoCodeDiscounts(customerOrder: CustomerOrder): LiveData<Resource<CustomerOrder>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        emit(dataSource.calculatePromoCodeDiscounts(customerOrder))
    }
}
