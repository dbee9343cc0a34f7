/*
 * Mutable, nullable key/value pair of an integration, linked back to it by
 * paymentMethodIntegrationId.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class PaymentMethodIntegrationParam(
    var id: Int?,
    var key: String?,
    var value: String?,
    var paymentMethodIntegrationId: Int?
): Serializable {
}
