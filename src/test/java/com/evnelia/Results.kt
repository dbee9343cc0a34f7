package com.evnelia

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.NavHostFragment
import com.evnelia.core.network.result.Resource
import com.evnelia.core.network.result.Status
import com.evnelia.ui.main.MainActivity
import com.evnelia.ui.splash.SplashActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syvinor.shake.internal.ApiServices
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.api.ApiStandIn
import stubs.shake.ShakeStandIn
import java.io.File
import java.nio.file.Paths
import java.util.concurrent.TimeUnit

/**
 * The last Resource a repository's LiveData emits once it is no longer loading, waiting up to ten
 * seconds while the main looper runs (some repositories type theirs Resource<out T>, hence the cast).
 */
@Suppress("UNCHECKED_CAST")
fun <T> LiveData<out Resource<out T>>.result(): Resource<T> {
    var last: Resource<T>? = null
    (this as LiveData<Resource<T>>).observeForever { last = it }
    val deadline = System.currentTimeMillis() + 10_000
    // A null value means nothing has been emitted yet; LOADING values are skipped so that the
    // settled value is returned.
    while ((last == null || last!!.status == Status.LOADING) && System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
    // After ten seconds with no value this throws a NullPointerException; a value still loading at
    // the deadline is returned as it is.
    return last!!
}

/** The company-API stand-in on the port of the app's API_BASE_URL, serving stubs/api/data/[name].json. */
fun standIn(name: String): ApiStandIn =
    ApiStandIn.start(BuildConfig.API_BASE_URL.toHttpUrl().port, Paths.get("stubs/api/data/$name.json"))

/**
 * The bug-report service stand-in (stubs/shake/data/evnelia.json) on the port of system property
 * shake.api.base.url, which the library reads once a JVM; a run that does not set it gets 18191.
 */
fun shakeService(): ShakeStandIn {
    // This must be set before ApiServices.baseUrl is first read. A value the run already set is
    // kept.
    if (System.getProperty("shake.api.base.url") == null) System.setProperty("shake.api.base.url", "http://127.0.0.1:18191/")
    return ShakeStandIn.start(ApiServices.baseUrl.toHttpUrl().port, Paths.get("stubs/shake/data/evnelia.json"))
}

/**
 * The app from its launcher: the splash screen (started with [launch] when given) runs until it
 * hands over, then the main screen it asks for is set up and runs for a second. As Android does,
 * the splash screen pauses before the main screen comes up and, having finished itself, is then
 * stopped and destroyed.
 */
fun launchMain(launch: Intent? = null): ActivityController<MainActivity> {
    val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
    var next: Intent? = null
    // Fails the test if the splash screen has not started another activity within twenty seconds.
    assertTrue(idleUntil { next = shadowOf(splash.get()).nextStartedActivity; next != null })
    splash.pause()
    // The splash screen is stopped only after the main screen is set up, in the same order as on a
    // device.
    return Robolectric.buildActivity(MainActivity::class.java, next).setup().also { splash.stop().destroy(); idleFor(1000) }
}

/** The screen that the main screen's navigation host shows. */
fun MainActivity.screen(): Fragment = supportFragmentManager.fragments.filterIsInstance<NavHostFragment>()
    .single().childFragmentManager.primaryNavigationFragment!!

/** The shown text view below [from] that reads [text] (with [part], one that holds it). */
fun Activity.find(text: String, from: View = window.decorView, part: Boolean = false): TextView? = when {
    // A hidden view hides its whole subtree, so that subtree is not searched.
    !from.isShown -> null
    // With part set, a text view that contains the text also matches; the first match in
    // depth-first order wins.
    from is TextView && (from.text.toString() == text || part && from.text.contains(text)) -> from
    from is ViewGroup -> (0 until from.childCount).firstNotNullOfOrNull { find(text, from.getChildAt(it), part) }
    else -> null
}

/** Taps what shows [text] (as [find] finds it) as a finger would: its nearest clickable parent. */
fun Activity.tap(text: String, from: View = window.decorView, part: Boolean = false) {
    assertTrue("\"$text\" is not shown", idleUntil { find(text, from, part) != null })
    var view: View = find(text, from, part)!!
    // Climbs to the nearest clickable ancestor. If there is none up to the window's root, the cast
    // of the root's parent throws a ClassCastException.
    while (!view.isClickable) view = view.parent as View
    view.performClick()
    // One second of app time so the tap's effects, such as a newly started screen, can settle.
    idleFor(1000)
}

/**
 * Runs the main looper, its clock 100 ms on a turn (so posted delays run too), until [done] holds
 * (asked once a turn), for up to twenty seconds.
 */
fun idleUntil(done: () -> Boolean): Boolean {
    val deadline = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < deadline) {
        if (done()) return true
        // Moving the clock 100 ms runs the posted tasks that fall due in that span; the 20 ms
        // sleep gives background threads real time.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
    return false
}

/** Lets the app run for [millis] of its clock, while the server answers in real time. */
fun idleFor(millis: Long) {
    // Only whole 100 ms steps run: 250 gives two steps (200 ms), and anything under 100 gives
    // none.
    repeat((millis / 100).toInt()) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
}

/** The Remote Config stand-in activates [json] (a JSON object) on its next fetch. */
fun remoteConfig(json: String) {
    // The temporary file is deleted when the JVM exits, not when the test ends.
    val file = File.createTempFile("remote-config", ".json").apply { deleteOnExit(); writeText(json) }
    System.setProperty(FirebaseRemoteConfig.SOURCE_PROPERTY, file.path)
}

/**
 * The Remote Config stand-in keeps its active values in the JVM: puts back those of the run, whose
 * source property was [before] when the test began.
 */
fun restoreRemoteConfig(before: String?) {
    // With no earlier source, an empty object makes the next fetch clear the values.
    if (before == null) remoteConfig("{}") else System.setProperty(FirebaseRemoteConfig.SOURCE_PROPERTY, before)
    FirebaseRemoteConfig.getInstance().fetchAndActivate()
    // The temporary property is removed only after the fetch has read it.
    if (before == null) System.clearProperty(FirebaseRemoteConfig.SOURCE_PROPERTY)
}

/** Every view of [type] in the activity's window, depth first. */
fun <T : View> Activity.findAll(type: Class<T>): List<T> {
    // A view comes before its children, so a matching decor view is listed first.
    fun walk(view: View): List<T> = (if (type.isInstance(view)) listOf(type.cast(view)!!) else emptyList()) +
        (if (view is ViewGroup) (0 until view.childCount).flatMap { walk(view.getChildAt(it)) } else emptyList())
    return walk(window.decorView)
}

/** The device on Wi-Fi with internet access, as the library checks it (HeaderMapConverter.isConnected). */
fun online() {
    val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    // The capabilities are set only on the network that is active now.
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
}
