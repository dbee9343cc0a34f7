package com.evnelia.repos

import androidx.lifecycle.LiveDataScope
import com.evnelia.core.network.result.Resource
import com.evnelia.models.payment.stripe.StripeCustomer

/**
 * Loads the stripe customer from the server and emits the result.
 * @param scope the livedata coroutine scope
 * @param  paymentMethodID  the id of the payment method
 * @param  stripeCustomerId stripe customer ID
 */
suspend fun PaymentRepository.findStripeCustomer(
    scope: LiveDataScope<Resource<StripeCustomer>>, paymentMethodID: Int, stripeCustomerId: String
) {
    //1. Notify the caller that loading has started
    scope.emit(Resource.loading(null))

    //Add request params
    val params: HashMap<String, String> = HashMap()
    // Request parameters are string-valued, so the id is sent as its decimal text. The customer id
    // is passed to the data source separately, not in this map.
    params["paymentMethodID"] = paymentMethodID.toString()

    //3. Execute the network request to get the data
    val networkRequest = dataSource.findStripeCustomer(stripeCustomerId, params)

    //4. Return the network response to the caller
    scope.emit(networkRequest)

}
