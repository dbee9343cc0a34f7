package com.syvinor.shake

import android.content.Intent
import android.view.View
import com.evnelia.R
import com.evnelia.data.local.AppPrefs
import com.evnelia.idleFor
import com.evnelia.idleUntil
import com.evnelia.standIn
import com.evnelia.ui.main.MainActivity
import com.evnelia.ui.splash.SplashActivity
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syvinor.shake.internal.ApiServices
import com.syvinor.shake.internal.ServiceRegistry
import com.syvinor.shake.internal.ShakeReportInput
import com.syvinor.shake.internal.ShakeStore
import com.syvinor.shake.report.ReportType
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import androidx.fragment.app.Fragment
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiStandIn
import stubs.shake.ShakeStandIn
import java.io.File
import java.nio.file.Paths
import java.util.zip.ZipFile

/**
 * The bug-report library started by the app (jobs 18, 19, 20 of the library): the launcher with
 * Remote Config key "syvinor" set, MainActivity → RemoteConfigInterceptor.initShake →
 * ShakeHelper.init → Shake.start, against the company-API stand-in (restaurant.json) and the
 * bug-report service stand-in (evnelia.json) on the port of system property shake.api.base.url.
 */
@RunWith(RobolectricTestRunner::class)
class StartFromAppTest {
    private lateinit var api: ApiStandIn
    private lateinit var service: ShakeStandIn
    private lateinit var main: MainActivity
    private val prefs get() = AppPrefs(RuntimeEnvironment.getApplication())
    private val configBefore: String? = System.getProperty(FirebaseRemoteConfig.SOURCE_PROPERTY)

    @Before
    fun setUp() {
        if (System.getProperty(BASE_URL) == null) System.setProperty(BASE_URL, "http://127.0.0.1:18195/")
        api = standIn("restaurant")
        service = ShakeStandIn.start(ApiServices.baseUrl.toHttpUrl().port, Paths.get("stubs/shake/data/evnelia.json"))
    }

    @After
    fun tearDown() {
        api.stop()
        service.stop()
        // the Remote Config stand-in keeps its active values in the JVM: put back those of the run
        if (configBefore == null) remoteConfig("{}") else System.setProperty(FirebaseRemoteConfig.SOURCE_PROPERTY, configBefore)
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        if (configBefore == null) System.clearProperty(FirebaseRemoteConfig.SOURCE_PROPERTY)
    }

    private fun remoteConfig(json: String) {
        val file = File.createTempFile("remote-config", ".json").apply { deleteOnExit(); writeText(json) }
        System.setProperty(FirebaseRemoteConfig.SOURCE_PROPERTY, file.path)
    }

    /** Launcher → main screen, Remote Config carrying the library's client credentials. */
    private fun openMain(clientSecret: String) {
        remoteConfig("""{"syvinor": {"client_id": "evnelia-android", "client_secret": "$clientSecret"}}""")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        idleUntil { next = shadowOf(splash).nextStartedActivity; next != null }
        main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idleFor(1000)
    }

    private fun shown(id: Int) = main.findViewById<View>(id).visibility == View.VISIBLE

