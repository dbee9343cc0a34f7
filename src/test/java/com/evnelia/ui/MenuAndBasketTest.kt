package com.evnelia.ui

import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.evnelia.R
import com.evnelia.find
import com.evnelia.idleFor
import com.evnelia.idleUntil
import com.evnelia.launchMain
import com.evnelia.screen
import com.evnelia.standIn
import com.evnelia.tap
import com.evnelia.ui.add_item.AddItemFragment
import com.evnelia.ui.basket.BasketFragment
import com.evnelia.ui.branch_list.branch.BranchInfoFragment
import com.evnelia.ui.main.MainActivity
import com.evnelia.ui.menu.BranchMenuFragment
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import ru.nikartm.support.ImageBadgeView
import stubs.api.ApiStandIn

/**
 * A store's menu, its info and reviews, items with options and the basket,
 * from the launcher on restaurant.json: the main screen's store search, Collection tab, then the
 * Soho store.
 */
@RunWith(RobolectricTestRunner::class)
class MenuAndBasketTest {
    private lateinit var api: ApiStandIn
    private lateinit var main: MainActivity
    /**
     * Only openSoho sets this; it is kept so a test can call recreate on the same activity.
     */
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun setUp() {
        api = standIn("restaurant")
    }

    @After
    fun tearDown() {
        api.stop()
    }

    private fun openSoho() {
        // The activity instance comes from the controller; if the activity is rebuilt, main must
        // be fetched from the controller again.
        controller = launchMain()
        main = controller.get()
        main.findViewById<View>(R.id.btn_open_map).performClick()
        // Lets the store search screen settle before its tab layout is used.
        idleFor(1000)
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        main.tap("Evnelia Kitchen Soho")
        // Waiting for a product name proves the menu has loaded; a timeout fails here instead of
        // in the test body.
        assertTrue(idleUntil { main.find("Margherita") != null })
    }

    /**
     * Looks from the window's decor view by default, so it searches the whole screen rather than
     * one fragment.
     */
    private fun text(id: Int, from: View = main.window.decorView) = from.findViewById<TextView>(id).text.toString()

