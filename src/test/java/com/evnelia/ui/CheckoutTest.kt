package com.evnelia.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import com.evnelia.R
import com.evnelia.data.local.AppPrefs
import com.evnelia.find
import com.evnelia.idleFor
import com.evnelia.idleUntil
import com.evnelia.launchMain
import com.evnelia.models.Address
import com.evnelia.models.AddressField
import com.evnelia.repos.AddressRepository
import com.evnelia.repos.OrdersRepository
import com.evnelia.result
import com.evnelia.screen
import com.evnelia.standIn
import com.evnelia.tap
import com.evnelia.ui.checkout.CheckoutFragment
import com.evnelia.ui.checkout.PromoCodeAlertDialog
import com.evnelia.ui.main.MainActivity
import com.evnelia.ui.order_summary.OrderSummaryFragment
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.api.ApiStandIn
import java.time.LocalDate

/**
 * Checkout, order for later and promo codes, from the launcher on
 * restaurant.json: Jane signed in, the Soho store's menu, the basket, then checkout up to the
 * order summary.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {
    private lateinit var api: ApiStandIn
    private lateinit var main: MainActivity
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        api = standIn("restaurant")
    }

    @After
    fun tearDown() {
        api.stop()
    }

    private fun openSohoAsJane() {
        AppPrefs(app).apply {
            userNameRemember = "jane@example.com"
            passwordRemember = "secret123"
        }
        main = launchMain().get()
        main.findViewById<View>(R.id.btn_open_map).performClick()
        idleFor(1000)
        // The second tab of the store picker is selected; !! throws when there are fewer than two
        // tabs.
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        main.tap("Evnelia Kitchen Soho")
        assertTrue(idleUntil { main.find("Margherita") != null })
    }

    private fun tap(id: Int) {
        main.findViewById<View>(id).performClick()
        idleFor(1000)
    }

    private fun text(id: Int, from: View = main.window.decorView) = from.findViewById<TextView>(id).text.toString()
    private fun shown(id: Int) = main.findViewById<View>(id).isShown

    /**
     * Hidden views and blank texts are skipped. The chunked(2) calls below rely on labels and
     * amounts alternating, and a hidden or empty view would shift the pairs.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text.toString().ifBlank { null })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The radio rows of a checkout list (order types, payment methods): label to checked. */
    private fun radios(id: Int): Map<String, Boolean> = main.findViewById<ViewGroup>(id).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.associate {
            // The !! throws when a row has no radio.
            it.findViewById<TextView>(R.id.tv_name).text.toString() to radioIn(it)!!.isChecked
        }
    }

    // found by type: payment rows give their radio its position as id
    private fun radioIn(view: View): RadioButton? = view as? RadioButton
        ?: (view as? ViewGroup)?.let { row -> (0 until row.childCount).firstNotNullOfOrNull { radioIn(row.getChildAt(it)) } }

    /** Adds each product: taps it and its choices, then the add button. */
    private fun addToBasket(vararg choices: List<String>) = choices.forEach { taps ->
        taps.forEach { main.tap(it) }
        // The add button is found by its current text, because main.tap matches text.
        main.tap(text(R.id.tv_big_button))
    }

    private fun checkout() {
        tap(R.id.layout_basket)
        tap(R.id.cv_checkout)
        // Checkout counts as ready only once its payment rows exist.
        assertTrue(idleUntil { main.screen() is CheckoutFragment && radios(R.id.ln_payment_method).isNotEmpty() })
    }

    private fun continueToSummary() {
        tap(R.id.btn_continue)
        // On failure, the message carries the latest toast to show why the summary never came.
        assertTrue("no summary: ${ShadowToast.getTextOfLatestToast()}",
            idleUntil { main.screen() is OrderSummaryFragment && shown(R.id.tv_total_price) && text(R.id.tv_total_price).isNotEmpty() })
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** In the open picker dialog (date or time): the rows it lists; [pick] taps one, then Select. */
    private fun picker(pick: String? = null): List<String> {
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<ListView>(R.id.list_view)
        assertTrue(idleUntil { list.childCount > 0 })
        val rows = (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" ") }
        if (pick != null) {
            // The tap is limited to the dialog's window, so the same text elsewhere on screen
            // cannot match.
            main.tap(pick, dialog.window!!.decorView)
            dialog.findViewById<View>(R.id.btn_select).performClick()
            idleFor(1500)
        }
        return rows
    }

    private fun promo(code: String): PromoCodeAlertDialog {
        val dialog = ShadowDialog.getLatestDialog() as PromoCodeAlertDialog
        dialog.binding.edtPromoCode.setText(code)
        dialog.binding.positiveBtn.performClick()
        // The code waits for the progress spinner to hide, then 1000 ms more for the toast or the
        // dialog's error.
        idleUntil { !dialog.binding.circularProgress.isShown }
        idleFor(1000)
        return dialog
    }

    /**
     * The store's order types and the delivery payment methods, Jane's saved address. An
     * address she adds in Camden is outside the store's zone; back at her Soho address a £1.50
     * delivery is refused below the zone's £10.00 minimum, then £12.50 goes through with the zone's
     * £2.50 charge (under its £40 free-delivery line), a tip she types, the notes and the 5%
     * service charge.
     */
    @Test
    fun deliveryBelowTheZoneMinimumIsRefusedThenTakesTheZoneCharge() {
        openSohoAsJane()
        addToBasket(listOf("Cola"))
        checkout()
        assertEquals(mapOf("DELIVERY" to true, "COLLECTION" to false), radios(R.id.ln_order_type))
        assertEquals(mapOf("Cash" to true, "Card" to false), radios(R.id.ln_payment_method))
        assertEquals("10 Greek Street", text(R.id.tv_address))
        assertEquals("LONDON, W1D 4DH", text(R.id.tv_post_code))
        assertEquals("Order now - ASAP (AROUND 45 minutes)", text(R.id.tv_order_now))
        assertTrue(shown(R.id.ln_driver_tip))

        fun field(name: String, value: String) = AddressField().apply { fieldName = name; label = name; fieldValue = value }
        GlobalContext.get().get<AddressRepository>().createAddress(Address().apply {
            addressFields = arrayListOf(field("addressLine1", "1 Camden High Street"), field("city", "London"),
                field("postCode", "NW1 7JE"), field("coordinates", "51.5390, -0.1426"))
            isArchive = false
            isDefault = false
            customerId = 501
        }).result()
        fun chooseAddress(line: String) {
            tap(R.id.ln_delivery_address)
            // part = true matches a row whose text contains the line.
            main.tap(line, part = true)
            assertTrue(idleUntil { main.screen() is CheckoutFragment && text(R.id.tv_address) == line })
        }
        chooseAddress("1 Camden High Street")
        tap(R.id.btn_continue)
        // The Camden address lies outside the store's delivery zone.
        assertEquals(app.getString(R.string.dont_deliver_to_area), toast())
        chooseAddress("10 Greek Street")
        tap(R.id.btn_continue)
        // A Cola at £1.50 is below the zone minimum, so the order stays on checkout.
        assertEquals("The minimum order value is £10.00. Please continue shopping.", toast())
        assertTrue(main.screen() is CheckoutFragment)

        // Two backs return to the menu so more items can be added.
        main.onBackPressedDispatcher.onBackPressed()
        idleFor(1000)
        main.onBackPressedDispatcher.onBackPressed()
        idleFor(1000)
        addToBasket(listOf("Pizza meal deal", "Margherita and a drink", "Lemonade"))
        checkout()
        main.findViewById<TextView>(R.id.edt_instructions).text = "Ring twice"
        tap(R.id.ln_tip_edit)
        ShadowDialog.getLatestDialog().apply {
            findViewById<TextView>(R.id.edt_amount).text = "2.5"
            findViewById<View>(R.id.positive_btn).performClick()
        }
        // A typed "2.5" is shown as £2.50.
        assertEquals("£2.50", text(R.id.tv_tip_amount))
        continueToSummary()
        assertEquals("£12.50", text(R.id.tv_sub_total))
        assertEquals("£2.50", text(R.id.tv_delivery_charge))
        assertFalse(shown(R.id.ln_sur_charge))
        assertFalse(shown(R.id.ln_order_discount))
        assertEquals("£2.50", text(R.id.tv_driver_tip))
        // Service charge is 5% of subtotal plus delivery: (12.50 + 2.50) × 5% = 0.75.
        assertEquals(listOf("Service charge (5%) £0.75"), texts(main.findViewById(R.id.ln_taxes)).chunked(2).map { it.joinToString(" ") })
        // 12.50 + 2.50 delivery + 2.50 tip + 0.75 service = 18.25.
        assertEquals("£18.25", text(R.id.tv_total_price))
        assertEquals("Ring twice", text(R.id.tv_instruction, main.findViewById(R.id.instruction_container)))
        assertEquals("Cash", text(R.id.tv_payment_type))
    }

    /**
     * A collection for tomorrow. The store's collection slots are listed by day; a slot that
     * another customer holds (capacity 1) is refused, a free one is booked and kept, and the
     * summary carries it with the card surcharge (2.5%) and the collection taxes.
     */
    @Test
    fun collectionForLaterBooksAFreeSlotAndKeepsIt() {
        // These switch on collection pre-ordering for branch 1001 before the store is opened.
        api.setBranchMeta(1001, "nowCollectionOpenForPreOrdering", "true")
        api.setBranchMeta(1001, "collectionOnlineForPreOrdering", "true")
        openSohoAsJane()
        val day = LocalDate.now().plusDays(1)
        // another customer holds tomorrow's first collection slot
        val orders = GlobalContext.get().get<OrdersRepository>()
        // Slots are grouped by date and matched on the ISO date string.
        val first = orders.getPreOrderingTimes(1001, "COLLECTION").result().data!!.first { it.date == day.toString() }
        // Booking the first slot as customer 502 uses up its single place.
        assertEquals(true, orders.bookPreOrderTimeSlot(502, first.preOrderTimeSlots!![0]).result().data)

        addToBasket(listOf("Pizza meal deal", "Margherita and a drink", "Lemonade"))
        checkout()
        main.tap("COLLECTION")
        assertEquals(mapOf("DELIVERY" to false, "COLLECTION" to true), radios(R.id.ln_order_type))
        assertEquals(mapOf("Cash" to true, "Card" to false), radios(R.id.ln_payment_method))
        assertFalse(shown(R.id.ln_delivery_address))
        assertFalse(shown(R.id.ln_driver_tip))
        main.tap("Card")

        tap(R.id.ln_order_later)
        // The label is the weekday name with only its first letter capitalised, then a comma and
        // the ISO date.
        fun label(d: LocalDate) = d.dayOfWeek.name.lowercase().replaceFirstChar { it.uppercase() } + ", " + d
        // Only two days are offered.
        assertEquals(listOf(label(day), label(day.plusDays(1))), picker(pick = label(day)))
        assertEquals(listOf("12:00 - 12:15", "12:15 - 12:30", "12:30 - 12:45", "12:45 - 13:00"), picker(pick = "12:00 - 12:15"))
        // The held slot is refused, and order-for-later stays unchecked.
        assertEquals(app.getString(R.string.time_slot_not_available), toast())
        assertFalse(main.findViewById<RadioButton>(R.id.rd_order_late).isChecked)
        picker(pick = "12:15 - 12:30")
        assertTrue(main.findViewById<RadioButton>(R.id.rd_order_late).isChecked)
        assertEquals("Order for later\n($day 12:15 - 12:30)", text(R.id.tv_order_late))

        continueToSummary()
        assertEquals("$day 12:15 - 12:30", text(R.id.tv_delivery))
        assertEquals("£11.00", text(R.id.tv_sub_total))
        assertFalse(shown(R.id.ln_delivery_charge))
        // Card surcharge is 2.5% of 11.00 = 0.275, shown as £0.28.
        assertEquals("£0.28", text(R.id.tv_sur_charge))
        assertEquals(listOf("Service charge (5%) £0.55", "Bag charge £0.10"),
            texts(main.findViewById(R.id.ln_taxes)).chunked(2).map { it.joinToString(" ") })
        // 11.00 + 0.28 + 0.55 service + 0.10 bag = 11.93.
        assertEquals("£11.93", text(R.id.tv_total_price))
        assertEquals("Pay by card", text(R.id.tv_submit_btn))
    }

    /**
     * Promo codes and the totals: an unknown code is refused by the server, an expired one is shown as
     * invalid, WELCOME5 takes £5 off; the summary adds the zone charge, the card surcharge, the
     * 10% tip and the service charge, and takes off the 10% order discount (over £30) and the code.
     */
    @Test
    fun promoCodesAndTheSummaryTotals() {
        openSohoAsJane()
        addToBasket(listOf("Pizza meal deal", "Margherita and a drink", "Lemonade"),
            listOf("Margherita", "Large", "Olives", "Chillies"), listOf("Margherita", "Large", "Olives", "Chillies"))
        checkout()
        main.tap("Card")
        // The 10% tip is on the subtotal: 34.60 × 10% = 3.46.
        assertEquals("£3.46", text(R.id.tv_tip_10_amount))
        tap(R.id.ln_tip_10)

        tap(R.id.ln_promotional_code)
        // An unknown code gets the generic response error, and the dialog stays open.
        var dialog = promo("NOPE")
        assertEquals(app.getString(R.string.response_error), toast())
        assertTrue(dialog.isShowing)
        // An expired code shows its error on the field instead of a toast.
        dialog = promo("SUMMER20")
        assertEquals(app.getString(R.string.promo_code_invalid), dialog.binding.alertTextInputPassword.error)
        assertTrue(dialog.isShowing)
        // The code is accepted in lower case.
        dialog = promo("welcome5")
        assertEquals(app.getString(R.string.promo_code_successfully), toast())
        assertFalse(dialog.isShowing)
        assertTrue(main.screen() is CheckoutFragment)

        continueToSummary()
        assertEquals("£34.60", text(R.id.tv_sub_total))
        assertEquals("£2.50", text(R.id.tv_delivery_charge))
        assertEquals("£0.50", text(R.id.tv_sur_charge))
        // The order discount is 10% of 34.60.
        assertEquals("-£3.46", text(R.id.tv_order_discount))
        assertEquals("-£5.00", text(R.id.tv_order_promo_code))
        assertEquals("£3.46", text(R.id.tv_driver_tip))
        // (34.60 + 2.50) × 5% = 1.855, shown as £1.86.
        assertEquals(listOf("Service charge (5%) £1.86"), texts(main.findViewById(R.id.ln_taxes)).chunked(2).map { it.joinToString(" ") })
        // 34.60 + 2.50 + 0.50 − 3.46 − 5.00 + 3.46 + 1.86 = 34.46.
        assertEquals("£34.46", text(R.id.tv_total_price))
    }

    /**
     * Collection stops taking orders while Jane is at checkout (Continue reloads the store): back
     * from the summary, collection shows closed, and delivery chosen again goes on to the summary.
     */
    @Test
    fun closedOrderTypeThenAnOpenOneGoesOnToTheSummary() {
        openSohoAsJane()
        addToBasket(listOf("Pizza meal deal", "Margherita and a drink", "Lemonade"))
        checkout()
        // Collection closes on the server after checkout has already loaded.
        api.setBranchMeta(1001, "nowCollectionOpenForASAP", "false")
        continueToSummary()
        main.onBackPressedDispatcher.onBackPressed()
        idleFor(1000)
        main.tap("COLLECTION")
        assertEquals(app.getString(R.string.location_is_closed), text(R.id.tv_order_time_closed))
        main.tap("DELIVERY")
        continueToSummary()
        assertEquals("£2.50", text(R.id.tv_delivery_charge))
    }

    /** A 15% tip on £19.50 is £2.925: the tip is £2.93, on screen and in the order, which sends the total shown. */
    @Test
    fun percentTipIsAWholePennyAndTheOrderSendsTheTotalShown() {
        openSohoAsJane()
        // A regular Margherita and the meal deal come to £19.50.
        addToBasket(listOf("Margherita", "Regular"), listOf("Pizza meal deal", "Margherita and a drink", "Lemonade"))
        checkout()
        // 19.50 × 15% = 2.925, shown as £2.93.
        assertEquals("£2.93", text(R.id.tv_tip_15_amount))
        tap(R.id.ln_tip_15)
        continueToSummary()
        assertEquals("£2.93", text(R.id.tv_driver_tip))
        // 19.50 + 2.50 delivery + 2.93 tip + 22.00 × 5% (1.10) = 26.03.
        assertEquals("£26.03", text(R.id.tv_total_price))
        tap(R.id.btn_submit_order)
        val order = GlobalContext.get().get<OrdersRepository>().getCustomerOrder(10001).result().data!!
        assertEquals("2.93", order.driverTip.toPlainString())
        // The order's subTotal carries the full total shown, tip included.
        assertEquals("26.03", order.subTotal!!.toPlainString())
    }
}
