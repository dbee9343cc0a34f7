package com.evnelia

import com.cloudinary.android.MediaManager
import com.google.firebase.FirebaseApp
import com.squareup.picasso.PicassoProvider
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric

/**
 * The app as a phone starts it: Android runs the libraries' init providers (Firebase, Picasso)
 * before App.onCreate; Robolectric runs none, so this runs them first (robolectric.properties
 * names this class). Each test gets a new application in the same JVM, where a phone would start a
 * new process: the singletons the previous one set up (Koin, Cloudinary's MediaManager) go first.
 */
class TestApp : App() {
    override fun onCreate() {
        stopKoin()
        MediaManager::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        FirebaseApp.initializeApp(this)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        super.onCreate()
    }
}
