/*
 * Serializable locale record for a company; isDefault falls back to false when omitted.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CompanyLocale(
        val country: String?,
        val language: String?,
        val isDefault: Boolean = false,
        val companyId: Int
) : Serializable
