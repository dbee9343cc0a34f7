package com.evnelia.repos

import androidx.lifecycle.LiveDataScope
import com.evnelia.core.network.result.Resource
import com.evnelia.models.payment.paysafe.AuthenticationIdResponse
import com.evnelia.utils.Util

/**
 * Looks up a paysafe authentication on the server and emits the result.
 */
suspend fun PaymentRepository.paysafeAuthenticationsLookup(
    scope: LiveDataScope<Resource<AuthenticationIdResponse>>,
    merchantAccount: String,
    authenticationID: String,
    apiKey: String,
    apiPassword: String
) {
    //1. Notify the caller that loading has started
    scope.emit(Resource.loading(null))

    //Build the request url
    val url =
        "https://api.test.paysafe.com/threedsecure/v2/accounts/" + merchantAccount + "/authentications/" + authenticationID

    // HTTP Basic header: the scheme word, one space, then the credentials as encoded by Util from
    // the key and password.
    val autherization = "Basic " + Util.getEncodedCredentials3DS(apiKey, apiPassword)
    //3. Execute the network request to get the data
    val networkRequest = dataSource.paysafeAuthenticationsLookup(url, autherization)

    //4. Return the network response to the caller
    scope.emit(networkRequest)
}
