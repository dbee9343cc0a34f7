package com.syvinor.shake.internal

import com.google.gson.GsonBuilder
import com.syvinor.shake.internal.helpers.NullRemovingTypeAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Two Retrofit clients share one converter and base settings; authApi has no auth interceptor, so
 * authentication calls cannot recurse into the interceptor that triggers them.
 */
internal object ApiServices {
    /**
     * The service's address: system property "shake.api.base.url", by default the local stand-in.
     */
    val baseUrl: String = System.getProperty("shake.api.base.url", "http://127.0.0.1:18090/")
    private val loggingInterceptor = HttpLoggingInterceptor(HttpLogger())
    private val gsonConverter: GsonConverterFactory
    private val baseOkHttpClient: OkHttpClient
    private val baseRetrofit: Retrofit
    val authApi: AuthApi

    private val okHttpClient: OkHttpClient
    private val retrofit: Retrofit
    val shakeApi: ShakeApi

    init {
        // Logging stays in the chain but at NONE, so no request or response bodies are logged
        // until the level is raised.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
        // Only fields marked with Expose are serialized or parsed; unannotated fields are ignored
        // in both directions.
        gsonConverter = GsonConverterFactory.create(
            GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapterFactory(NullRemovingTypeAdapterFactory())
                .setPrettyPrinting()
                .create()
        )

        baseOkHttpClient = OkHttpClient.Builder().apply {
            connectTimeout(60, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
            addInterceptor(loggingInterceptor)
            addInterceptor(ApiHeadersInterceptor())
        }.build()

        baseRetrofit = Retrofit.Builder().apply {
            baseUrl(this@ApiServices.baseUrl)
            addConverterFactory(gsonConverter)
            client(baseOkHttpClient)
        }.build()

        authApi = baseRetrofit.create(AuthApi::class.java)

        // The registry's use case is read when a 401 arrives: it is built from authApi and shakeApi,
        // so it cannot exist before this object does.
        // newBuilder keeps the timeouts and both interceptors of the base client and shares its
        // pool, then adds auth last.
        okHttpClient = baseOkHttpClient.newBuilder()
            .addInterceptor(AuthInterceptor { ServiceRegistry.authenticateAppUseCase })
            .build()

        retrofit = Retrofit.Builder().apply {
            baseUrl(this@ApiServices.baseUrl)
            addConverterFactory(gsonConverter)
            client(okHttpClient)
        }.build()

        shakeApi = retrofit.create(ShakeApi::class.java)
    }
}