    /** Restaurant home → store search → Collection tab → the store's row (its menu opens). */
    private fun chooseStoreForCollection(name: String) {
        main.findViewById<View>(R.id.btn_open_map).performClick()
        idleFor(1500)
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        idleFor(1500)
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::all)
        val page = main.supportFragmentManager.fragments.flatMap(::all)
            .first { it.javaClass.simpleName == "BranchCollectionFragment" && it.view != null }.requireView()
        lateinit var row: View
        assertTrue(idleUntil {
            val list = page.findViewById<RecyclerView>(R.id.recyclerView)
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.tv_name).text.toString() == name }?.also { row = it } != null
        })
        row.performClick()
        idleFor(1500)
    }

    /** A report sent on the library's silent-report path: built by its builder, dispatched, uploaded. */
    private fun sendReport(title: String) {
        val report = ServiceRegistry.reportBuilder.withReportType(ReportType.AUTOMATIC).build()
        ServiceRegistry.sendUseCase.sendReport(report, ShakeReportInput(null, emptyList(), title, "", emptyList()))
    }

    @Test
    fun appAuthenticatesRegistersSignsInJaneAndItsMetadataReachesAReport() {
        prefs.userNameRemember = "jane@example.com"
        prefs.passwordRemember = "secret123"
        openMain("evnelia-secret-2024")
        assertTrue(shown(R.id.main_logged_in))

        // J20: token, app registration, then the service's branding stored
        assertTrue(idleUntil { ShakeStore.isAuthenticated() && ShakeStore.isRegistered() && !ShakeStore.isArchived() })
        assertTrue(idleUntil { ServiceRegistry.settingsStore.execute(null)?.slogan == "Evnelia support: tell us what went wrong" })

        // J18: the signed-in customer is the app user, with the metadata the app gives
        assertTrue(idleUntil { service.users().any { it.get("end_user_id").asString == "501" && it.getAsJsonObject("metadata_").get("email")?.asString == "jane@example.com" } })
        val jane = service.users().single { it.get("end_user_id").asString == "501" }.getAsJsonObject("metadata_")
        assertEquals(mapOf("first_name" to "Jane", "last_name" to "Doe", "email" to "jane@example.com", "end_user_id" to "501"),
            jane.keySet().associateWith { jane.get(it).asString })

        // J19: the store the customer chose is metadata of the reports sent from then on
        chooseStoreForCollection("Evnelia Kitchen Shoreditch")
        sendReport("Menu prices look wrong")
        assertTrue(idleUntil { service.reports().size == 1 })
        val sent = service.reports()[0].getAsJsonObject("report")
        assertEquals("Menu prices look wrong", sent.get("title").asString)
        assertEquals("1002", sent.getAsJsonObject("metadata").get("branch_id").asString)
    }

    @Test
    fun wrongClientSecretSendsNothingAndTheAppGoesOn() {
        prefs.userNameRemember = "jane@example.com"
        prefs.passwordRemember = "secret123"
        openMain("not-the-secret")
        // the app's main screen, its customer signed in
        assertTrue(shown(R.id.main_logged_in))
        assertEquals("jane@example.com", main.findViewById<TextView>(R.id.tv_mail).text.toString())

        sendReport("Never arrives")
        idleFor(5000)
        assertFalse(ShakeStore.isAuthenticated())
        assertFalse(ShakeStore.isRegistered())
        assertEquals(listOf("sam@example.com"), service.users().map { it.getAsJsonObject("metadata_").get("email").asString })
        assertTrue(service.reports().isEmpty())
    }

    @Test
    fun crashInTheLibraryIsArchivedWithItsLogAndOneInTheAppIsNot() {
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(null) // the library's handler alone, as in a fresh process
        try {
            openMain("evnelia-secret-2024")
            val handler = Thread.getDefaultUncaughtExceptionHandler()!!
            val crashes = File(main.filesDir, "crashes")
            fun crash(inClass: String, cause: Throwable? = null) = RuntimeException("boom", cause).apply { stackTrace = arrayOf(StackTraceElement(inClass, "run", "X.kt", 1)) }

            handler.uncaughtException(Thread.currentThread(), crash("com.evnelia.ui.main.MainActivity"))
            assertTrue(crashes.listFiles().isNullOrEmpty())
            handler.uncaughtException(Thread.currentThread(), crash("com.evnelia.App", crash("com.syvinor.shake.internal.TicketMapper3")))
            val zip = crashes.listFiles()!!.single()
            assertTrue(zip.name, zip.name.matches(Regex("Android-Crash-com\\.ev-.+-SDK-15\\.2\\.0\\.zip")))
            ZipFile(zip).use { z -> assertEquals(setOf("info.txt", "logs.txt"), z.entries().asSequence().map { it.name }.toSet()) }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    private companion object {
        const val BASE_URL = "shake.api.base.url"
    }
}
