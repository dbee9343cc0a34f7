package com.evnelia.models.payment.paysafe

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Answer of the Paysafe authentication request. sdkChallengePayload is set when the issuer asks
 * for a 3DS challenge.
 */
@JsonClass(generateAdapter = true)
class AuthenticationResponse : Serializable {
    var id: String? = null
    /**
     * Null whenever the JSON lacks this key, so check it before starting a challenge.
     */
    var sdkChallengePayload: String? = null
    var status: String? = null
}
