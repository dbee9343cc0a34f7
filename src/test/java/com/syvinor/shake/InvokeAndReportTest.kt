package com.syvinor.shake

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.evnelia.findAll
import com.evnelia.idleFor
import com.evnelia.idleUntil
import com.evnelia.online
import com.evnelia.remoteConfig
import com.evnelia.restoreRemoteConfig
import com.evnelia.shakeService
import com.evnelia.standIn
import com.evnelia.ui.main.MainActivity
import com.evnelia.ui.splash.SplashActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syvinor.shake.internal.LogFiles
import com.syvinor.shake.internal.ServiceRegistry
import com.syvinor.shake.internal.ShakeStore
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog
import com.syvinor.shake.ui.ShakeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
import org.robolectric.android.controller.ActivityController
import stubs.api.ApiStandIn
import stubs.shake.ShakeStandIn

/**
 * Reporting a bug by invoking the library on the app's main screen, the library started by the
 * app itself (Remote Config key "syvinor", as in StartFromAppTest, against the bug-report service's
 * stand-in on the port of system property shake.api.base.url): a long press on the floating button
 * and a fling from the right edge each open the new-ticket screen, and the button follows the user
 * to the next screen; a sent ticket is announced and the next report starts from a new form. A
 * shake and the report it sends: StartFromAppTest.
 */
@RunWith(RobolectricTestRunner::class)
class InvokeAndReportTest {
    private lateinit var app: Application
    private lateinit var service: ShakeStandIn
    private lateinit var api: ApiStandIn
    /**
     * Read when the test instance is built, before start() changes it, so stop() can put the
     * earlier value back, including null.
     */
    private val configBefore: String? = System.getProperty(FirebaseRemoteConfig.SOURCE_PROPERTY)

    @Before
    fun start() {
        service = shakeService()
        api = standIn("restaurant")
        app = RuntimeEnvironment.getApplication()
        // The app reads this key to start the library with these client credentials.
        remoteConfig("""{"syvinor": {"client_id": "evnelia-android", "client_secret": "evnelia-secret-2024"}}""")
    }

    @After
    fun stop() {
        // Cleared so view models held in the registry do not carry a form or state into the next
        // test.
        ServiceRegistry.viewModelStore.clear()
        service.stop()
        api.stop()
        restoreRemoteConfig(configBefore)
    }

    @Test
    fun floatingButtonAndRightEdgeFlingOpenTheNewTicketScreen() {
        val hostController = openMain()
        val host = hostController.get()

        // A long press on the button files a report (a tap starts a screen recording).
        assertTrue(idleUntil { host.findViewById<View>(R.id.shake_sdk_bubble)?.isShown == true })
        val bubble = host.findViewById<View>(R.id.shake_sdk_bubble)
        // but a drag held longer than a long press only moves it
        val down = SystemClock.uptimeMillis()
        fun drag(action: Int, y: Float) =
            bubble.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 20f, y, 0))
        drag(MotionEvent.ACTION_DOWN, 20f)
        drag(MotionEvent.ACTION_MOVE, 120f)
        // The finger is held past the long-press timeout after moving 100 px. The press counts as
        // a drag, and no screen may start.
        idleFor(ViewConfiguration.getLongPressTimeout() + 1000L)
        drag(MotionEvent.ACTION_UP, 120f)
        idleFor(1000)
        assertNull(shadowOf(host).nextStartedActivity)
        bubble.performLongClick()
        opened(host).finish()
        // the library's screen logs its lifecycle to the library's log file
        assertTrue(LogFiles.getLogFile(app).readText().contains("ShakeActivity onResume called"))
        // The host comes back to the foreground, as it does after the ticket screen closes, before
        // the next gesture.
        hostController.pause().resume()

        // A fast horizontal fling that starts at the right edge.
        val edge = host.findViewById<View>(R.id.shake_sdk_edge_pan)
        // Screen width in pixels. The fling runs from width-10 to width-620, i.e. 610 px in 40 ms,
        // about 15,000 px/s.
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
        // The button left the old screen, not only appeared on the new one.
        assertNull(host.findViewById(R.id.shake_sdk_bubble))
    }

    @Test
    fun sentTicketIsAnnouncedAndTheNextInvocationStartsANewForm() {
        val hostController = openMain()
        val host = hostController.get()
        assertTrue(idleUntil { ShakeStore.isRegistered() && host.findViewById<View>(R.id.shake_sdk_bubble)?.isShown == true })
        fun describe(ticket: ShakeActivity) = ticket.findAll(TextInputLayout::class.java).single { it.hint == "Describe the problem" }.editText!!

        online()
        host.findViewById<View>(R.id.shake_sdk_bubble).performLongClick()
        val first = opened(host)
        // The host is paused while the ticket screen is in front and resumed only after sending,
        // so the dialog is checked on a resumed host.
        hostController.pause()
        describe(first).setText("Prices are wrong")
        first.findViewById<View>(R.id.shake_sdk_submit_button).performClick()
        assertTrue(idleUntil { service.reports().size == 1 })
        assertTrue(first.isFinishing)
        // back on the app's screen: the ticket was sent
        hostController.resume()
        assertTrue(ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(R.id.shake_sdk_dialog_title)?.text == "Ticket sent" })

        // the next report starts from a new form
        idleFor(2500)
        host.findViewById<View>(R.id.shake_sdk_bubble).performLongClick()
        val second = opened(host)
        assertEquals("", describe(second).text.toString())
        describe(second).setText("Basket total is wrong too")
        second.findViewById<View>(R.id.shake_sdk_submit_button).performClick()
        assertTrue(idleUntil { service.reports().size == 2 })
        // Exactly two reports are expected. The same tags but a different reported time show the
        // second report is a new one, not a resend.
        val (a, b) = service.reports().map { it.getAsJsonObject("report") }
        assertEquals("Basket total is wrong too", b.get("title").asString)
        assertEquals(a.get("tags"), b.get("tags"))
        assertNotEquals(a.get("issue_reported_time"), b.get("issue_reported_time"))
    }

    /** Launcher → the app's main screen. */
    private fun openMain(): ActivityController<MainActivity> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        var next: Intent? = null
        assertTrue(idleUntil { next = shadowOf(splash.get()).nextStartedActivity; next != null })
        // The launcher is paused before the main screen is built from its intent, matching a real
        // handover.
        splash.pause()
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().also { idleFor(1000) }
    }

    /** The new-ticket screen that the host asked for, started. */
    private fun opened(host: Activity): ShakeActivity {
        var next: Intent? = null
        // Each call takes the next started intent off the host, so a second call waits for a new
        // start.
        assertTrue(idleUntil { next = shadowOf(host).nextStartedActivity; next != null })
        assertEquals(ShakeActivity::class.java.name, next!!.component!!.className)
        // The value 1 is the screen these tests take as the new-ticket screen. The default -1
        // fails the check if the extra is missing.
        assertEquals(1, next!!.getIntExtra("shakeScreen", -1))
        val ticket = Robolectric.buildActivity(ShakeActivity::class.java, next).setup().get()
        // The form's fields appear after setup, so the test waits before handing the screen back.
        assertTrue(idleUntil { ticket.findAll(TextInputLayout::class.java).isNotEmpty() })
        assertNotNull(ticket.findViewById(R.id.shake_sdk_submit_button))
        return ticket
    }


    /** A plain screen. */
    class HostActivity : Activity() {
        /**
         * Holds nothing of the app, so a button found here was put there by the library.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this))
        }
    }
}
