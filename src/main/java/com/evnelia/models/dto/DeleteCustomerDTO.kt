/*
 * Holds an optional password and customer id; either may be null.
 */
package com.evnelia.models.dto

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class DeleteCustomerDTO(
    val password: String?,
    val customerId: Int?
) : Serializable
