/*
 * Sends each OkHttp logging interceptor line to Logcat at debug level under tag "OkHttp".
 */
package com.syvinor.shake.internal;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String s) {
        Log.d("OkHttp", s);
    }
}
