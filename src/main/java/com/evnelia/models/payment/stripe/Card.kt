/*
 * Holds a card's id, brand, checks, country, description, expiry month and year, fingerprint and
 * last4, with Moshi JSON support and Java serialization.
 */
package com.evnelia.models.payment.stripe

import com.squareup.moshi.JsonClass
import com.stripe.android.model.PaymentMethod
import java.io.Serializable

@JsonClass(generateAdapter = true)
class Card (
    val id: String?,
    val brand: String,
    val checks: PaymentMethod.Card.Checks,
    val country: String?,
    val description: String?,
    val expMonth: Long,
    val expYear: Long,
    val fingerprint: String,
    val last4: String): Serializable
