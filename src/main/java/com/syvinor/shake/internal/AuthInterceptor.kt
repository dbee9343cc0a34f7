package com.syvinor.shake.internal

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class AuthInterceptor(
    private val session: () -> AuthenticateAppUseCase?
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // A 401 leads to a single refresh and one retry; a second 401 is returned to the caller.
        var response = chain.proceed(addAuthHeader(chain))

        // Check if the authentication has expired
        if (!response.isSuccessful && response.code == 401) {
            // The first response must be closed before proceeding again on the same chain.
            response.close()

            // Re-authenticate app: a new token, fetched before the retry
            session()?.renewToken()

            // Retry the request
            response =
                chain.proceed(addAuthHeader(chain))
        }
        return response
    }

    /**
     * The token is read again on each call, so the retry picks up the token saved by
     * re-authentication.
     */
    private fun addAuthHeader(chain: Interceptor.Chain): Request {
        // Add authorization header to request
        return chain.request()
            .newBuilder()
            .addHeader("Authorization", "Bearer ${ShakeStore.getAccessToken()}")
            .build()
    }
}
