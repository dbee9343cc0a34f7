/*
 * Adds a bearer Authorization header when AppPrefs holds a JWT, then forwards the request and
 * returns the response unchanged.
 */
package com.evnelia.core.network

import android.content.Context
import com.evnelia.App
import com.evnelia.data.local.AppPrefs
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(private val prefs: AppPrefs, private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The token is read from prefs twice here: once for the null check and once for the header
        // value.
        var newRequestBuilder = if(prefs.getJwtToken()!=null) {
            request.newBuilder().addHeader("Authorization", "Bearer ${prefs.getJwtToken()}")
        } else {
            request.newBuilder()
        }
        val response = chain.proceed(newRequestBuilder.build())
        if(response.code == 401 || response.code == 403) {
            if(prefs.getJwtToken() != null) {
                val app = (context.applicationContext as App).applicationContext
            }
        }
        // Responses with 401 or 403 status are returned to the caller like any other response.
        return response
    }
}
