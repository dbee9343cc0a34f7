package com.evnelia

import com.clevertap.android.sdk.ActivityLifecycleCallback
import com.clevertap.android.sdk.CleverTapAPI
import com.cloudinary.android.MediaManager
import com.evnelia.utils.ShakeHelper
import com.syvinor.shake.internal.ShakeStore
import java.lang.reflect.Modifier
import com.google.firebase.FirebaseApp
import com.squareup.picasso.PicassoProvider
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric

/**
 * The app as a phone starts it: Android runs the libraries' init providers (Firebase, Picasso,
 * androidx.startup's, which starts the process lifecycle) before App.onCreate; Robolectric runs
 * none, so this runs them first (robolectric.properties names this class). Each test gets a new
 * application in the same JVM, where a phone would start a new process: the singletons the previous
 * one set up (Koin, Cloudinary's MediaManager, CleverTap's instances, the bug-report library's
 * state, androidx.startup's and the process lifecycle's) go first, and the once-a-process flags,
 * so that this application's activities are tracked again.
 */
class TestApp : App() {
    override fun onCreate() {
        // The singletons left by the previous application are cleared before the providers and
        // super.onCreate set them up again.
        stopKoin()
        MediaManager::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        CleverTapAPI::class.java.getDeclaredField("instances").apply { isAccessible = true }.set(null, null)
        ActivityLifecycleCallback.registered = false
        ShakeHelper::class.java.getDeclaredField("inited").apply { isAccessible = true }.setBoolean(null, false)
        // the bug-report library's process state (its switches start as a new process has them)
        ShakeStore::class.java.declaredFields.filter { Modifier.isStatic(it.modifiers) && !Modifier.isFinal(it.modifiers) }
            .forEach { it.isAccessible = true; it.set(null, if (it.type == Boolean::class.javaPrimitiveType) it.name == "shakeEnabled" else null) }
        // androidx.startup's record of what it started, and the process lifecycle with its
        // activity counts and observers
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val process = ProcessLifecycleOwner.get()
        // Counters at 0 with pause and stop marked as sent is the state before any activity has
        // started; the new registry drops the old observers.
        mapOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true, "mRegistry" to LifecycleRegistry(process))
            .forEach { (name, value) -> ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(process, value) }
        // The providers run before super.onCreate, as a device runs them before the application.
        FirebaseApp.initializeApp(this)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        super.onCreate()
    }
}
