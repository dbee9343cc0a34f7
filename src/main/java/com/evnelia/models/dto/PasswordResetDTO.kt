/*
 * Immutable email and company id pair, both required; Moshi generates its adapter.
 */
package com.evnelia.models.dto

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class PasswordResetDTO(
    val email: String,
    val companyId: Int
) : Serializable
