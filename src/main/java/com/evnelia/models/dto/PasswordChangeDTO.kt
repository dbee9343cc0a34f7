/*
 * Carries a customer id plus old and new password strings, all nullable and defaulting to null;
 * Moshi generates its adapter.
 */
package com.evnelia.models.dto

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class PasswordChangeDTO(
    var customerId: Int? = null,
    var oldPassword: String? = null,
    var newPassword: String? = null
) : Serializable
