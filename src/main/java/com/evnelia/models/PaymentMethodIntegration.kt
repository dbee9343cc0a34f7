/*
 * Mutable, nullable record of a processor integration and its parameter list, converted to and
 * from JSON by PaymentMethodIntegrationJsonAdapter.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class PaymentMethodIntegration(
    var id: Int?,
    var identifierName: String?,
    var processorName: String?,
    var companyId: Int?,
    var paymentMethodIntegrationParams: Collection<PaymentMethodIntegrationParam?>?,
) : Serializable {
}
