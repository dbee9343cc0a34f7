package com.syvinor.shake

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelStore
import com.evnelia.idleFor
import com.evnelia.idleUntil
import com.evnelia.standIn
import com.evnelia.ui.main.MainActivity
import com.evnelia.ui.splash.SplashActivity
import com.google.android.material.textfield.TextInputLayout
import com.syvinor.shake.internal.*
import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo
import com.syvinor.shake.internal.shake.notification.NotificationEventManager
import com.syvinor.shake.internal.shake.notification.NotificationEventMapper
import com.syvinor.shake.ui.ShakeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSensor
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.SensorEventBuilder
import okhttp3.HttpUrl.Companion.toHttpUrl
import stubs.api.ApiStandIn
import stubs.shake.ShakeStandIn
import java.nio.file.Paths
import java.util.concurrent.Executors

/**
 * J1, reporting a bug by invoking the library on the app's main screen: a shake of the device (the
 * accelerometer fed through Robolectric's sensor shadows), a long press on the floating button and
 * a fling from the right edge each open the new-ticket screen; the typed description is sent, with
 * the report's metadata, to the bug-report service's stand-in (on the port of system property
 * shake.api.base.url). The library is put together by hand as Shake.start does it, with
 * InvocationStarter.start (Shake.start does not call it yet); the app starts without its Remote
 * Config key, so it does not start the library itself.
 */
@RunWith(RobolectricTestRunner::class)
class InvokeAndReportTest {
    private lateinit var app: Application
    private lateinit var service: ShakeStandIn
    private lateinit var api: ApiStandIn
    private lateinit var accelerometer: Sensor

    @Before
    fun start() {
        // one address for the JVM: ApiServices reads it once
        if (System.getProperty("shake.api.base.url") == null) System.setProperty("shake.api.base.url", "http://127.0.0.1:$PORT/")
        service = ShakeStandIn.start(ApiServices.baseUrl.toHttpUrl().port, Paths.get("stubs/shake/data/evnelia.json"))
        api = standIn("restaurant")
        app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager).addSensor(accelerometer)

        ShakeStore.setApplication(app)
        ShakeStore.setShakeInfo(ShakeInfo("Native", "15.2.0"))
        ShakeStore.setClientId("evnelia-android")
        ShakeStore.setClientSecret("evnelia-secret-2024")
        ShakeStore.setArchived(false)
        ShakeStore.setRegistered(false)
        ShakeStore.setInitialized(true)
        ShakeStore.getConfiguration().apply {
            // as com.evnelia.utils.ShakeHelper.init sets them
            setInvokeShakeOnShakeDeviceEvent(true)
            setShowFloatingReportButton(true)
            setInvokeShakeOnRightEdgePan(true)
        }
        val flags = FeatureFlagProvider().also { ServiceRegistry.featureFlagProvider = it }
        val db = ShakeDatabaseHelper(app, FlagHolder())
        val api = ApiServices.shakeApi
        val auth = AuthRepository2(ApiServices.authApi, api, AppRegisteredPreference(app), ArchivedPreference(app))
        val branding = BrandingRepositoryImpl(api, db, BrandingMapper())
        ServiceRegistry.authenticateAppUseCase = AuthenticateAppUseCase(auth, RegisterAppUseCase(auth, SyncBrandingUseCase(branding)))
        val tickets = SupportRepositoryImpl(db, api, TicketMapper3(RelativeTimeFormatter())).also { ServiceRegistry.ticketRepository = it }
        val users = UserRepositoryImpl(db, api, UserMapper())
        val redactor = SensitiveDataRedactor()
        val privacy = PrivacyManager()
        val executor = Executors.newSingleThreadExecutor()
        val network = NetworkRequestHandler(db, flags, privacy, NetworkBodySanitizer(), redactor)
        val touches = TouchTracker(db, flags, redactor)
        val notifications = NotificationEventManager(db, DefaultTimeProvider(), flags, privacy, executor, redactor, NotificationEventMapper(DefaultTimeProvider()))
        val history = ActivityHistoryBuilder(SystemEventTracker(flags, db, executor), touches, network, ActivityTracker(db, flags), LogTracker(db), ConsoleLogsManager(db), notifications, flags)
        val holder = ActivityHolder()
        ServiceRegistry.reportBuilder = ShakeReportBuilder(flags, ShakeStore.getShakeInfo(), DeviceInfo(app), DeviceMonitor(app, flags), history, holder, ReportAttachmentFilter(), users)
        ReportUploader.uploadState = UploadState()
        ServiceRegistry.sendUseCase = ShakeReportDispatcher(ReportMapper(), touches, ReportUploader(app))
        ServiceRegistry.shakeInvocationData = ShakeInvocationData()
        ServiceRegistry.viewModelStore = ViewModelStore()
        ServiceRegistry.hasUnreadTicketsUseCase = HasUnreadTicketsUseCase(tickets)
        ServiceRegistry.observeBrandingUseCase = ObserveBrandingUseCase(branding)
        ServiceRegistry.saveFeedbackTypeUseCase = FeedbackTypeUseCase(FeedbackTypeStore(app))
        ServiceRegistry.loadFeedbackTypeUseCase = GetFeedbackTypeIdUseCase(FeedbackTypeStore(app))
        ActivityTracker2(app, holder).registerCallbacks()

