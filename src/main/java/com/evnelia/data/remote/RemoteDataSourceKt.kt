package com.evnelia.data.remote

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.dsl.module
import retrofit2.Response

val remoteDataSourceModule = module {

    // factory builds a new RemoteDataSource on every injection, each sharing the apiService Koin
    // resolves.
    factory {
        RemoteDataSource(apiService = get())
    }
}

/**
 * Runs one Retrofit call of the fetch helpers on the IO dispatcher and hands back its Response.
 */
internal suspend fun <T> blockingServiceCall(block: suspend () -> Response<T>): Response<T> =
    withContext(Dispatchers.IO) { block() }
