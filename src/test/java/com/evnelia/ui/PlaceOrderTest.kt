package com.evnelia.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.CheckBox
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import android.widget.RadioButton
import android.widget.TextView
import com.evnelia.R
import com.evnelia.data.local.AppPrefs
import com.evnelia.find
import com.evnelia.findAll
import com.evnelia.idleFor
import com.evnelia.idleUntil
import com.evnelia.repos.OrdersRepository
import com.evnelia.result
import com.evnelia.launchMain
import com.evnelia.remoteConfig
import com.evnelia.restoreRemoteConfig
import com.evnelia.screen
import com.evnelia.standIn
import com.evnelia.tap
import com.evnelia.ui.checkout.CheckoutFragment
import com.evnelia.ui.main.MainActivity
import com.evnelia.ui.order_summary.OrderSummaryFragment
import com.evnelia.ui.orders.OrderHistoryFragment
import com.evnelia.ui.orders.confirmation.OrderConfirmationFragment
import com.evnelia.ui.payment_methods.checkout.CardBookCheckOutFragment
import com.evnelia.ui.payment_methods.checkout.PayByCheckOutFragment
import com.evnelia.ui.payment_methods.stripe.CardBookStripeFragment
import com.evnelia.ui.payment_methods.stripe.PayByStripeFragment
import com.checkout.android_sdk.PaymentForm
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonParser
import com.stripe.android.view.CardMultilineWidget
import org.junit.After
import org.koin.core.context.GlobalContext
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.api.ApiStandIn
import java.net.HttpURLConnection
import java.net.URL

/**
 * Placing the order and paying, from the launcher on restaurant.json: Jane signed in
 * (remembered login), a Regular Margherita (£8.50; £9.03 with Soho's two taxes) from the Soho store,
 * Collection at checkout, then the order summary. Card payments reach the SDK call, which cannot be
 * paid here.
 */
