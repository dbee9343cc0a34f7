/*
 * Sets up app-wide services once per process in onCreate, before any activity starts. Remote
 * config and Koin injection come first, then media uploads, crash and performance reporting,
 * logging, image loading, the Facebook SDK and CleverTap lifecycle tracking.
 */
package com.evnelia

import android.app.Application
import com.clevertap.android.sdk.ActivityLifecycleCallback
import com.cloudinary.android.MediaManager
import com.facebook.FacebookSdk
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.evnelia.core.ui.RemoteConfigInterceptor
import com.evnelia.di.koinModules
import com.evnelia.utils.Log
import com.squareup.picasso.Picasso
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber

open class App : Application() {

    override fun onCreate() {
        super.onCreate()
        RemoteConfigInterceptor.init()
        // Koin gets the application context so modules can resolve Android dependencies.
        startKoin {
            androidContext(this@App.applicationContext)
            modules(koinModules)
        }

        val config: MutableMap<String, String> = HashMap()
        config["cloud_name"] = "your-cloud-name"
        MediaManager.init(applicationContext, config)

        val crashlytics = FirebaseCrashlytics.getInstance()
        // Turns collection on at runtime; the custom keys tag every crash report with build
        // details.
        crashlytics.setCrashlyticsCollectionEnabled(true)
        crashlytics.setCustomKey("gitCommitHash", "71536b78")
        crashlytics.setCustomKey("buildTime", "Mon Nov 28 21:49:29 ICT 2022")

        FirebasePerformance.getInstance().setPerformanceCollectionEnabled(true)

        Log.init()

        Picasso.get().setLoggingEnabled(false)
        Picasso.get().setIndicatorsEnabled(false)

        // Facebook setup failures are only logged, so startup still continues.
        try {
            FacebookSdk.sdkInitialize(applicationContext)
        } catch (exception: Exception) {
            Timber.e(exception)
        }

        // Register the activity lifecycle callbacks and assign it to clevertap
        ActivityLifecycleCallback.register(this)
    }
}
