/*
 * Runs a suspending Retrofit call and wraps its Response, or any thrown exception, in an
 * ApiResponse.
 */
package com.evnelia.core.network

import retrofit2.Response

suspend fun <T: Any> suspendApiCall(apiService: suspend () -> Response<T>): ApiResponse<T> {
    return try {
        ApiResponse(apiService.invoke())
    } catch (e: Exception) {
        ApiResponse(e)
    }
}
