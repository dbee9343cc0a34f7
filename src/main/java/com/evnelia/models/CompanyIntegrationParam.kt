/*
 * One typed key/value setting, linked to its integration by companyIntegrationId.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CompanyIntegrationParam(
    val dataType: String,
    val key: String,
    val value: String,
    val companyIntegrationId: Int
    ) : Serializable
