package com.evnelia.models.payment.stripe

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Built empty and then filled; every property may be null. amount is text, as the server sends it.
 */
@JsonClass(generateAdapter = true)
class PaymentIntent : Serializable {
    var id: String? = null
    /**
     * Text, not a number, so it must be parsed before any arithmetic.
     */
    var amount: String? = null
    var clientSecret: String? = null
    var customerID: Int? = null
    var customerOrderID: String? = null
    var date: String? = null
    var description: String? = null
    /**
     * A number here, while stripePaymentMethod holds text.
     */
    var paymentMethodID: Int? = null
    var stripeCustomerID: String? = null
    var stripePaymentMethod: String? = null
}
