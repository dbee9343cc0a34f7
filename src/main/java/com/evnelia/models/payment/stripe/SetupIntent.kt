/*
 * Holds a setup intent's id, client secret and optional paymentMethodID, with Moshi JSON support
 * and Java serialization.
 */
package com.evnelia.models.payment.stripe

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class SetupIntent(
    val id: String,
    val clientSecret: String,
    val paymentMethodID: Int?
) : Serializable
