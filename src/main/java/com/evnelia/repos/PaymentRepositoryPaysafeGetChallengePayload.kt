package com.evnelia.repos

import androidx.lifecycle.LiveDataScope
import com.evnelia.core.network.result.Resource
import com.evnelia.models.payment.paysafe.AuthenticationResponse
import com.evnelia.models.payment.paysafe.request.AuthenticationRequest
import com.evnelia.utils.Util

/**
 * Get challenge payload from payload api
 * Sends the authentication request to the server and emits the result.
 */
suspend fun PaymentRepository.paysafeGetChallengePayload(
    scope: LiveDataScope<Resource<AuthenticationResponse>>,
    cardNumber: String,
    expMonth: Int,
    expYear: Int,
    amount: String,
    currency: String,
    deviceFingerprintingId: String,
    merchantAccount: String,
    apiKey: String,
    apiPassword: String
) {
    //1. Notify the caller that loading has started
    scope.emit(Resource.loading(null))

    //Build the request body
    val body = AuthenticationRequest(
        amount,
        currency,
        AuthenticationRequest.Card(cardNumber, AuthenticationRequest.CardExpiry(expMonth, expYear)),
        deviceFingerprintingId
    )
    // The account id is placed directly in the path. The full absolute url is handed to
    // the data source as built.
    val url = "https://api.test.paysafe.com/threedsecure/v2/accounts/" + merchantAccount + "/authentications"

    // Same Basic credentials scheme as the lookup call. The header is rebuilt per request from the
    // key and password passed in, with nothing cached between calls.
    val autherization = "Basic " + Util.getEncodedCredentials3DS(apiKey, apiPassword)
    //3. Execute the network request to get the data
    val networkRequest = dataSource.paysafeGetChallengePayload(
        url,
        autherization,
        body
    )

    //4. Return the network response to the caller
    scope.emit(networkRequest)
}
