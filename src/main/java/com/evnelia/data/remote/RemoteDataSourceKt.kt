package com.evnelia.data.remote

import org.koin.dsl.module

val remoteDataSourceModule = module {

    // factory builds a new RemoteDataSource on every injection, each sharing the apiService Koin
    // resolves.
    factory {
        RemoteDataSource(apiService = get())
    }
}
