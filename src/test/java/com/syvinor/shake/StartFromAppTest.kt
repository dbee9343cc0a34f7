package com.syvinor.shake

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import com.evnelia.R
import com.evnelia.data.local.AppPrefs
import com.evnelia.findAll
import com.evnelia.idleFor
import com.evnelia.idleUntil
import com.evnelia.launchMain
import com.evnelia.online
import com.evnelia.remoteConfig
import com.evnelia.restoreRemoteConfig
import com.evnelia.shakeService
import com.evnelia.standIn
import com.evnelia.ui.main.MainActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syvinor.shake.internal.ApiServices
import com.syvinor.shake.internal.ReportUploader
import com.syvinor.shake.internal.ServiceRegistry
import com.syvinor.shake.network.ShakeNetworkInterceptor
import android.graphics.BitmapFactory
import android.graphics.Color
import okhttp3.OkHttpClient
import okhttp3.Request
import com.syvinor.shake.internal.ShakeReportInput
import com.syvinor.shake.internal.ShakeStore
import com.syvinor.shake.report.ReportType
import com.syvinor.shake.ui.ShakeActivity
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import androidx.fragment.app.Fragment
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import stubs.api.ApiStandIn
import stubs.shake.ShakeStandIn
import java.io.File
import java.util.zip.ZipFile

/**
 * The bug-report library started by the app: the launcher with
 * Remote Config key "syvinor" set, MainActivity → RemoteConfigInterceptor.initShake →
 * ShakeHelper.init → Shake.start, against the company-API stand-in (restaurant.json) and the
 * bug-report service stand-in (evnelia.json) on the port of system property shake.api.base.url.
 */
@RunWith(RobolectricTestRunner::class)
class StartFromAppTest {
    private lateinit var api: ApiStandIn
    private lateinit var service: ShakeStandIn
    /**
     * Replaced by each openMain call; sheets() and the started-activity checks read from the
     * latest launch.
     */
    private lateinit var main: MainActivity
    private lateinit var mainController: ActivityController<MainActivity>
    /**
     * Added to the shadow SensorManager in setUp so the library has an accelerometer to listen to;
     * feed() sends its events.
     */
    private lateinit var accelerometer: Sensor
    /**
     * A getter, so each use builds a new AppPrefs over the application's current preferences.
     */
    private val prefs get() = AppPrefs(RuntimeEnvironment.getApplication())
    /**
     * Read when the test instance is built, before any remoteConfig call, so tearDown can put the
     * previous Remote Config source back.
     */
    private val configBefore: String? = System.getProperty(FirebaseRemoteConfig.SOURCE_PROPERTY)

    @Before
    fun setUp() {
        api = standIn("restaurant")
        service = shakeService()
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        // Added before any launch, so the sensor is there when the library registers for it at
        // start.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager).addSensor(accelerometer)
    }

    @After
    fun tearDown() {
        api.stop()
        service.stop()
        restoreRemoteConfig(configBefore)
    }

    /** Launcher → main screen, Remote Config carrying the library's client credentials. */
    private fun openMain(clientSecret: String) {
        // The library reads client_id and client_secret from this key; a wrong secret is how a
        // failed authentication is reproduced.
        remoteConfig("""{"syvinor": {"client_id": "evnelia-android", "client_secret": "$clientSecret"}}""")
        mainController = launchMain()
        main = mainController.get()
    }

    /** The library's bottom sheets on screen with the given title. */
    private fun sheets(title: Int) = ShadowDialog.getShownDialogs().filter {
        // Dialogs dismissed earlier stay in getShownDialogs, so isShowing drops them; a sheet with
        // no title view yields null and never matches.
        it.isShowing && it.findViewById<TextView>(R.id.shake_sdk_dialog_title)?.text == main.getString(title)
    }

    /**
     * Nanoseconds, kept across feed calls so timestamps only rise even when several batches are
     * sent in one test.
     */
    private var sensorTime = 1_000_000_000L

