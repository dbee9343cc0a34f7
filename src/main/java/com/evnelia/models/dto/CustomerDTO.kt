/*
 * Wraps one non-null Customer; Moshi reads it through CustomerDTOJsonAdapter.
 */
package com.evnelia.models.dto

import com.evnelia.models.Customer
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CustomerDTO(var customer: Customer) : Serializable
