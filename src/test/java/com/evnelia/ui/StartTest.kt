package com.evnelia.ui

import android.content.Intent
import com.evnelia.ui.main.MainActivity
import com.evnelia.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.evnelia.idleUntil
import stubs.api.ApiStandIn
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var api: ApiStandIn

    @Before
    fun setUp() {
        api = ApiStandIn.start(18080, Paths.get("stubs/api/data/restaurant.json"))
    }

    @After
    fun tearDown() {
        api.stop()
    }

    @Test
    fun launcherOpensTheMainScreenAsGuest() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        idleUntil { next = shadowOf(splash).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
    }
}
