package com.evnelia.ui

import android.content.Intent
import com.evnelia.data.local.AppPrefs
import com.evnelia.idleUntil
import com.evnelia.standIn
import com.evnelia.ui.main.MainActivity
import com.evnelia.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import stubs.api.ApiStandIn

/** J01: the launcher gets a session, then opens the main screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var api: ApiStandIn
    private val prefs get() = AppPrefs(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        api = standIn("restaurant")
    }

    @After
    fun tearDown() {
        api.stop()
    }

    /** Runs the launcher until it hands over to the main screen; gives that intent. */
    private fun launch(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        idleUntil { next = shadowOf(splash).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        return next!!
    }

    @Test
    fun guestGetsATokenTheCompanyAndABranch() {
        launch()
        assertNotNull(prefs.jwtToken)
        assertNull(prefs.customer)
        assertEquals(126, prefs.company!!.id)
        assertNotNull(prefs.branch)
    }

    @Test
    fun rememberedSignInComesBackAndAWrongOneFallsBackToGuest() {
        prefs.userNameRemember = "jane@example.com"
        prefs.passwordRemember = "secret123"
        launch()
        assertEquals(501, prefs.customer!!.id)
        assertTrue(prefs.isLogin)

        prefs.passwordRemember = "not-her-password"
        launch()
        assertNull(prefs.customer)
        assertNotNull(prefs.jwtToken)
        assertEquals(126, prefs.company!!.id)
    }
}
