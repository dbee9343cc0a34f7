/*
 * Error payload from failed requests; the last three fields default to null and stay mutable.
 */
package com.evnelia.core.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiError(
    val message: String?,
    val timestamp: Double?,
    val errorCode: Int?,
    val path: String?,

    var detail: String? = null,
    var incidentId: String? = null,
    var status: Int? = null,
)