    /** Accelerometer samples 20 ms apart. */
    private fun feed(samples: List<FloatArray>) {
        val sensors = shadowOf(main.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        samples.forEach {
            // 20,000,000 ns is 20 ms, so 25 samples span 500 ms and 30 samples 600 ms.
            sensorTime += 20_000_000L
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setTimestamp(sensorTime).setValues(it).build())
        }
    }

    /** The new-ticket screen that the main screen asked for, started. */
    private fun openedTicket(): ShakeActivity {
        var next: Intent? = null
        // nextStartedActivity consumes the intent, so the first one started after the shake or
        // button must be the ticket screen.
        assertTrue(idleUntil { next = shadowOf(main).nextStartedActivity; next != null })
        assertEquals(ShakeActivity::class.java.name, next!!.component!!.className)
        // Screen 1 is the new-ticket screen; the intent only records the request, so Robolectric
        // must build the activity itself.
        assertEquals(1, next!!.getIntExtra("shakeScreen", -1))
        val ticket = Robolectric.buildActivity(ShakeActivity::class.java, next).setup().get()
        // The form fills in asynchronously; waiting for this hint ensures the description field
        // exists before a test types into it.
        assertTrue(idleUntil { ticket.findAll(TextInputLayout::class.java).any { it.hint == "Describe the problem" } })
        return ticket
    }


    private fun shown(id: Int) = main.findViewById<View>(id).visibility == View.VISIBLE

    /** Restaurant home → store search → Collection tab → the store's row (its menu opens). */
    private fun chooseStoreForCollection(name: String) {
        main.findViewById<View>(R.id.btn_open_map).performClick()
        // Gives the store search screen time to load before its tabs are used.
        idleFor(1500)
        // Tab 1 is the Collection tab, whose list holds the stores.
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        idleFor(1500)
        // Fragments can be nested in child managers, so the tree is flattened recursively; view !=
        // null skips instances whose view is not created.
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
        // No screen is involved: the report goes straight to the send use case with only the title
        // filled in.
        ServiceRegistry.sendUseCase.sendReport(report, ShakeReportInput(null, emptyList(), title, "", emptyList()))
    }

