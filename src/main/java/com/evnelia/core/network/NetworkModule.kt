package com.evnelia.core.network

import com.evnelia.BuildConfig
import com.evnelia.data.remote.ApiService
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.lang.reflect.Type

/** Google's geocoding host, which ApiService.hitGoogleMapAPI names with an absolute URL. */
private const val GEOCODING_HOST = "maps.googleapis.com"

/**
 * Moshi reads and writes only the collection interfaces; several models hold ArrayList fields,
 * which go through the List adapter of their element type.
 */
private object ArrayListAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Any qualifier annotation or a raw type other than ArrayList returns null, so Moshi moves
        // on to the next factory.
        if (annotations.isNotEmpty() || Types.getRawType(type) != ArrayList::class.java) return null
        val element = Types.collectionElementType(type, ArrayList::class.java)
        // Asks for List<E>, whose raw type is not ArrayList, so this factory passes and Moshi's
        // own list adapter answers.
        val list = moshi.adapter<List<Any?>>(Types.newParameterizedType(List::class.java, element))
        // Wrapped in nullSafe below, so a JSON null reads back as a null field.
        return object : JsonAdapter<ArrayList<Any?>>() {
            // Copies the decoded list into an ArrayList so the field gets the exact type it
            // declares.
            override fun fromJson(reader: JsonReader) = list.fromJson(reader)?.let { ArrayList(it) }
            override fun toJson(writer: JsonWriter, value: ArrayList<Any?>?) = list.toJson(writer, value)
        }.nullSafe()
    }
}

/**
 * Retrofit on OkHttp and Moshi: the checked-in *JsonAdapter classes are found by Moshi itself,
 * models without one are read by reflection, BigDecimal travels as text, AuthInterceptor adds the
 * session token. The base URL is the build's
 * API_BASE_URL; when GEOCODING_BASE_URL is set, the geocoding host is sent there instead.
 */
val networkModule = module {
    single {
        // BigDecimal and ArrayList are claimed by the added factories; addLast puts the reflective
        // KotlinJsonAdapterFactory behind them.
        Moshi.Builder().add(BigDecimalAdapter).add(ArrayListAdapterFactory)
            .addLast(KotlinJsonAdapterFactory()).build()
    }
    single {
        // Interceptors run in the order added, so AuthInterceptor sees each request before its
        // host is rewritten.
        val client = OkHttpClient.Builder().addInterceptor(AuthInterceptor(get(), androidContext()))
        // An empty GEOCODING_BASE_URL leaves geocoding requests on the Google host.
        if (BuildConfig.GEOCODING_BASE_URL.isNotEmpty()) {
            // Parsed once when the client is built; a malformed value throws here, at first
            // injection.
            val target = BuildConfig.GEOCODING_BASE_URL.toHttpUrl()
            client.addInterceptor(Interceptor { chain ->
                val request = chain.request()
                // Only requests to the geocoding host are rewritten; all others pass untouched.
                if (request.url.host != GEOCODING_HOST) return@Interceptor chain.proceed(request)
                // Scheme, host and port come from the target; path, query and headers stay as
                // sent.
                val url = request.url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
                chain.proceed(request.newBuilder().url(url).build())
            })
        }
        client.build()
    }
    single<ApiService> {
        // Uses the client and Moshi singletons above, so ApiService gets both interceptors and all
        // adapters.
        Retrofit.Builder()
            .baseUrl(BuildConfig.API_BASE_URL)
            .client(get())
            .addConverterFactory(MoshiConverterFactory.create(get()))
            .build()
            .create(ApiService::class.java)
    }
}
