/*
 * Holds a payment method id as a serializable, JSON-mapped value.
 */
package com.evnelia.models.dto

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class SetupIntentDTO(
        var paymentMethodID:Int
) : Serializable
