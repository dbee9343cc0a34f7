/*
 * Gathers the app's Koin modules into one list for loading together, so RemoteDataSource's factory
 * can resolve its ApiService through get().
 */
package com.evnelia.di

import com.evnelia.core.network.networkModule
import com.evnelia.data.local.prefModule
import com.evnelia.data.remote.remoteDataSourceModule

val koinModules = listOf(
    networkModule,
    remoteDataSourceModule,
    repoModules,
    viewModules,
    prefModule
)