@RunWith(RobolectricTestRunner::class)
class PlaceOrderTest {
    private lateinit var api: ApiStandIn
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        api = standIn("restaurant")
    }

    @After
    fun tearDown() {
        api.stop()
    }

    /** Checks the radio button of the checkout row that shows [text]. */
    private fun pick(text: String) {
        assertTrue("\"$text\" is not shown", idleUntil { main.find(text) != null })
        var row: View = main.find(text)!!
        // Climbs from the matched text to the first ancestor that contains a RadioButton, since
        // the text itself is not the button.
        while (radio(row) == null) row = row.parent as View
        radio(row)!!.performClick()
        idleFor(1000)
    }

    /**
     * Searches depth-first and returns the first RadioButton in child order.
     */
    private fun radio(view: View): RadioButton? = when (view) {
        is RadioButton -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { radio(view.getChildAt(it)) }
        else -> null
    }

    private fun click(id: Int) {
        main.findViewById<View>(id).performClick()
        idleFor(1000)
    }

    /**
     * Collects visible, non-blank texts in layout order. Hidden subtrees are skipped whole, so a
     * test can compare a screen's exact text list.
     */
    private fun texts(view: View = main.window.decorView): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text.toString().ifBlank { null })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * From the launcher to the order summary of a Collection order (with the [toppings] picked) paid by [payment]
     * (null: the checkout shows no payment choice).
     */
    private fun openSummary(payment: String?, vararg toppings: String) {
        val prefs = AppPrefs(RuntimeEnvironment.getApplication())
        prefs.userNameRemember = "jane@example.com"
        prefs.passwordRemember = "secret123"
        main = launchMain().get()
        click(R.id.btn_open_map)
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        main.tap("Evnelia Kitchen Soho")
        main.tap("Margherita")
        main.tap("Regular")
        toppings.forEach { main.tap(it) }
        // part = true matches by prefix, because the button label also carries the price.
        main.tap("Add to basket (", part = true)
        click(R.id.layout_basket)
        click(R.id.cv_checkout)
        pick("COLLECTION")
        // null skips the payment pick, for when checkout shows no payment choice.
        payment?.let(::pick)
        click(R.id.btn_continue)
        assertTrue(idleUntil { main.screen() is OrderSummaryFragment })
    }

    private fun shown(id: Int) = main.findViewById<View>(id).isShown
    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()

    /**
     * The [button], its [label] and the [others] are whole on the screen, the label within the
     * button, which is big enough to tap and can be tapped.
     */
    private fun assertTappable(button: Int, label: Int, vararg others: Int) {
        val rects = (listOf(button, label) + others.toList()).map { id ->
            val view = main.findViewById<View>(id)
            val onScreen = Rect()
            assertTrue(view.isShown && view.getGlobalVisibleRect(onScreen))
            // A visible rect the size of the view means the view is not clipped by the screen or
            // by a parent.
            assertEquals(view.width to view.height, onScreen.width() to onScreen.height())
            onScreen
        }
        assertTrue(rects[0].contains(rects[1]))
        val view = main.findViewById<View>(button)
        // The 48 dp minimum touch height is converted to pixels: at density 2.0 it is 96 px.
        assertTrue(view.isClickable && view.isEnabled && view.height >= 48 * main.resources.displayMetrics.density)
    }

    /** The texts that the order history shows, opened from the drawer. */
    private fun history(): List<String> {
        click(R.id.nav_previous_orders)
        assertTrue(idleUntil { main.screen() is OrderHistoryFragment })
        idleFor(2000)
        return texts()
    }

    /**
     * A cash order's summary shows its total and a submit button on the screen; the order is
     * stored and confirmed, lists in the history, and a second submit of it is refused.
     */
    @Test
    fun cashOrderIsPlacedListedInTheHistoryAndRefusedASecondTime() {
        openSummary("Cash")
        // 5% of 8.50 is 0.425, shown as 0.43, and 8.50 + 0.43 + 0.10 = 9.03.
        assertEquals(listOf("Order summary", "Submit order", "1x", "Margherita", "- Regular", "£8.50",
            "Collection Time", "ASAP (AROUND 20 minutes)", "Payment", "Cash", "Subtotal", "£8.50",
            "Service charge (5%)", "£0.43", "Bag charge", "£0.10", "Total", "£9.03"), texts())
        // the total and the labelled submit button are whole on the screen, the button big enough to tap
        assertTappable(R.id.btn_submit_order, R.id.tv_submit_btn, R.id.tv_total_price)
        click(R.id.btn_submit_order)
        assertTrue(idleUntil { main.screen() is OrderConfirmationFragment })
        assertTrue(texts().containsAll(listOf("Your order has been processed.", "#10001", "Margherita")))

        // the confirmation's back goes to the history, where the new order is a current one
        click(R.id.ic_back)
        assertTrue(idleUntil { main.screen() is OrderHistoryFragment })
        assertTrue(idleUntil { main.find("Payment: Cash") != null })
        assertTrue(texts().containsAll(listOf("£9.03", "Order status: PROCESSED")))

        // the phone's back leads to the summary again: the same transaction is not placed twice
        main.onBackPressedDispatcher.onBackPressed()
        idleFor(1000)
        main.onBackPressedDispatcher.onBackPressed()
        idleFor(1000)
        assertTrue(main.screen() is OrderSummaryFragment)
        click(R.id.btn_submit_order)
        idleFor(2000)
        assertEquals("This order has already been placed.", ShadowToast.getTextOfLatestToast())
        assertTrue(main.screen() is OrderSummaryFragment)
        // Exactly one cash order proves the second submit placed nothing.
        assertEquals(1, history().count { it == "Payment: Cash" })
    }

    /** The order is posted with its items' exact sums: a Margherita with mushrooms is 9.30, not 9.3000000000000007105… */
    @Test
    fun orderAmountIsTheExactSumOfItsPrices() {
        openSummary("Cash", "Mushrooms")
        click(R.id.btn_submit_order)
        assertTrue(idleUntil { main.screen() is OrderConfirmationFragment })
        // 10001 is the id the confirmation showed for this first order.
        val order = GlobalContext.get().get<OrdersRepository>().getCustomerOrder(10001).result().data!!
        // stripTrailingZeros makes the check independent of scale, so 9.30 and 9.3 both pass. Any
        // tail left by a binary floating-point sum would fail it.
        assertEquals("9.3", order.amount!!.stripTrailingZeros().toPlainString())
    }

    /**
     * New card: the order is kept unpaid (PENDING) while the Stripe calls run; the card is
     * refused by the SDK here, so the screen shows its failure panel, goes back to checkout, and the
     * history (processed orders) stays empty.
     */
    @Test
    fun unpaidStripeCardShowsTheFailurePanelAndNoPaidOrderIsStored() {
        openSummary("Card")
        assertEquals(listOf("Order summary", "Pay by card", "1x", "Margherita", "- Regular", "£8.50",
            "Collection Time", "ASAP (AROUND 20 minutes)", "Payment", "Card", "Subtotal", "£8.50", "Card surcharge", "£0.21",
            "Service charge (5%)", "£0.43", "Bag charge", "£0.10", "Total", "£9.24"), texts())
        click(R.id.btn_submit_order)
        assertTrue(idleUntil { main.screen() is PayByStripeFragment })
        assertEquals("Pay now (£9.24)", text(R.id.tv_pay_btn))
        click(R.id.btn_submit)
        // An empty card form is refused in the app before any Stripe call.
        assertEquals("The card details are not valid.", ShadowToast.getTextOfLatestToast())

        main.findViewById<CardMultilineWidget>(R.id.card_multiline_widget).apply {
            setCardNumber("4242424242424242")
            setExpiryDate(12, 2034)
            setCvcCode("123")
        }
        // The failure panel must not be up before the payment attempt.
        assertFalse(shown(R.id.ln_error_message))
        click(R.id.btn_submit)
        assertTrue(idleUntil { shown(R.id.ln_error_message) })
        assertTrue(text(R.id.tv_error_message).startsWith("The payment failed. Please try again."))
        assertEquals("Failed", text(R.id.tv_title))
        assertEquals("Back to checkout", text(R.id.tv_try_again))
        click(R.id.cv_try_again)
        assertTrue(main.screen() is CheckoutFragment)
        assertTrue(history().contains("You have no orders here yet."))
    }

    /**
     * With Stripe's automatic payment methods on, checkout hides its payment choice (the sheet
     * makes it) and the summary offers to continue with payment;
     * Pay asks the API for a payment intent of the order's amount and presents Stripe's payment
     * sheet with its client secret. The sheet cannot reach Stripe here, and the order stays unpaid.
     */
    @Test
    fun paymentElementPresentsTheSheetWithTheIntentOfTheOrder() {
        api.setIntegrationParam(1001, 3004, "automatic_payment_methods_enabled", "true")
        openSummary(null)
        assertEquals("Continue with payment", text(R.id.tv_submit_btn))
        click(R.id.btn_submit_order)
        var sheet: Intent? = null
        assertTrue(idleUntil {
            sheet = shadowOf(main).nextStartedActivityForResult?.intent
            sheet?.component?.className == "com.stripe.android.paymentsheet.PaymentSheetActivity"
        })
        val intent = JsonParser.parseString(api.paymentIntents().single()).asJsonObject
        // The amount is in minor units: 924 pence is £9.24.
        assertEquals("924", intent["amount"].asString)
        val args = sheet!!.extras.toString()
        // Checked on the string form of the extras; on failure the message shows the whole Bundle.
        assertTrue(args, args.contains("value=${intent["clientSecret"].asString})"))
        assertTrue(args, args.contains("merchantDisplayName=Evnelia Kitchen"))
        assertTrue(history().contains("You have no orders here yet."))
    }

    /**
     * With Remote Config enable_google_pay on (Google Pay ready, as the wallet stand-in says by
     * default), checkout lists Google Pay and its summary shows the Google Pay button, which
     * hands the order's amount to Stripe's Google Pay launcher. Google Pay cannot be reached here:
     * the launcher comes back cancelled and the order stays unpaid.
     */
    @Test
    fun googlePayOrderReachesTheLauncherAndStaysUnpaid() {
        // This class does not restore Remote Config in tearDown, so the property is saved here and
        // put back in finally.
        val configBefore = System.getProperty(FirebaseRemoteConfig.SOURCE_PROPERTY)
        remoteConfig("""{"enable_google_pay": "{\"enabled\": \"true\", \"environment\": \"TEST\"}"}""")
        try {
            openSummary("Google Pay")
            // The Google Pay button takes the place of the submit button.
            assertFalse(shown(R.id.btn_submit_order))
            assertEquals("Google Pay", text(R.id.tv_payment_type))
            // The Google Pay button is enabled only once the readiness check has answered.
            assertTrue(idleUntil { main.findViewById<View>(R.id.btn_google_pay).isEnabled })
            click(R.id.btn_google_pay)
            var started: Intent? = null
            assertTrue(idleUntil {
                started = shadowOf(main).nextStartedActivityForResult?.intent
                started?.component?.className?.endsWith("GooglePayPaymentMethodLauncherActivity") == true
            })
            val args = started!!.extras.toString()
            // 924 pence is the £9.24 total.
            assertTrue(args, args.contains("currencyCode=GBP, amount=924"))

            // the launcher runs as Android would start it, and its result goes back to the summary
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(started!!.component!!.className) as Class<Activity>
            // setup() takes the launcher through create, start and resume, as Android would.
            val launcher = Robolectric.buildActivity(type, started).setup().get()
            // Google Pay cannot be reached here, so the launcher finishes with a cancelled result.
            assertTrue(idleUntil { launcher.isFinishing })
            // Hands the launcher's result back to the activity that started it, which Robolectric
            // does not do on its own.
            shadowOf(main).receiveResult(started, shadowOf(launcher).resultCode, shadowOf(launcher).resultIntent)
            idleFor(1000)
            assertEquals("Payment is canceled!", ShadowToast.getTextOfLatestToast())
            assertTrue(history().contains("You have no orders here yet."))
        } finally {
            restoreRemoteConfig(configBefore)
        }
    }

    private fun edits(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { edits(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Fills the Frames card form with a valid card and pays; Frames answers with [token] (null: it cannot tokenise). */
    private fun submitCheckOutCard(token: String?) {
        idleFor(500)
        // Destructures the form's first four EditTexts, in layout order, as number, month, year
        // and CVV. With fewer than four, the destructuring throws IndexOutOfBoundsException.
        val (number, month, year, cvv) = edits(main.findViewById(R.id.checkout_card_form))
        number.setText("4242424242424242")
        month.setText("12")
        year.setText("34")
        cvv.setText("123")
        // The test token is global to PaymentForm. It is cleared in finally so that a later submit
        // or test cannot reuse it.
        PaymentForm.setTokenForTests(token)
        try {
            click(R.id.btn_submit)
        } finally {
            PaymentForm.setTokenForTests(null)
        }
    }

    /**
     * Plays the browser for the app's 3-D Secure WebView, which Robolectric does not load: reads the
     * page that it opened on the stand-in, follows the page's link, and hands the address that the
     * link redirects to over to the WebView's client, as the WebView would.
     */
    private fun passThreeDS() {
        var web: WebView? = null
        assertTrue(idleUntil { web = main.findAll(WebView::class.java).firstOrNull(); web != null })
        // lastLoadedUrl is the page the app asked the WebView to load; here it is fetched over
        // plain HTTP instead.
        val page = URL(shadowOf(web).lastLoadedUrl)
        val link = Regex("href=\"([^\"]+)\"").find(page.readText())!!.groupValues[1]
        val confirm = URL(page, link).openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location target can be handed to the WebView's client
        // as a redirect request.
        confirm.instanceFollowRedirects = false
        assertEquals(302, confirm.responseCode)
        val next = Uri.parse(confirm.getHeaderField("Location"))
        val request = object : WebResourceRequest {
            override fun getUrl() = next
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // true means the app's client took over the success address rather than letting the
        // WebView load it.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request))
        idleFor(1000)
    }

    /**
     * Saved card and 3-D Secure: Jane pays a first order with a new card that needs 3DS and
     * asks to save it. The app opens the issuer's page, and the order is paid only once its link
     * has led to the success address. A second order lists the saved card and is paid with it,
     * through 3DS again.
     */
    @Test
    fun checkOutCardPassesThreeDSIsSavedAndPaysTheNextOrder() {
        api.setPaymentProcessor(1001, 3004, "CHECKOUT")
        openSummary("Card")
        click(R.id.btn_submit_order)
        assertTrue(idleUntil { main.screen() is PayByCheckOutFragment })
        idleFor(500)
        main.findViewById<CheckBox>(R.id.cb_save_card).performClick()
        submitCheckOutCard("tok_test_3ds_3220")
        idleFor(1000)
        // Still on the pay screen: the order is not paid until 3DS has been passed.
        assertTrue(main.screen() is PayByCheckOutFragment)
        passThreeDS()
        assertTrue(idleUntil { main.screen() is OrderConfirmationFragment })

        // Finishes the first activity so the relaunch below starts from a fresh MainActivity.
        main.finish()
        openSummary("Card")
        click(R.id.btn_submit_order)
        assertTrue(idleUntil { main.screen() is CardBookCheckOutFragment })
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        // A single saved card, from the save-card tick on the first order.
        assertEquals(listOf("Visa Ending 3220"), (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" ") })
        assertEquals("Pay now (£9.24)", text(R.id.tv_title_pay))
        assertTappable(R.id.btn_pay_now, R.id.tv_title_pay)
        click(R.id.btn_pay_now)
        passThreeDS()
        assertTrue(idleUntil { main.screen() is OrderConfirmationFragment })
        // Both orders are paid by card: the first with a new card, the second with the saved one.
        assertEquals(2, history().count { it == "Payment: Paid by card" })
    }

    /**
     * New card with Checkout.com: with no saved instrument the order goes to the Frames form;
     * a card that Frames cannot tokenise is refused and nothing is paid; once a test has given
     * Frames a token, the stand-in authorises the payment and the order is processed.
     */
    @Test
    fun checkOutCardIsPaidOnlyWithAToken() {
        api.setPaymentProcessor(1001, 3004, "CHECKOUT")
        openSummary("Card")
        click(R.id.btn_submit_order)
        assertTrue(idleUntil { main.screen() is PayByCheckOutFragment })
        submitCheckOutCard(null)
        // With no token, Frames cannot tokenise, so the error is shown and the pay screen stays.
        assertEquals("Something went wrong. Please try again.: tokenisation_unavailable", ShadowToast.getTextOfLatestToast())
        assertTrue(main.screen() is PayByCheckOutFragment)

        submitCheckOutCard("tok_test_4242")
        assertTrue(idleUntil { main.screen() is OrderConfirmationFragment })
        val h = history()
        assertTrue(h.toString(), h.containsAll(listOf("Payment: Paid by card", "£9.24", "Order status: PROCESSED")))
    }

    /**
     * Saved cards: Jane's saved Stripe cards are listed, one is deleted, and paying with the
     * other runs up to the SDK's confirm, which fails here and ends on the failure panel.
     */
    @Test
    fun savedStripeCardsAreListedDeletedAndUnpaid() {
        api.saveStripeCard(501, 3004, "visa", "4242")
        api.saveStripeCard(501, 3004, "mastercard", "4444")
        openSummary("Card")
        click(R.id.btn_submit_order)
        assertTrue(idleUntil { main.screen() is CardBookStripeFragment })
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        fun rows() = (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" ") }
        assertEquals(listOf("Visa Ending 4242", "Mastercard Ending 4444"), rows())
        assertEquals("Pay now (£9.24)", text(R.id.tv_title_pay))

        // Edit mode shows the delete icons, and the second tap below leaves it before paying.
        click(R.id.pf_edit_toolbar)
        // Row 1 is the second card, the Mastercard ending 4444.
        list.getChildAt(1).findViewById<View>(R.id.ic_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleFor(1000)
        assertEquals(listOf("Visa Ending 4242"), rows())
        click(R.id.pf_edit_toolbar)

        click(R.id.btn_pay_now)
        // Stripe hands its result back through its relay activity; Robolectric does not run it, so
        // the test finishes it and returns its result as Android would
        var started = shadowOf(main).nextStartedActivityForResult
        // Skips started activities until Stripe's is found. If none is queued,
        // nextStartedActivityForResult returns null and this loop throws.
        while (!started.intent.component!!.className.startsWith("com.stripe")) started = shadowOf(main).nextStartedActivityForResult
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(started.intent.component!!.className) as Class<Activity>
        // create() is enough for the relay to set the result that is read next.
        val relay = Robolectric.buildActivity(type, started.intent).create().get()
        shadowOf(main).receiveResult(started.intent, shadowOf(relay).resultCode, shadowOf(relay).resultIntent)
        assertTrue(idleUntil { shown(R.id.ln_error_message) })
        assertEquals("The payment failed. Please try again.", text(R.id.tv_error_message))
        assertEquals("Failed", text(R.id.tv_title))
        click(R.id.cv_try_again)
        assertTrue(main.screen() is CheckoutFragment)
        assertTrue(history().contains("You have no orders here yet."))
    }
}