    @Test
    fun appAuthenticatesRegistersSignsInJaneAndHerShakeSendsAReportWithTheStore() {
        // A remembered login makes the app sign the customer in on start, which is what registers
        // her as the library's app user.
        prefs.userNameRemember = "jane@example.com"
        prefs.passwordRemember = "secret123"
        openMain("evnelia-secret-2024")
        assertTrue(shown(R.id.main_logged_in))

        // token, app registration, then the service's branding stored
        assertTrue(idleUntil { ShakeStore.isAuthenticated() && ShakeStore.isRegistered() && !ShakeStore.isArchived() })
        assertTrue(idleUntil { ServiceRegistry.getBrandingUseCase.execute(null)?.slogan == "Evnelia support: tell us what went wrong" })

        // the signed-in customer is the app user, with the metadata the app gives
        assertTrue(idleUntil { service.users().any { it.get("end_user_id").asString == "501" && it.getAsJsonObject("metadata_").get("email")?.asString == "jane@example.com" } })
        val jane = service.users().single { it.get("end_user_id").asString == "501" }.getAsJsonObject("metadata_")
        // The metadata must hold exactly these four keys; an extra or missing key fails the map
        // comparison.
        assertEquals(mapOf("first_name" to "Jane", "last_name" to "Doe", "email" to "jane@example.com", "end_user_id" to "501"),
            jane.keySet().associateWith { jane.get(it).asString })

        // a shake opens the new-ticket screen; the report goes out as Jane's, with the
        // store the customer chose as its metadata
        chooseStoreForCollection("Evnelia Kitchen Shoreditch")
        // Magnitude about √(0²+1²+9.8²) ≈ 9.85 m/s², close to gravity, so 600 ms of it must not
        // count as a shake.
        feed(List(30) { floatArrayOf(0f, 1f, 9.8f) }) // gentle movement is no shake
        idleFor(1000)
        // peek leaves the queue as it is, so openedTicket still sees the intent if a shake was
        // wrongly detected.
        assertTrue(shadowOf(main).peekNextStartedActivity() == null)
        // half a second of hard shaking (about 30 m/s², one sample at rest)
        feed(listOf(floatArrayOf(0f, 0f, 9.8f)) + List(25) { floatArrayOf(if (it % 2 == 0) 28f else -28f, 6f, 9.8f) })
        val ticket = openedTicket()
        ticket.findAll(TextInputLayout::class.java).single { it.hint == "Describe the problem" }.editText!!.setText("Menu prices look wrong")
        ticket.findViewById<View>(R.id.shake_sdk_submit_button).performClick()
        assertTrue(idleUntil { service.reports().size == 1 })
        val sent = service.reports()[0].getAsJsonObject("report")
        assertEquals("Menu prices look wrong", sent.get("title").asString)
        // The store chosen before the shake comes back as the report's branch_id metadata.
        assertEquals("1002", sent.getAsJsonObject("metadata").get("branch_id").asString)
        // The report is tied to the service-side id of the user whose end_user_id is 501, not to
        // the app's own id.
        assertEquals(service.users().single { it.get("end_user_id").asString == "501" }.get("id").asString, sent.get("app_user_id").asString)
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
        // Time for any retry to happen, so the empty checks below cannot pass merely because
        // nothing had run yet.
        idleFor(5000)
        assertFalse(ShakeStore.isAuthenticated())
        assertFalse(ShakeStore.isRegistered())
        // The service keeps only the user it started with: no registration and no app user came
        // from this run.
        assertEquals(listOf("sam@example.com"), service.users().map { it.getAsJsonObject("metadata_").get("email").asString })
        assertTrue(service.reports().isEmpty())
    }

