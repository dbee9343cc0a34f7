package com.evnelia.ui

import android.app.AlertDialog
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.evnelia.R
import com.evnelia.data.local.AppPrefs
import com.evnelia.find
import com.evnelia.idleFor
import com.evnelia.idleUntil
import com.evnelia.launchMain
import com.evnelia.standIn
import com.evnelia.ui.address.AddressListFragment
import com.evnelia.tap
import com.evnelia.ui.auth.AuthFragment
import com.evnelia.ui.auth.SignInFragment
import com.evnelia.ui.auth.SignUpFragment
import com.evnelia.ui.change_language.DialogLanguage
import com.evnelia.ui.home.HomeFragment
import com.evnelia.ui.main.MainActivity
import com.evnelia.ui.user.ForgotPasswordFragment
import com.evnelia.utils.Util
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubs.api.ApiStandIn
import java.math.BigDecimal

/** Account jobs from the launcher through the drawer. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Assigned in setUp before each test, so it is never read uninitialised.
     */
    private lateinit var api: ApiStandIn
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A new AppPrefs over the application is built on each read, so each assertion reads what is
     * stored at that moment.
     */
    private val prefs get() = AppPrefs(app)

    @Before
    fun setUp() {
        api = standIn("restaurant")
    }

    @After
    fun tearDown() {
        api.stop()
    }

    private fun openMainAsJane(): MainActivity {
        // With remembered credentials in place, launching the activity signs in by itself, which
        // the assertLoggedIn check in the return line confirms.
        prefs.userNameRemember = "jane@example.com"
        prefs.passwordRemember = "secret123"
        return launchMain().get().also { assertTrue(it.loggedIn()) }
    }

    /**
     * Clicks a view in the activity, then idles for 500 ms so that navigation can settle.
     */
    private fun MainActivity.tap(id: Int) {
        findViewById<View>(id).performClick()
        idleFor(500)
    }

    /**
     * The primary navigation fragment of the NavHostFragment is the screen currently shown; the !!
     * fails when there is none.
     */
    private fun MainActivity.page(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /**
     * single() fails unless exactly one child of type T exists, so the current page must be the
     * AuthFragment with that tab loaded.
     */
    private inline fun <reified T : Fragment> MainActivity.tab(): T =
        (page() as AuthFragment).childFragmentManager.fragments.filterIsInstance<T>().single()

    private fun Fragment.type(id: Int, text: String) = requireView().findViewById<EditText>(id).setText(text)
    private fun Fragment.tap(id: Int) {
        requireView().findViewById<View>(id).performClick()
        idleFor(1500)
    }
    /**
     * Returns null when the field shows no error.
     */
    private fun Fragment.error(id: Int) = requireView().findViewById<TextInputLayout>(id).error?.toString()
    /**
     * Being signed in is read only from whether the main_logged_in view is visible.
     */
    private fun MainActivity.loggedIn() = findViewById<View>(R.id.main_logged_in).visibility == View.VISIBLE
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun text(id: Int) = app.getString(id)

    /**
     * Walks the view tree depth first and collects the text of every TextView, EditTexts included.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Opens the sign-in tab from the drawer, fills both fields and submits.
     */
    private fun MainActivity.signIn(email: String, password: String) {
        tap(R.id.nav_log_in)
        tab<SignInFragment>().apply {
            type(R.id.edt_email, email)
            type(R.id.edt_password, password)
            tap(R.id.btn_login)
        }
    }

    /** Sign up, sign out, a wrong password refused with the code's message, then the right one. */
    @Test
    fun signUpSignOutAndSignInAgain() {
        val main = launchMain().get()
        main.tap(R.id.nav_create_account)
        main.tab<SignUpFragment>().apply {
            type(R.id.edt_first_name, "Sam")
            type(R.id.edt_last_name, "Lee")
            type(R.id.edt_email, "sam@example.com")
            type(R.id.edt_phone, "7911123456")
            type(R.id.edt_password, "first1")
            tap(R.id.btn_submit)
        }
        // Sign-up finishes asynchronously, so the test waits until the signed-in view appears.
        assertTrue(idleUntil { main.loggedIn() })
        assertTrue(main.page() is HomeFragment)
        assertEquals("sam@example.com", main.findViewById<TextView>(R.id.tv_mail).text.toString())
        // The phone number was typed without a country code and is stored with +44 in front.
        assertEquals("+447911123456", prefs.customer!!.phone)
        // the welcome mail goes out in the customer's locale (language_COUNTRY)
        assertEquals("en_GB", Regex("\"locale\":\"([^\"]*)\"").find(api.registrationMails().single())!!.groupValues[1])

        main.tap(R.id.exit_app)
        assertFalse(main.loggedIn())
        assertNull(prefs.customer)
        // Signing out clears both the stored customer and the remembered password.
        assertNull(prefs.passwordRemember)

        main.signIn("sam@example.com", "wrong1")
        assertEquals(text(R.string.wrong_email_pass), toast())
        // a later network change does not try the sign-in again without a tap (no second message)
        val shown = ShadowToast.shownToastCount()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).networkCallbacks.toList().forEach { it.onAvailable(connectivity.activeNetwork!!) }
        idleFor(1500)
        assertEquals(shown, ShadowToast.shownToastCount())
        assertFalse(main.loggedIn())
        assertTrue(main.page() is AuthFragment)

        // The email typed before is still in the form, so only the password is typed again.
        main.tab<SignInFragment>().apply {
            type(R.id.edt_password, "first1")
            tap(R.id.btn_login)
        }
        assertTrue(main.loggedIn())
        assertTrue(main.page() is HomeFragment)
    }

    /** The form's three checks, a wrong current password, then a change that the next sign-in needs. */
    @Test
    fun changedPasswordIsTheOneThatSignsIn() {
        val main = openMainAsJane()
        main.tap(R.id.nav_update_password)
        val form = main.page()
        // Types all three fields and saves, reusing the same form fragment for each case.
        fun submit(current: String, new: String, again: String) = form.apply {
            type(R.id.edt_current_pass, current); type(R.id.edt_new_pass, new); type(R.id.edt_confirm_pass, again)
            tap(R.id.btn_save)
        }
        // The checks are hit one at a time: an empty current password, then a five-character new
        // password ("short") that is under the limit, then a confirmation that does not match.
        submit("", "newpass1", "newpass1")
        assertEquals(text(R.string.password_required), form.error(R.id.text_input_current_pass))
        submit("secret123", "short", "short")
        assertEquals(text(R.string.password_limitcharacters), form.error(R.id.text_input_new_pass))
        submit("secret123", "newpass1", "newpass2")
        assertEquals(text(R.string.newpassword_retypedpassword_invalid), form.error(R.id.text_input_confirm_pass))
        submit("not-mine", "newpass1", "newpass1")
        assertEquals(text(R.string.password_incorrect), toast())
        // the refused change is not remembered for the next start's sign-in
        assertEquals("secret123", prefs.passwordRemember)
        submit("secret123", "newpass1", "newpass1")
        assertEquals(text(R.string.updatepassword_submit_success), toast())

        main.tap(R.id.exit_app)
        // The old password is now refused, so the change really reached the server.
        main.signIn("jane@example.com", "secret123")
        assertEquals(text(R.string.wrong_email_pass), toast())
        main.tab<SignInFragment>().apply {
            type(R.id.edt_password, "newpass1")
            tap(R.id.btn_login)
        }
        assertTrue(main.loggedIn())
    }

    /** An unknown email gets the server's message; a known one gets a reset mail and goes back. */
    @Test
    fun forgottenPasswordSendsAResetMail() {
        val main = launchMain().get()
        main.signIn("nobody@example.com", "whatever")
        main.tab<SignInFragment>().tap(R.id.tv_forgot_pass)
        val forgot = main.page() as ForgotPasswordFragment
        // The email from the failed sign-in is carried over to the reset form.
        assertEquals("nobody@example.com", forgot.requireView().findViewById<EditText>(R.id.edt_email).text.toString())
        forgot.tap(R.id.btn_reset_password)
        assertEquals("No customer with this email", toast())

        forgot.type(R.id.edt_email, "jane@example.com")
        forgot.tap(R.id.btn_reset_password)
        // Checks whether this toast was shown at any point, not only the latest one.
        assertTrue(ShadowToast.showedToast(text(R.string.sent_to_email)))
        // After the reset mail is sent, the screen goes back to the auth page.
        assertTrue(idleUntil { main.page() is AuthFragment })
    }

    /** Profile and marketing choices are saved on the server, so the next start signs in with them. */
    @Test
    fun profileAndPreferencesAreSaved() {
        val main = openMainAsJane()
        main.tap(R.id.nav_user_profile)
        main.page().apply {
            type(R.id.edt_last_name, "Smith")
            type(R.id.edt_email, "jane.smith@example.com")
            type(R.id.edt_phone, "+447911123456")
            tap(R.id.btn_save)
        }
        assertEquals(text(R.string.myaccount_submit_success), toast())
        assertEquals("jane.smith@example.com", main.findViewById<TextView>(R.id.tv_mail).text.toString())

        main.page().tap(R.id.ic_back)
        main.tap(R.id.nav_marketing_preferences)
        // Turns on SMS promotions; the email choice is expected to be on already in the data.
        main.page().tap(R.id.sw_sms)

        // A second launch signs in again with the remembered credentials and reloads the customer
        // from the server, so these values come from what was saved there.
        val customer = launchMain().let { prefs.customer!! }
        assertEquals("Smith", customer.lastName)
        assertEquals("+447911123456", customer.phone)
        assertTrue(customer.promotionSms && customer.promotionEmail)
    }

    /** A wrong password is refused, the right one deletes the account, which then cannot sign in. */
    @Test
    fun deletedAccountCannotSignIn() {
        val main = openMainAsJane()
        main.tap(R.id.nav_delete_account)
        val form = main.page()
        // With an empty password the form shows its own error before any confirmation dialog.
        form.tap(R.id.btn_delete)
        assertEquals(text(R.string.password_required), form.error(R.id.text_input_password))

        fun deleteWith(password: String) {
            form.type(R.id.edt_password, password)
            form.tap(R.id.btn_delete)
            (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idleFor(1500)
        }
        deleteWith("not-mine")
        assertEquals(text(R.string.unable_delete_account), toast())
        assertTrue(main.loggedIn())

        deleteWith("secret123")
        assertEquals(text(R.string.deleted_account), toast())
        assertFalse(main.loggedIn())
        assertTrue(main.page() is HomeFragment)

        main.signIn("jane@example.com", "secret123")
        assertEquals(text(R.string.wrong_email_pass), toast())
        assertFalse(main.loggedIn())
    }

    /** An address added (postcode checked and geocoded by the company's settings) and then listed. */
    @Test
    fun addedAddressIsListed() {
        val main = openMainAsJane()
        main.tap(R.id.nav_delivery_addresses)
        val list = main.page()
        // A lambda, so the list's texts are read again each time it is called.
        val rows = { texts(list.requireView().findViewById(R.id.rv_address)) }
        assertTrue(rows().any { it.contains("10 Greek Street") })

        list.tap(R.id.btn_add_new_address)
        val form = main.page()
        form.type(R.id.edt_address_line1, "5 Broadwick Street")
        // "ZZ1 1ZZ" is refused with the length error, and nothing is saved.
        form.type(R.id.edt_post_code, "ZZ1 1ZZ")
        form.tap(R.id.btn_submit)
        assertEquals(text(R.string.postcode_invalid_length), form.error(R.id.text_input_post_code))

        form.type(R.id.edt_post_code, "w1f 8pu")
        form.tap(R.id.btn_submit)
        assertEquals(text(R.string.add_address_success), toast())
        // Waits until the form has closed and the list has more than two texts, meaning the new
        // address has appeared.
        assertTrue(idleUntil { main.page() !== form && rows().size > 2 })
        assertTrue(rows().joinToString().let { it.contains("5 Broadwick Street") && it.contains("10 Greek Street") })
        val added = prefs.selectedAddress!!
        // Typed as "w1f 8pu", the postcode is saved in upper case without the space.
        assertEquals("W1F8PU", added.getAddressFieldValue("postCode"))
        assertEquals("51.5131, -0.1365", added.getAddressFieldValue("coordinates"))
    }

    /** An address added through the map (the company geocodes new addresses there): the saved address leads back to the list. */
    @Test
    fun addressAddedThroughTheMapGoesBackToTheList() {
        // Clearing this workflow parameter makes adding an address start from the map search
        // screen.
        api.setWorkFlowParam("add_address_map_service", null)
        val main = openMainAsJane()
        main.tap(R.id.nav_delivery_addresses)
        main.page().tap(R.id.btn_add_new_address)
        main.page().apply {
            type(R.id.auto_complete_view, "5 Broadwick Street")
            // Find moves on from the map search to the address form that is checked below.
            tap(R.id.btn_find)
        }
        val form = main.page()
        form.type(R.id.edt_address_line1, "5 Broadwick Street")
        form.type(R.id.edt_post_code, "W1F 8PU")
        form.tap(R.id.btn_submit)
        assertEquals(text(R.string.add_address_success), toast())
        // Saving the address leads back to the address list.
        assertTrue(idleUntil { main.page() is AddressListFragment })
    }

    /** The chosen language is stored, the screen restarts, and prices are then written in it. */
    @Test
    fun chosenLanguageIsStoredAndRead() {
        val main = launchMain().get()
        // Opens the language dialog from the drawer and waits until its list shows both rows.
        fun MainActivity.dialogRows(): RecyclerView {
            tap(R.id.nav_change_language)
            val dialog = supportFragmentManager.findFragmentByTag("dialog_language") as DialogLanguage
            return dialog.viewBinding.rvLanguage.also { idleUntil { it.childCount == 2 } }
        }
        val rows = main.dialogRows()
        assertEquals(listOf("English", "français"), (0 until 2).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() })
        rows.getChildAt(1).findViewById<RadioButton>(R.id.radio).performClick()
        (rows.rootView.findViewById<View>(R.id.tv_yes)).performClick()
        idleFor(1000)
        // The chosen language is stored as "fr".
        assertEquals("fr", prefs.languageCountry)
        // the screen restarted: a new main activity in place of the old one
        assertTrue(main.isDestroyed)
        // The activity that restarted is the single MainActivity in the resumed stage.
        val restarted = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).filterIsInstance<MainActivity>().single()

        // the language's number format with the company's currency (country GB)
        val price = Util.convertStringCurrencyFormatter(app, BigDecimal("12.50"))
        // The French format writes a decimal comma with the pound sign; the price itself is the
        // failure message.
        assertTrue(price, price.startsWith("12,50") && price.contains("£"))
        val again = restarted.dialogRows()
        // The stored language is the one checked when the dialog is opened again.
        assertTrue(again.getChildAt(1).findViewById<RadioButton>(R.id.radio).isChecked)

        // a tap on a row beside its radio checks that row, and the other no longer
        again.getChildAt(0).performClick()
        idleFor(500)
        assertTrue(again.getChildAt(0).findViewById<RadioButton>(R.id.radio).isChecked)
        assertFalse(again.getChildAt(1).findViewById<RadioButton>(R.id.radio).isChecked)
    }
}
