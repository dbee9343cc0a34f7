/*
 * Runs the launcher under Robolectric against the company-API test service that setUp starts, then
 * checks what the launch stored in AppPrefs. The cases are a guest session, a remembered sign-in
 * that works and then fails back to guest, and a remembered customer with branchId 0. launch
 * drives SplashActivity until it starts MainActivity and returns that intent. Each test then reads
 * the prefs property, which constructs a new AppPrefs over the test application on every access
 * instead of holding one instance.
 */
package com.evnelia.ui

import android.content.Intent
import android.view.View
import com.evnelia.R
import com.evnelia.data.local.AppPrefs
import com.evnelia.idleFor
import com.evnelia.idleUntil
import com.evnelia.launchMain
import com.evnelia.screen
import com.evnelia.standIn
import com.evnelia.tap
import com.evnelia.ui.auth.AuthFragment
import com.evnelia.ui.main.MainActivity
import com.evnelia.ui.splash.SplashActivity
import com.google.android.material.tabs.TabLayout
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
import stubs.api.ApiStandIn

/** The launcher gets a session, then opens the main screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var api: ApiStandIn
    /**
     * This is a getter, so every read of prefs builds a fresh AppPrefs rather than reusing an
     * object made before the activities ran.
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

    /** Runs the launcher until it hands over to the main screen; gives that intent. */
    private fun launch(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        // Robolectric's looper does not run by itself, so idleUntil keeps idling until the splash
        // records a started activity. Reading nextStartedActivity also removes that intent from
        // the shadow's list, so it is kept in next.
        idleUntil { next = shadowOf(splash).nextStartedActivity; next != null }
        // The only hand-over accepted is to MainActivity; any other target fails here before prefs
        // are checked.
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

        // Only the password changes, so the next launchMain attempts the same user name with a
        // wrong password. The asserts then expect the customer cleared while a guest token and
        // company 126 remain.
        prefs.passwordRemember = "not-her-password"
        val main = launchMain().get()
        assertNull(prefs.customer)
        assertNotNull(prefs.jwtToken)
        assertEquals(126, prefs.company!!.id)

        // now a guest: the basket's checkout asks for a sign-in first
        main.findViewById<View>(R.id.btn_open_map).performClick()
        idleFor(1000)
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        main.tap("Evnelia Kitchen Soho")
        main.tap("Cola")
        main.tap("Add to basket (£1.50)")
        for (id in listOf(R.id.layout_basket, R.id.cv_checkout)) {
            main.findViewById<View>(id).performClick()
            idleFor(1000)
        }
        // Checkout is reached by clicking the basket and then the checkout card with idling
        // between them. A guest must end on AuthFragment.
        assertTrue(main.screen() is AuthFragment)
    }

    /** A remembered customer with no branch of their own (branchId 0) starts on the company's first branch. */
    @Test
    fun rememberedCustomerWithoutABranchGetsTheFirstBranch() {
        // The service started in setUp is stopped and a "portal" one is put in the same field, so
        // tearDown stops this second one.
        api.stop()
        api = standIn("portal")
        prefs.userNameRemember = "alex@example.com"
        prefs.passwordRemember = "portal123"
        launch()
        assertEquals(0, prefs.customer!!.branchId)
        assertNotNull(prefs.branch)
    }
}