    @Test
    fun crashInTheLibraryIsArchivedWithItsLogAndOneInTheAppIsNot() {
        val before = Thread.getDefaultUncaughtExceptionHandler()
        // With no handler already set, the library's handler has nothing to pass crashes on to;
        // finally restores the runner's handler.
        Thread.setDefaultUncaughtExceptionHandler(null) // the library's handler alone, as in a fresh process
        try {
            openMain("evnelia-secret-2024")
            val handler = Thread.getDefaultUncaughtExceptionHandler()!!
            val crashes = File(main.filesDir, "crashes")
            // A RuntimeException with one stack frame in the given class; the optional cause lets
            // a library frame sit only in the cause chain.
            fun crash(inClass: String, cause: Throwable? = null) = RuntimeException("boom", cause).apply { stackTrace = arrayOf(StackTraceElement(inClass, "run", "X.kt", 1)) }

            handler.uncaughtException(Thread.currentThread(), crash("com.evnelia.ui.main.MainActivity"))
            // A crash whose frames all lie in the app leaves no crash archive.
            assertTrue(crashes.listFiles().isNullOrEmpty())
            // The outer frame is the app's, the cause's frame the library's; that alone must
            // produce one archive.
            handler.uncaughtException(Thread.currentThread(), crash("com.evnelia.App", crash("com.syvinor.shake.internal.TicketDataMapper")))
            val zip = crashes.listFiles()!!.single()
            assertTrue(zip.name, zip.name.matches(Regex("Android-Crash-com\\.ev-.+-SDK-15\\.2\\.0\\.zip")))
            // The archive holds exactly these two entries, no more.
            ZipFile(zip).use { z -> assertEquals(setOf("info.txt", "logs.txt"), z.entries().asSequence().map { it.name }.toSet()) }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    @Test
    fun crashInTheAppIsKeptAndTheNextStartAsksAboutItAndSendsIt() {
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(null)
        try {
            openMain("evnelia-secret-2024")
            assertTrue(idleUntil { ShakeStore.isRegistered() })
            val crash = IllegalStateException("Basket total went negative")
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
            // An app crash is kept on disk as a serialized report for the next start, not sent at
            // once.
            val saved = File(main.getDir("crash", Context.MODE_PRIVATE), "report.object")
            assertTrue(saved.exists())
            assertTrue(service.reports().isEmpty())

            // the next start: the crash dialog; its second button sends the report as it is
            openMain("evnelia-secret-2024")
            // The second openMain acts as the next start, which finds the saved report and asks
            // about it.
            val dialog = sheets(R.string.shake_sdk_dialog_crash_title).single()
            assertEquals(main.getString(R.string.shake_sdk_dialog_crash_button), dialog.findViewById<TextView>(R.id.shake_sdk_dialog_button).text)
            dialog.findViewById<View>(R.id.shake_sdk_dialog_secondary_button).performClick()
            assertTrue(idleUntil { service.reports().size == 1 })
            val sent = service.reports()[0]
            assertEquals("crash", sent.get("kind").asString)
            assertEquals("fatal", sent.getAsJsonObject("report").get("report_type").asString)
            assertTrue(sent.getAsJsonObject("report").get("stack_trace").asString.contains("Basket total went negative"))
            assertFalse(dialog.isShowing)
            // Sending removes the saved report, which is why the next start shows no crash sheet.
            assertFalse(saved.exists())

            // sent once: a later start asks nothing
            openMain("evnelia-secret-2024")
            assertTrue(sheets(R.string.shake_sdk_dialog_crash_title).isEmpty())
            // Idle time to show the first report is not sent a second time.
            idleFor(2000)
            assertEquals(1, service.reports().size)

            // another crash; on the next start its first button opens the new-ticket screen, whose
            // description goes out with the crash report
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("Checkout lost the basket"))
            // The crash thrown above was saved, so this start shows the sheet again; its primary
            // button leads to the ticket screen.
            openMain("evnelia-secret-2024")
            sheets(R.string.shake_sdk_dialog_crash_title).single().findViewById<View>(R.id.shake_sdk_dialog_button).performClick()
            val ticket = openedTicket()
            ticket.findAll(TextInputLayout::class.java).single { it.hint == "Describe the problem" }.editText!!.setText("It crashed when I paid")
            ticket.findViewById<View>(R.id.shake_sdk_submit_button).performClick()
            assertTrue(idleUntil { service.reports().size == 2 })
            val described = service.reports()[1].getAsJsonObject("report")
            assertEquals("It crashed when I paid", described.get("title").asString)
            // The user's description becomes the title while the stored crash supplies the stack
            // trace.
            assertTrue(described.get("stack_trace").asString.contains("Checkout lost the basket"))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    @Test
    fun appsOwnCallsSendASilentReportAndANonFatalWithItsPrivacyKept() {
        openMain("evnelia-secret-2024")
        assertTrue(idleUntil { ShakeStore.isRegistered() })
        // a view the app keeps private, and a filter that drops its payment requests from the log
        val secret = main.findViewById<View>(R.id.nav_host_fragment)
        assertTrue(secret.isShown)
        Shake.addPrivateViews(secret)
        // Returning null drops a request from the log; every other request passes unchanged.
        Shake.setNetworkRequestsFilter { if (it.url.contains("/payments")) null else it }
        val client = OkHttpClient.Builder().addInterceptor(ShakeNetworkInterceptor()).build()
        listOf("api/1.0/payments", "api/1.0/white_labeling").forEach { client.newCall(Request.Builder().url(ApiServices.baseUrl + it).build()).execute().close() }
        assertTrue(idleUntil { ServiceRegistry.networkRequestHandler.requests.isNotEmpty() })

        // a silent report goes out with its screenshot and history, no screen of the library opened
        online()
        // showReportSentMessage makes the library show its ticket-sent sheet, checked below,
        // without opening its own screen.
        Shake.submitReport("Checkout total looks off", null, null, ShakeReportConfiguration().apply { showReportSentMessage = true })
        assertTrue(idleUntil { service.reports().size == 1 })
        // Drains every started activity; none may be the library's ticket screen.
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.none { it.component?.className == ShakeActivity::class.java.name })
        assertTrue(idleUntil { sheets(R.string.shake_sdk_dialog_ticket_sent_title).isNotEmpty() })
        val silent = service.reports()[0]
        assertEquals("automatic", silent.getAsJsonObject("report").get("report_type").asString)
        assertEquals("Checkout total looks off", silent.getAsJsonObject("report").get("title").asString)
        val logged = silent.getAsJsonObject("report").getAsJsonObject("activity_history").getAsJsonArray("network_requests").map { it.asJsonObject.get("url").asString }
        assertTrue(logged.toString(), logged.any { it.endsWith("/white_labeling") } && logged.none { it.contains("/payments") })
        // The report lists its attachments; the one whose name starts with screenshot is decoded
        // from its path.
        val shot = BitmapFactory.decodeFile(silent.getAsJsonArray("files").map { it.asJsonObject }.single { it.get("name").asString.startsWith("screenshot") }.get("path").asString)
        val at = IntArray(2).also { secret.getLocationOnScreen(it) }
        // Samples the centre of the private view, assuming the screenshot's pixels line up with
        // screen coordinates.
        val masked = shot.getPixel(at[0] + secret.width / 2, at[1] + secret.height / 2)
        // Red, green and blue must each lie in 0x98..0xA4, a grey fill in place of the view's own
        // drawing.
        assertTrue(Integer.toHexString(masked), listOf(Color.red(masked), Color.green(masked), Color.blue(masked)).all { it in 0x98..0xA4 })

        // a non-fatal error, kept for the next start's sync, arrives with its stack trace and thread
        Shake.reportNonFatal(IllegalStateException("Voucher made the total negative"), "jane@example.com")
        // Non-fatals are stored locally; this uploader reads the same store, so the test can wait
        // for the entry and sync it at once.
        val uploader = ReportUploader(main.application)
        assertTrue(idleUntil { uploader.listReports().any { it.reportType == ReportType.NON_FATAL.value } })
        uploader.syncReports()
        assertTrue(idleUntil { service.reports().size == 2 })
        val nonFatal = service.reports()[1].getAsJsonObject("report")
        assertEquals("non_fatal", nonFatal.get("report_type").asString)
        assertTrue(nonFatal.get("stack_trace").asString.contains("IllegalStateException: Voucher made the total negative"))
        // The first thread entry is the calling thread, marked as the one blamed.
        val blamed = nonFatal.getAsJsonArray("threads")[0].asJsonObject
        assertEquals(Thread.currentThread().name, blamed.get("name").asString)
        assertTrue(blamed.get("blamed").asBoolean)
    }

    @Test
    fun introPromptNamesTheAppsInvocationMethodsOnce() {
        openMain("evnelia-secret-2024")
        assertTrue(idleUntil { ShakeStore.isRegistered() })
        // A pause and resume after registration is what brings up the intro sheet.
        mainController.pause().resume()
        val intro = sheets(R.string.shake_sdk_dialog_intro_title).single()
        assertEquals("When something goes wrong, shake your phone, tap the report button or swipe in from the right edge to tell us about it.",
            intro.findViewById<TextView>(R.id.shake_sdk_dialog_message).text.toString())
        intro.findViewById<View>(R.id.shake_sdk_dialog_button).performClick()
        assertFalse(intro.isShowing)

        // Neither another resume nor a new start may show the intro once it has been dismissed.
        mainController.pause().resume()
        openMain("evnelia-secret-2024")
        assertTrue(sheets(R.string.shake_sdk_dialog_intro_title).isEmpty())
    }
}