    /** What the list rows show, one string a row (their texts joined). */
    private fun rows(list: RecyclerView): List<String> = (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" ") }

    /**
     * Works recursively. A hidden view drops its whole subtree, because isShown also checks its
     * ancestors. Blank texts are skipped. For example, a row holding "Cola", "" and "£1.50" gives
     * ["Cola", "£1.50"], which rows joins into "Cola £1.50".
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text.toString().ifBlank { null })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Builds the basket that later tests check. The button labels hold the expected prices: a
     * Large Margherita with two extras costs £11.80, so two of them cost £23.60. With the £11.00
     * meal deal, the basket holds three items worth £34.60.
     */
    private fun addMealDealAndLargeMargheritaForTwo() {
        main.tap("Pizza meal deal")
        main.tap("Margherita and a drink")
        main.tap("Lemonade")
        main.tap("Add to basket (£11.00)")
        main.tap("Margherita")
        main.tap("Large")
        main.tap("Olives")
        main.tap("Chillies")
        // Raises the quantity from 1 to 2, which doubles the button price.
        main.findViewById<View>(R.id.iv_plus).performClick()
        main.tap("Add to basket (£23.60)")
    }

    @Test
    fun menuListsTheActiveCategoriesAndProductsAndFiltersBySearch() {
        openSoho()
        assertEquals("Evnelia Kitchen Soho", text(R.id.tv_name))
        assertEquals("Open", text(R.id.tv_status))
        assertEquals("DELIVERY", text(R.id.tv_order_type))
        assertEquals("45 mins", text(R.id.tv_delivery_time))
        assertEquals("Delivery : £2.50  •  Minimum £10.00", text(R.id.tv_delivery_info))
        assertEquals("Dinner", text(R.id.tv_menu))
        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
        // Each tab's custom view must show exactly one text; single() fails otherwise.
        assertEquals(listOf("Pizzas", "Drinks"), (0 until tabs.tabCount).map { texts(tabs.getTabAt(it)!!.customView!!).single() })
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        // Category headers come between product rows. A product row joins its name, description
        // and price.
        assertEquals(
            listOf("Pizzas", "Margherita Tomato, mozzarella, basil £8.50", "Pizza meal deal Any pizza with a drink £11.00",
                "Drinks", "Cola £1.50", "Sparkling water £1.20"),
            rows(list)
        )

        // The padded, upper-case query still matches "Sparkling water". Only that product and its
        // own category header remain.
        main.findViewById<SearchView>(R.id.search_view).setQuery("  WATER ", true)
        idleFor(500)
        assertEquals(listOf("Drinks", "Sparkling water £1.20"), rows(list))
        // Clearing the query brings back all six rows: two headers and four products.
        main.findViewById<SearchView>(R.id.search_view).setQuery("", false)
        idleFor(500)
        assertEquals(6, rows(list).size)

        // the order-type popup offers the store's services; picking one shows its time
        main.findViewById<View>(R.id.layout_order_types).performClick()
        // The shadow popup is the one just opened by the click. Its listener is called directly at
        // index 1, the second item, COLLECTION.
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        assertEquals(listOf("DELIVERY", "COLLECTION"), (0 until popup.menu.size()).map { popup.menu.getItem(it).title.toString() })
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(1))
        assertEquals("COLLECTION", text(R.id.tv_order_type))
        assertEquals("20 mins", text(R.id.tv_delivery_time))
        // Collection has no delivery fee or minimum, so that line is hidden.
        assertFalse(main.findViewById<View>(R.id.tv_delivery_info).isShown)
    }

    @Test
    fun itemsWithOptionsGoToTheBasketAndAMissedMinimumIsRefused() {
        openSoho()
        main.tap("Pizza meal deal")
        main.tap("Margherita and a drink")
        // Waits until the drink group's heading renders before the first add is tried.
        assertTrue(idleUntil { main.find("Choose Choose a drink") != null })
        // the meal's drink group (a sub-group, minimum 1) is still empty
        main.tap("Add to basket (£11.00)")
        // The toast names the empty group, and the item screen stays open.
        assertEquals("Please choose Choose a drink", ShadowToast.getTextOfLatestToast())
        assertTrue(main.screen() is AddItemFragment)
        main.tap("Lemonade")
        main.tap("Add to basket (£11.00)")
        assertTrue(main.screen() is BranchMenuFragment)
        // The basket bar total now holds the meal deal alone.
        assertEquals("£11.00", text(R.id.tv_basket))

        main.tap("Margherita")
        // Regular is tapped and then Large. The later update shows Regular with the same extras at
        // £9.80, so Large adds £2.00 and the two extras add £1.30 to the £8.50 base.
        main.tap("Regular")
        main.tap("Large")
        main.tap("Olives")
        main.tap("Chillies")
        assertEquals("Add to basket (£11.80)", text(R.id.tv_big_button))
        main.findViewById<View>(R.id.iv_plus).performClick()
        assertEquals("2", text(R.id.tv_quantity))
        main.tap("Add to basket (£23.60)")
        assertTrue(main.screen() is BranchMenuFragment)
        // £11.00 + £23.60 = £34.60.
        assertEquals("£34.60", text(R.id.tv_basket))
        // The badge counts quantities, 1 + 2 = 3, not basket lines.
        assertEquals(3, main.findViewById<ImageBadgeView>(R.id.ibv_basket).badgeValue)
    }

    @Test
    fun basketChangesQuantitiesAndDeletesALine() {
        openSoho()
        addMealDealAndLargeMargheritaForTwo()
        main.findViewById<View>(R.id.layout_basket).performClick()
        idleFor(1000)
        assertTrue(main.screen() is BasketFragment)
        // Looks the list up again on each call, because the basket view is rebuilt after returning
        // from the item screen.
        fun list() = main.findViewById<RecyclerView>(R.id.recyclerView)
        // Each line shows the item with its choices, the line total and the quantity.
        assertEquals(
            listOf("Pizza meal deal - Margherita and a drink + Lemonade £11.00 1", "Margherita - Large - Olives - Chillies £23.60 2"),
            rows(list())
        )
        assertEquals("£34.60", text(R.id.tv_price_subtotal))

        // The first line goes to 2 × £11.00 = £22.00 and the second to 1 × £11.80. The subtotal
        // becomes £22.00 + £11.80 = £33.80.
        list().getChildAt(0).findViewById<View>(R.id.img_plus).performClick()
        idleFor(500)
        list().getChildAt(1).findViewById<View>(R.id.img_minus).performClick()
        idleFor(500)
        assertEquals(listOf("Pizza meal deal - Margherita and a drink + Lemonade £22.00 2", "Margherita - Large - Olives - Chillies £11.80 1"), rows(list()))
        assertEquals("£33.80", text(R.id.tv_price_subtotal))

        // a line tap reopens the item with its choices (an update), and the line takes the new ones
        main.tap("Margherita")
        assertTrue(main.screen() is AddItemFragment)
        assertEquals("Update basket (£11.80)", text(R.id.tv_big_button))
        main.tap("Regular")
        // Switching back to Regular lowers the line to £9.80, and the subtotal to £22.00 + £9.80 =
        // £31.80.
        main.tap("Update basket (£9.80)")
        assertTrue(main.screen() is BasketFragment)
        assertEquals(listOf("Pizza meal deal - Margherita and a drink + Lemonade £22.00 2", "Margherita - Regular - Olives - Chillies £9.80 1"), rows(list()))
        assertEquals("£31.80", text(R.id.tv_price_subtotal))

        // Choosing delete from the edit menu puts the rows into delete mode. The quantity is then
        // not shown, so the remaining row ends at its price.
        main.findViewById<View>(R.id.tv_edit).performClick()
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.itemDelete))
        idleFor(500)
        // Deletes the first line, the meal deal, which leaves only the £9.80 Margherita.
        list().getChildAt(0).findViewById<View>(R.id.delete).performClick()
        idleFor(500)
        assertEquals(listOf("Margherita - Regular - Olives - Chillies £9.80"), rows(list()))
        assertEquals("£9.80", text(R.id.tv_price_subtotal))
    }

    /** The day rows of the info page that show something, "day time". */
    private fun openingTimes() = (1..7).map {
        // Resolves tv_day1 to tv_day7 and tv_time1 to tv_time7 by name. A day with both texts
        // empty gives " ", which the filter below drops.
        val day = main.resources.getIdentifier("tv_day$it", "id", main.packageName)
        val time = main.resources.getIdentifier("tv_time$it", "id", main.packageName)
        "${text(day)} ${text(time)}"
    }.filter { it.isNotBlank() }

    /**
     * True only when the view and all its ancestors are visible and attached.
     */
    private fun shown(id: Int) = main.findViewById<View>(id).isShown

    @Test
    fun storeInfoShowsOpeningTimesAndPaymentsPerOrderTypeAndTheReviewsOfAStoreThatHasThem() {
        openSoho()
        main.findViewById<View>(R.id.iv_info).performClick()
        idleFor(1500)
        assertTrue(main.screen() is BranchInfoFragment)
        assertEquals("Evnelia Kitchen Soho", text(R.id.tv_name))
        assertEquals("12 Greek Street , W1D 4DH", text(R.id.tv_address_line))
        // The flags are, in order: delivery, collection, curbside and catering.
        assertEquals(listOf(true, true, false, false), listOf(R.id.tv_delivery, R.id.tv_collection, R.id.tv_curb_side, R.id.tv_catering).map(::shown))
        assertEquals(
            listOf("Sunday 12:00 - 22:00", "Monday 11:30 - 22:30", "Tuesday 11:30 - 22:30", "Wednesday 11:30 - 22:30",
                "Thursday 11:30 - 22:30", "Friday 11:30 - 23:00", "Saturday 12:00 - 23:00"),
            openingTimes()
        )
        // each payment type once; the disabled one and the one on another channel are left out
        assertEquals(listOf(" - Cash", " - Card"), texts(main.findViewById(R.id.ln_payment_types)))
        // POLYGON zones are drawn on the map, not listed; no reviews, so no tabs and no rating
        assertFalse(shown(R.id.card_zone) || shown(R.id.ln_delivery_zones_container) || shown(R.id.tab_layout) || shown(R.id.lnRateTotal))

        main.findViewById<View>(R.id.tv_collection).performClick()
        // The collection schedule replaces the delivery one. A day with two time ranges shows both
        // in one text, separated by a newline.
        assertEquals(listOf("Sunday Closed", "Monday 09:05 - 14:00\n17:00 - 22:00"), openingTimes())

        // The first back returns to the menu and the second to the store list, where another store
        // can be tapped.
        main.onBackPressed()
        idleFor(1000)
        main.onBackPressed()
        idleFor(1000)
        main.tap("Evnelia Kitchen Shoreditch")
        main.findViewById<View>(R.id.iv_info).performClick()
        idleFor(1500)
        // The two reviews of the Shoreditch store average 4.5.
        assertEquals("4.5 (2 reviews)", text(R.id.tv_count_star))
        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Info", "Reviews"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        tabs.getTabAt(1)!!.select()
        idleFor(1500)
        assertEquals("Reviews", text(R.id.tv_title))
        // The safe call covers a reviews list that is not inflated yet. The wait ends only when
        // both rows are laid out.
        assertTrue(idleUntil { main.findViewById<RecyclerView>(R.id.rv_comments)?.childCount == 2 })
        assertEquals(listOf("Jane 2024-04-12 Good pizza", "Jane 2024-03-01 Quick and friendly"), rows(main.findViewById(R.id.rv_comments)))

        // turning the device rebuilds the screen and both pages
        controller.recreate()
        // recreate makes a new activity instance, so main must be fetched again or lookups would
        // hit the destroyed one.
        main = controller.get()
        assertTrue(main.screen() is BranchInfoFragment)
        assertTrue(idleUntil { main.findViewById<RecyclerView>(R.id.rv_comments)?.childCount == 2 })
    }

    @Test
    fun storeInfoListsTheZipCodeZonesWithTheirFees() {
        api.stop()
        api = standIn("zipcode")
        main = launchMain().get()
        main.findViewById<View>(R.id.btn_open_map).performClick()
        idleFor(1000)
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        main.tap("Evnelia Diner Chelsea")
        main.findViewById<View>(R.id.iv_info).performClick()
        idleFor(1500)
        assertEquals("Evnelia Diner Chelsea", text(R.id.tv_name))
        // Zone rows arrive after the info screen opens, so the test waits for both.
        assertTrue(idleUntil { main.findViewById<RecyclerView>(R.id.rv_delivery_zone).childCount == 2 })
        // Rows keep the order listed, 10011 before 10001. Each row gives the zone's threshold and
        // fee in dollars.
        assertEquals(
            listOf("Postcode 10011 Orders under $50.00: $3.99 delivery fee. Free delivery over $50.00.",
                "Postcode 10001 Orders under $60.00: $4.99 delivery fee. Free delivery over $60.00."),
            rows(main.findViewById(R.id.rv_delivery_zone))
        )
    }
}
