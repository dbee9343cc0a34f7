package com.evnelia.repos

import androidx.lifecycle.LiveDataScope
import com.evnelia.core.network.result.Resource
import com.evnelia.models.payment.stripe.StripePaymentMethod

/**
 * Retrieves the stripe payment methods from the server and emits the result.
 *
 * @param scope the livedata coroutine scope
 * @param paymentMethodID the id of the payment method
 * @param stripeCustomerID Stripe customer ID
 *
 */
suspend fun PaymentRepository.findStripePaymentMethods(
    scope: LiveDataScope<Resource<List<StripePaymentMethod>>>, paymentMethodID: Int?, stripeCustomerID: String
) {
    //1. Notify the caller that loading has started
    scope.emit(Resource.loading(null))

    // A fresh map per call, so parameters never carry over between requests.
    val params: HashMap<String, String> = HashMap()
    // The id is nullable here. Kotlin's toString on null yields the text "null", which is then
    // sent as the parameter value.
    params["paymentMethodID"] = paymentMethodID.toString()

    //Execute the network request to get the data
    val networkRequest = dataSource.findStripePaymentMethods(stripeCustomerID, params)

    //4. Return the network response to the caller
    scope.emit(networkRequest)

}
