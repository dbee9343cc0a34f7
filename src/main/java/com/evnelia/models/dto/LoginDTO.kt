/*
 * Holds a user name, password and company id, which defaults to 126 when omitted.
 */
package com.evnelia.models.dto

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class LoginDTO(
    var userName: String,
    var password: String,
    var companyId: Int = 126
) : Serializable
