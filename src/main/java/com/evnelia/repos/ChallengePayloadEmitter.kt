/*
 * Builds an authentication request for a card payment token and posts its progress into the given
 * LiveData scope. Observers first get a loading state with no data. The function then suspends on
 * the data source call, and observers get whatever Resource that call returns.
 */
package com.evnelia.repos

import androidx.lifecycle.LiveDataScope

import com.evnelia.core.network.result.Resource
import com.evnelia.models.payment.paysafe.AuthenticationResponse
import com.evnelia.models.payment.paysafe.request.AuthenticationRequest
import com.evnelia.utils.Util

internal suspend fun PaymentRepository.emitChallengePayloadByPaymentToken(
    scope: LiveDataScope<Resource<AuthenticationResponse>>,
    paymentToken: String, amount: String, currency: String,
    deviceFingerprintingId: String, merchantAccount: String,
    apiKey: String, apiPassword: String
) {
    // Loading is emitted before the request is built. It stays the latest value until the
    // suspending data source call below returns.
    scope.emit(Resource.loading(null))

    val body = AuthenticationRequest(
        amount, currency,
        AuthenticationRequest.Card(paymentToken), deviceFingerprintingId
    )

    // The merchant account is placed in the path without encoding, so it must already be a valid
    // path segment.
    val url = "https://api.test.paysafe.com/threedsecure/v2/accounts/" +
            merchantAccount + "/authentications"
    // Util encodes the key and password into the credential part of an HTTP Basic authorization
    // header value.
    val authorization =
        "Basic " + Util.getEncodedCredentials3DS(apiKey, apiPassword)

    scope.emit(dataSource.paysafeGetChallengePayloadByPaymentToken(url, authorization, body))
}
