package com.evnelia.models.payment.paysafe

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Answer of the Paysafe authentication lookup; only its status is kept.
 */
@JsonClass(generateAdapter = true)
class AuthenticationIdResponse : Serializable {
    /**
     * Null when the answer has no status key. Other keys are skipped.
     */
    var status: String? = null
}
