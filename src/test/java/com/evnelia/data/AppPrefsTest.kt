/*
 * Checks that AppPrefs keeps what it is given where a new instance, built on the same application
 * context, reads it back. It also checks that storing null clears a value.
 */
package com.evnelia.data

import com.evnelia.data.local.AppPrefs
import com.evnelia.models.Customer
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppPrefsTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun storedStateComesBackInANewInstance() {
        val prefs = AppPrefs(context)
        // A fresh store has an empty language and no remembered login.
        assertEquals("", prefs.languageCountry)
        assertFalse(prefs.isRemember)

        prefs.customer = Customer().apply { id = 7; email = "ann@example.com"; firstName = "Ann" }
        prefs.latLngSave = LatLng(51.5, -0.12)
        prefs.login = true
        prefs.userNameRemember = "ann@example.com"
        prefs.passwordRemember = "secret"
        prefs.setLanguageCountry("de_DE")

        val again = AppPrefs(context)
        assertEquals(7, again.customer!!.id)
        assertEquals("Ann", again.getCustomer().firstName)
        assertEquals(LatLng(51.5, -0.12), again.getLatLngSave())
        assertTrue(again.isLogin)
        // Remember is true once both a username and a password are stored.
        assertTrue(again.isRemember)
        assertEquals("de_DE", again.getLanguageCountry())

        again.customer = null
        again.passwordRemember = null
        assertNull(AppPrefs(context).customer)
        // Nulling the password alone is enough to make isRemember false.
        assertFalse(AppPrefs(context).isRemember)
    }
}
