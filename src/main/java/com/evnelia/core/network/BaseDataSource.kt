/*
 * Turns a suspending Retrofit call into a Resource. A successful response becomes success with its
 * body and code. An unsuccessful response becomes error with its message, and any thrown exception
 * becomes an error carrying an ApiError.
 */
package com.evnelia.core.network

import com.evnelia.core.network.result.Resource
import retrofit2.Response

abstract class BaseDataSource {

    protected suspend fun <T> getResult(call: suspend () -> Response<T>): Resource<T> {
        try {
            val response = call()
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) return Resource.success(body, response.code())
                // This is reached only when the body is null; isSuccessful already implies a code
                // from 200 to 299, so this also returns success, with a null body.
                if(response.code() in 200 .. 300) return Resource.success(body, response.code())
            } else {
                return Resource.error(response.message(), response.body(), response.code(), null)
            }
        } catch (e: Exception) {
            // Every exception, network or otherwise, is reported with code 429 and its message,
            // falling back to toString when the message is null.
            return Resource.error(
                e.message?: e.toString(), null, 429,
                ApiError(e?.message?:e.toString(), null, null, null)
            )
        }
        return Resource.error(null, null, 429, null)
    }
}
