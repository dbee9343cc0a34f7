package com.evnelia

import com.clevertap.android.sdk.ActivityLifecycleCallback
import com.clevertap.android.sdk.CleverTapAPI
import com.cloudinary.android.MediaManager
import com.google.firebase.FirebaseApp
import com.squareup.picasso.PicassoProvider
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric

/**
 * The app as a phone starts it: Android runs the libraries' init providers (Firebase, Picasso)
 * before App.onCreate; Robolectric runs none, so this runs them first (robolectric.properties
 * names this class). Each test gets a new application in the same JVM, where a phone would start a
 * new process: the singletons the previous one set up (Koin, Cloudinary's MediaManager, CleverTap's
 * instances) go first, and CleverTap's once-a-process flag, so that this application's activities
 * are tracked again.
 */
class TestApp : App() {
    override fun onCreate() {
        stopKoin()
        MediaManager::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        CleverTapAPI::class.java.getDeclaredField("instances").apply { isAccessible = true }.set(null, null)
        ActivityLifecycleCallback.registered = false
        FirebaseApp.initializeApp(this)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        super.onCreate()
    }
}
