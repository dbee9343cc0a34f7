package com.evnelia.models.payment.stripe

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Built empty and then filled; every property may be null.
 */
@JsonClass(generateAdapter = true)
class StripeCustomer : Serializable {
    var id: String? = null
    var email: String? = null
    var defaultSource: String? = null
    var token: String? = null
    /**
     * The only numeric property. The others are text and null when absent.
     */
    var paymentMethodID: Int? = null
}
