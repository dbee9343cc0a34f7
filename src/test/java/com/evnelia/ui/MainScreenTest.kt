package com.evnelia.ui

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.evnelia.R
import com.evnelia.data.local.AppPrefs
import com.evnelia.idleFor
import com.evnelia.idleUntil
import com.evnelia.launchMain
import com.evnelia.standIn
import com.evnelia.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.api.ApiStandIn

/** The main screen after the launcher: drawer rows, update prompt, test crash. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private lateinit var api: ApiStandIn
    /**
     * Builds a new AppPrefs on the application context at every read, writing to the stored prefs
     * that the next launch reads.
     */
    private val prefs get() = AppPrefs(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        api = standIn("restaurant")
    }

    @After
    fun tearDown() {
        api.stop()
    }

    /**
     * Checks only the view's own visibility, not whether its parents are shown.
     */
    private fun MainActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun drawerRowsFollowTheCustomerInPrefs() {
        val guest = launchMain().get()
        assertTrue(guest.shown(R.id.layout_logged_out))
        assertFalse(guest.shown(R.id.main_logged_in))

        // A remembered name and password set before the second launch switch the drawer to its
        // logged-in section.
        prefs.userNameRemember = "jane@example.com"
        prefs.passwordRemember = "secret123"
        val jane = launchMain().get()
        assertTrue(jane.shown(R.id.main_logged_in))
        assertFalse(jane.shown(R.id.layout_logged_out))
        assertEquals("jane@example.com", jane.findViewById<TextView>(R.id.tv_mail).text.toString())
    }

    @Test
    fun updatePromptFollowsTheVersionsTheServerHolds() {
        launchMain()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        api.releaseVersion("com.evnelia", "1.2.0", false)
        launchMain()
        val optional = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(optional.isShowing)
        // ifEmpty turns an empty label into null, so the optional prompt has to offer a labelled
        // negative button.
        assertNotNull(optional.getButton(AlertDialog.BUTTON_NEGATIVE).text.toString().ifEmpty { null })

        api.releaseVersion("com.evnelia", "2.0.0", true)
        // Reset so the next lookup can only return the dialog from the following launch.
        ShadowAlertDialog.reset()
        launchMain()
        val forced = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(forced.isShowing)
        assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
        assertFalse(shadowOf(forced).isCancelable)
    }

    @Test
    fun tenQuickTapsOnTheNameThrowTheTestCrash() {
        val name = launchMain().get().findViewById<TextView>(R.id.tv_name)
        // Nine taps pass quietly; runCatching captures the tenth tap's exception so its type and
        // message can be checked.
        repeat(9) { name.performClick() }
        val crash = runCatching { name.performClick() }.exceptionOrNull()
        assertTrue(crash is RuntimeException && crash.message!!.startsWith("Test Crash"))
    }
}
