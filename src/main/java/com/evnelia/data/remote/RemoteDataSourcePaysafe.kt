/*
 * Builds a 3DS authentication request from a payment token, amount, currency and device
 * fingerprint, then posts it to a merchant-specific authentications endpoint with Basic
 * credentials. The raw Retrofit Response comes back unchanged.
 */
package com.evnelia.data.remote

import com.evnelia.models.payment.paysafe.AuthenticationResponse
import com.evnelia.models.payment.paysafe.request.AuthenticationRequest
import com.evnelia.utils.Util
import retrofit2.Response

suspend fun RemoteDataSource.fetchChallengePayloadByPaymentToken(
        paymentToken: String?,
        amount: String?,
        currency: String?,
        deviceFingerprintingId: String?,
        apiService: ApiService,
        merchantAccount: String?,
        apiKey: String?,
        apiPassword: String?
    ): Response<AuthenticationResponse> {

        // Every `!!` here and below throws NullPointerException on a null argument before any
        // request is sent.
        val card = AuthenticationRequest.Card(paymentToken = paymentToken!!)
        val request = AuthenticationRequest(
            amount = amount!!,
            currency = currency!!,
            card = card,
            deviceFingerprintingId = deviceFingerprintingId!!
        )

        // Targets paysafeBase/merchantAccount/authentications and prefixes the encoded API key and
        // password with "Basic ".
        return apiService.paysafeGetChallengePayloadByPaymentToken(
            url = "$paysafeBase/$merchantAccount/authentications",
            credentials = "Basic ${
                Util.getEncodedCredentials3DS(
                    apiKey = apiKey!!,
                    apiPassword = apiPassword!!
                )
            }",
            authenticationRequest = request
        )
    }
