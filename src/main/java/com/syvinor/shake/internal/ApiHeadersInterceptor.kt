package com.syvinor.shake.internal

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Headers every call to the service carries: JSON answers. The access token is not added here:
 * this interceptor also serves the token request, and AuthInterceptor adds "Authorization" to the
 * calls that need it.
 */
internal class ApiHeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any Accept value already on the request, so each call sends exactly
        // one.
        return chain.proceed(
            chain.request().newBuilder()
                .header("Accept", "application/json")
                .build()
        )
    }
}
