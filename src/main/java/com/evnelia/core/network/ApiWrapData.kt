/*
 * Generic envelope whose data field holds the payload, with status and error defaulting to empty
 * strings.
 */
package com.evnelia.core.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiWrapData<T>(
    var status : String = "",
    var error : String = "",
    @Json(name = "data")
    val data : T
)
