/*
 * Registers one AppPrefs per Koin container, built from the Android application context.
 */
package com.evnelia.data.local

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val prefModule = module {
    single { AppPrefs(androidContext()) }
}