        InvocationStarter.start(app, holder, touches, privacy)
    }

    @After
    fun stop() {
        ServiceRegistry.viewModelStore.clear()
        service.stop()
        api.stop()
    }

    @Test
    fun shakeOpensTheNewTicketScreenAndSendsTheReport() {
        Shake.setMetadata("branch_id", "7")
        val host = openMain().get()

        // Gentle movement is no shake.
        feed(List(30) { floatArrayOf(0f, 1f, 9.8f) })
        idleFor(1000)
        assertTrue(shadowOf(host).peekNextStartedActivity() == null)
        // Half a second of hard shaking (about 30 m/s², one sample at rest).
        feed(listOf(floatArrayOf(0f, 0f, 9.8f)) + List(25) { floatArrayOf(if (it % 2 == 0) 28f else -28f, 6f, 9.8f) })

        val ticket = opened(host)
        val input = ticket.findAll(TextInputLayout::class.java).single { it.hint == "Describe the problem" }
        input.editText!!.setText("Basket total is wrong after removing an item")
        val send = ticket.findViewById<View>(R.id.shake_sdk_submit_button)
        assertTrue(send.isEnabled)
        send.performClick()

        assertTrue(idleUntil { service.reports().size == 1 })
        val sent = service.reports()[0].getAsJsonObject("report")
        assertEquals("Basket total is wrong after removing an item", sent.get("title").asString)
        assertEquals("7", sent.getAsJsonObject("metadata").get("branch_id").asString)
        assertTrue(ticket.isFinishing)
    }

    @Test
    fun floatingButtonAndRightEdgeFlingOpenTheNewTicketScreen() {
        val hostController = openMain()
        val host = hostController.get()

        // A long press on the button files a report (a tap starts a screen recording).
        assertTrue(idleUntil { host.findViewById<View>(R.id.shake_sdk_bubble)?.isShown == true })
        host.findViewById<View>(R.id.shake_sdk_bubble).performLongClick()
        opened(host).finish()
        hostController.pause().resume()

        // A fast horizontal fling that starts at the right edge.
        val edge = host.findViewById<View>(R.id.shake_sdk_edge_pan)
        val width = app.resources.displayMetrics.widthPixels.toFloat()
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, dt: Long, x: Float) =
            edge.dispatchTouchEvent(MotionEvent.obtain(start, start + dt, action, x, 200f, 0))
        touch(MotionEvent.ACTION_DOWN, 0, width - 10)
        touch(MotionEvent.ACTION_MOVE, 20, width - 300)
        touch(MotionEvent.ACTION_UP, 40, width - 620)
        opened(host).finish()

        // The button follows the user to the next screen.
        hostController.pause()
        val next = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        assertTrue(idleUntil { next.findViewById<View>(R.id.shake_sdk_bubble)?.isShown == true })
        assertNull(host.findViewById(R.id.shake_sdk_bubble))
    }

    /** Launcher → the app's main screen. */
    private fun openMain(): ActivityController<MainActivity> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        var next: Intent? = null
        assertTrue(idleUntil { next = shadowOf(splash.get()).nextStartedActivity; next != null })
        splash.pause()
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().also { idleFor(1000) }
    }

    /** Sends accelerometer samples 20 ms apart. */
    private fun feed(samples: List<FloatArray>) {
        val sensors = shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        samples.forEach {
            timestamp += 20_000_000L
            sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setTimestamp(timestamp).setValues(it).build()
            )
        }
    }

    /** The new-ticket screen that the host asked for, started. */
    private fun opened(host: Activity): ShakeActivity {
        var next: Intent? = null
        assertTrue(idleUntil { next = shadowOf(host).nextStartedActivity; next != null })
        assertEquals(ShakeActivity::class.java.name, next!!.component!!.className)
        assertEquals(1, next!!.getIntExtra("shakeScreen", -1))
        val ticket = Robolectric.buildActivity(ShakeActivity::class.java, next).setup().get()
        assertTrue(idleUntil { ticket.findAll(TextInputLayout::class.java).isNotEmpty() })
        assertNotNull(ticket.findViewById(R.id.shake_sdk_submit_button))
        return ticket
    }

    private fun <T : View> Activity.findAll(type: Class<T>): List<T> {
        fun walk(view: View): List<T> =
            (if (type.isInstance(view)) listOf(type.cast(view)!!) else emptyList()) +
                (if (view is ViewGroup) (0 until view.childCount).flatMap { walk(view.getChildAt(it)) } else emptyList())
        return walk(window.decorView)
    }

    /** A plain screen. */
    class HostActivity : Activity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this))
        }
    }

    private var timestamp = 1_000_000_000L

    private companion object {
        const val PORT = 18191
    }
}
