/*
 * Holds one company's integration settings as a JSON-readable and Java-serializable value, where
 * only the parameter collection may be null.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CompanyIntegration(
    val integrationType: IntegrationType,
    val channel: Channel,
    val vendorName: String,
    val serviceRequestTrigger: String,
    val active: Boolean,
    val companyId: Int,
    val companyIntegrationParams: Collection<CompanyIntegrationParam>?
) : Serializable
