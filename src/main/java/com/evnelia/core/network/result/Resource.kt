/*
 * Bundles an outcome into one object that callers branch on: a Status, the data if any, a message,
 * a response code and an optional ApiError. The companion factories fix the status. The
 * error(response) factory copies the body, code and error from an ApiResponse and takes the
 * message from that error.
 */
package com.evnelia.core.network.result

import com.evnelia.core.network.ApiError
import com.evnelia.core.network.ApiResponse

data class Resource<T>(
    val status: Status,
    val data: T?,
    val message: String?,
    val code: Int?,
    val error: ApiError? = null
) {

    val isSuccess get() = status == Status.SUCCESS
    val isLoading get() = status == Status.LOADING
    val isError get() = status == Status.ERROR

    companion object {
        fun <T> success(data: T?) =
            Resource(Status.SUCCESS, data, null, null)

        /**
         * A call with only data resolves to the overload above, because Kotlin prefers a candidate
         * that needs no default arguments, so this one is used only when a code is passed.
         */
        fun <T> success(data: T?, code: Int? = null) =
            Resource(Status.SUCCESS, data, null, code)

        fun <T> loading(data: T?) = Resource(Status.LOADING, data, null, null)
        fun <T> error(response: ApiResponse<T>) =
            Resource(Status.ERROR, response.body, response.error?.message, response.code, response.error)

        fun <T> error(message: String?, data: T?, code: Int?, error: ApiError?) =
            Resource(Status.ERROR, data, message, code, error)
    }
}
