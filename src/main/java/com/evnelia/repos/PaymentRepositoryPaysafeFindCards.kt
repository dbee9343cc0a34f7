package com.evnelia.repos

import androidx.lifecycle.LiveDataScope
import com.evnelia.core.network.result.Resource
import com.evnelia.models.payment.paysafe.Card

/**
 * Loads Paysafe cards from the server and emits the result.
 * @param scope the livedata coroutine scope
 * @param customerID the id of the customer
 * @param paymentMethodID the id of the payment method
 */
suspend fun PaymentRepository.paysafeFindCards(
    scope: LiveDataScope<Resource<List<Card>>>, paymentMethodID: Int, customerID: Int
) {
    //Add request params
    val params: HashMap<String, String> = HashMap()
    // The same two ids also go to the data source as typed arguments. Both forms are handed over,
    // and this map holds their text forms.
    params["paymentMethodID"] = paymentMethodID.toString()
    // Entries are keyed by name, so a second assignment to a key would replace the first.
    params["customerID"] = customerID.toString()

    //1. Notify the caller that loading has started
    scope.emit(Resource.loading(null))

    //3. Execute the network request to fetch the data
    val networkRequest = dataSource.paysafeFindCards(customerID, paymentMethodID, params)

    // Building the map never suspends, so emitting loading after it still reaches the observer
    // before any network wait. Only two values are ever emitted: loading, then this result.
    scope.emit(networkRequest)

}
