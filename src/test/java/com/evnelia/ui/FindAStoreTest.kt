package com.evnelia.ui

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evnelia.R
import com.evnelia.idleFor
import com.evnelia.idleUntil
import com.evnelia.launchMain
import com.evnelia.standIn
import com.evnelia.ui.home.HomeFragment
import com.evnelia.ui.main.MainActivity
import com.evnelia.ui.splash.SplashActivity
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubs.api.ApiStandIn

/**
 * Find a store, each from the launcher on the stand-in data whose company settings make
 * HomeFragment pick that path; the map home works from its address field, the map itself
 * needing Google Play services. The GPS list and the city picker are left out: no path from the
 * launcher reaches them.
 */
@RunWith(RobolectricTestRunner::class)
class FindAStoreTest {
    private var api: ApiStandIn? = null
    private lateinit var main: MainActivity
    /**
     * Kept beside main because the map test needs it to give the window focus.
     */
    private lateinit var controller: ActivityController<MainActivity>

    @After
    fun tearDown() {
        api?.stop()
    }

    /**
     * Launcher (opened by [link] when given) → main screen on [data], after the company set the
     * given workflow params (null drops one).
     */
    private fun open(data: String, vararg workflow: Pair<String, String?>, link: String? = null) {
        // The pairs are applied in order, before the activity launches, so HomeFragment reads the
        // changed company settings on its first load.
        api = standIn(data).apply { workflow.forEach { (k, v) -> setWorkFlowParam(k, v) } }
        // With a link, an ACTION_VIEW intent carrying the URI is aimed at SplashActivity so the
        // launcher receives it as a deep link. Without one, launch stays null.
        val launch = link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)).setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java) }
        controller = launchMain(launch)
        main = controller.get()
    }

    /** The navigation destination on screen; for the home, the child screen it picked. */
    private val screen: String
        get() {
            // Reads two levels of primary navigation fragment: the activity's, then that
            // fragment's current child. The !! makes a missing level fail the test at once.
            val shown = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
            // HomeFragment hosts a child chosen from the company settings, so the last fragment in
            // its child manager names the real screen. For example, restaurant data with no params
            // gives "HomeButtonFragment".
            return (if (shown is HomeFragment) shown.childFragmentManager.fragments.last() else shown).javaClass.simpleName
        }

    /** The view of the shown fragment of that class (e.g. one page of a pager). */
    private fun pane(name: String): View {
        // Flattens depth-first: a fragment comes first, followed by all of its descendants.
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::all)
        // Skips matching fragments whose view is not created yet, such as pager pages off screen.
        // first throws when none is left.
        return main.supportFragmentManager.fragments.flatMap(::all).first { it.javaClass.simpleName == name && it.view != null }.requireView()
    }

    /** Waits (the app's clock running) until [actual] gives [expected], then compares. */
    private fun <T> await(expected: T, actual: () -> T) {
        // The result of idleUntil is not checked; if the wait ends without a match, assertEquals
        // reports the last value read.
        idleUntil { actual() == expected }
        assertEquals(expected, actual())
    }

    /**
     * Searches the whole window by default. A failed lookup throws with the resource entry name
     * and the current screen instead of returning null.
     */
    private fun <T : View> view(id: Int, root: View = main.window.decorView): T =
        root.findViewById<T>(id) ?: throw AssertionError("no view ${main.resources.getResourceEntryName(id)} on $screen")

    private fun tap(id: Int) {
        view<View>(id).performClick()
        idleFor(1500)
    }

    /** Types into the field and presses the keyboard's action key. */
    private fun enter(id: Int, text: String, root: View = main.window.decorView, action: Int = EditorInfo.IME_ACTION_DONE) {
        // Defaults to the Done action; the category test passes IME_ACTION_SEARCH for its popup
        // postcode field.
        view<EditText>(id, root).apply { setText(text); onEditorAction(action) }
        idleFor(1500)
    }

    /** The tv_name texts of the rows the list shows. */
    private fun listed(listId: Int = R.id.recyclerView, root: View = main.window.decorView): List<String> {
        // A missing or hidden list gives an empty list instead of failing, so await can keep
        // polling until it appears. Only laid-out child rows are read, not the adapter's full
        // count.
        val list = root.findViewById<RecyclerView>(listId)?.takeIf { it.isShown } ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
    }

    /** Taps the row of the list whose [label] view reads [name]. */
    private fun tapRow(name: String, listId: Int = R.id.recyclerView, root: View = main.window.decorView, label: Int = R.id.tv_name) {
        // Like listed, only sees rows that are laid out; first throws when no row reads name.
        // Sub-category chips pass label = tv_label, because their text is not in tv_name.
        val list = view<RecyclerView>(listId, root)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(label).text.toString() == name }.performClick()
        idleFor(1500)
    }

    /** The root view of the last window that holds [id] (a popup's own window). */
    private fun window(id: Int): View = ReflectionHelpers.getField<List<View>>(
        ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance"), "mViews"
    ).last { it.isShown && it.findViewById<View>(id) != null }

    /** The store menu is open on [name]. */
    private fun assertMenuOf(name: String) {
        // The screen has to match first, because pane throws until a BranchMenuFragment with a
        // view exists.
        await("BranchMenuFragment") { screen }
        await(name) { view<TextView>(R.id.tv_name, pane("BranchMenuFragment")).text.toString() }
    }

    /** Taps the nearest clickable parent of the shown text (a product row, a button). */
    private fun tapText(text: String) {
        // Hidden subtrees are skipped whole. The match is on exact text, and the first hit in
        // depth-first order wins.
        fun find(v: View): View? = when {
            !v.isShown -> null
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        idleUntil { find(main.window.decorView) != null }
        var v = find(main.window.decorView) ?: throw AssertionError("\"$text\" is not shown on $screen")
        // Climbs to the first clickable ancestor, for example a product row rather than its label.
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        idleFor(1500)
    }

    /** Presses a button (android.R.id.button1 yes, button2 no) of the dialog on screen. */
    private fun answer(button: Int) {
        // Acts on the dialog ShadowDialog recorded last; the ids are the standard AlertDialog
        // button ids.
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
        idleFor(1500)
    }

    private fun text(id: Int) = view<TextView>(id).text.toString()
    /**
     * Resolves through the app's own resources, so expected messages match whatever the app
     * displays.
     */
    private fun string(id: Int) = main.getString(id)

    /** The message of the dialog on screen, or null. */
    private fun dialog(): String? = ShadowDialog.getLatestDialog()?.takeIf(Dialog::isShowing)
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun restaurantHomeFindsABranchByPostcodeForDeliveryOrFromTheListForCollection() {
        // Restaurant data with no workflow changes makes HomeFragment show the button home.
        open("restaurant")
        await("HomeButtonFragment") { screen }
        tap(R.id.btn_open_map)
        await("BranchSearchStoreFragment") { screen }
        val tabs = view<TabLayout>(R.id.tab_layout)
        // Tab order is asserted because the tests below select index 1 as Collection.
        assertEquals(listOf("Delivery", "Collection"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // A postcode the company does not know: the code's own message, nothing is searched.
        enter(R.id.search_src_text, "ZZ9 9ZZ")
        await(string(R.string.home_postcode_invalid)) { dialog() }
        // Dismissing it matters because dialog() only reports a showing dialog, so a later check
        // cannot read this stale message.
        ShadowDialog.getLatestDialog().dismiss()

        // Only the Soho kitchen delivers to W1D 4DH: its menu opens straight away.
        enter(R.id.search_src_text, "W1D 4DH")
        assertMenuOf("Evnelia Kitchen Soho")
        main.onBackPressed()
        idleFor(1500)

        // Index 1 is Collection, per the tab order checked above.
        tabs.getTabAt(1)!!.select()
        idleFor(1500)
        // Fetched after the tab change, since the Collection page has no view until it is
        // selected.
        val page = pane("BranchCollectionFragment")
        await(listOf("Evnelia Kitchen Soho", "Evnelia Kitchen Shoreditch", "Evnelia Kitchen Camden")) { listed(root = page) }
        tapRow("Evnelia Kitchen Shoreditch", root = page)
        assertMenuOf("Evnelia Kitchen Shoreditch")
    }

    @Test
    fun postcodeHomeListsTheStoresThatDeliverThereAndNamesAMistypedPostcode() {
        // Both params null gives HomePostCodeFragment. With only default_view null it is
        // HomePostCodeLatLongFragment, and with neither changed it is BranchListFragment, as the
        // tests below show.
        open("portal", "default_view" to null, "list_businesscategories_layout" to null)
        await("HomePostCodeFragment") { screen }

        // Searching with an empty field raises a toast, whereas a wrong postcode raises a dialog.
        tap(R.id.imageBtn_search)
        await(string(R.string.postcode_required)) { ShadowToast.getTextOfLatestToast() }
        enter(R.id.et_post_code, "ZZ9 9ZZ")
        await(string(R.string.postcode_invalid_length)) { dialog() }
        ShadowDialog.getLatestDialog().dismiss()

        // A lower-case postcode is accepted and leads to the store list.
        enter(R.id.et_post_code, "nw1 8ah")
        await("BranchListFragment") { screen }
        await(listOf("Corner Shop", "Slice Pizza")) { listed() }
        tapRow("Slice Pizza")
        assertMenuOf("Slice Pizza")
    }

    @Test
    fun categoriesNearAPostcodeThenSubCategoriesThenTheirStores() {
        open("portal", "default_view" to null)
        await("HomePostCodeLatLongFragment") { screen }
        await(listOf("Restaurants", "Groceries")) { listed(R.id.rv_business_category) }

        // No location yet: a category tap asks for the postcode first.
        tapRow("Groceries", R.id.rv_business_category)
        // The postcode field lives in a popup with its own window, so its root comes from window()
        // rather than the activity's decor view.
        enter(R.id.edt_post_code, "EC1Y 8SY", window(R.id.edt_post_code), EditorInfo.IME_ACTION_SEARCH)
        // Here the title keeps the postcode as typed, while the store listing shows "NW18AH" for
        // "NW1 8AH".
        assertEquals("EC1Y 8SY", text(R.id.tv_title))
        // Once a location is set, only the categories with stores near it remain: Restaurants.
        await(listOf("Restaurants")) { listed(R.id.rv_business_category) }

        tapRow("Restaurants", R.id.rv_business_category)
        await("HomeSubCategoryFragment") { screen }
        await(listOf("Pizza", "Burgers")) { listed(R.id.rv_business_category) }
        tapRow("Burgers", R.id.rv_business_category)
        await("BranchListFragment") { screen }
        await(listOf("Burger Barn")) { listed() }
    }

    @Test
    fun storeListingFindsStoresByPostcodeThenByNameOrSubCategory() {
        open("portal")
        await("BranchListFragment") { screen }
        // With no location yet, the title shows the location-unavailable text.
        assertEquals(string(R.string.text_location_unavailable), text(R.id.tv_title))

        tap(R.id.cv_search_by_postcode)
        enter(R.id.et_postcode, "NW1 8AH")
        await("NW18AH") { text(R.id.tv_title) }
        await(listOf("Corner Shop", "Slice Pizza")) { listed() }

        enter(R.id.search_src_text, "pizza")
        await(listOf("Slice Pizza")) { listed() }
        // Clearing is done with setText and no editor action, so the idle that follows lets the
        // list refresh on its own.
        view<EditText>(R.id.search_src_text).setText("")
        idleFor(1500)
        await(listOf("Corner Shop", "Slice Pizza")) { listed() }

        val chips = view<RecyclerView>(R.id.sub_category_recycler)
        // Chip labels sit in tv_label, which is why tapRow is given label below.
        assertEquals(listOf("Pizza", "Convenience"), (0 until chips.childCount).map { chips.getChildAt(it).findViewById<TextView>(R.id.tv_label).text.toString() })
        tapRow("Convenience", R.id.sub_category_recycler, label = R.id.tv_label)
        await(listOf("Corner Shop")) { listed() }
        tapRow("Corner Shop")
        assertMenuOf("Corner Shop")
    }

    /** The store list that a postcode home opens. */
    @Test
    fun filterByCategoryAndSubCategoryNarrowsTheStoreList() {
        open("portal", "default_view" to null, "list_businesscategories_layout" to null)
        enter(R.id.et_post_code, "NW1 8AH")
        await(listOf("Corner Shop", "Slice Pizza")) { listed() }

        tap(R.id.img_filters)
        await("BranchFiltersCategoryBusinessFragment") { screen }
        await(listOf("Restaurants", "Groceries")) { listed() }
        // Applying with nothing picked only shows a toast and stays on the filter screen.
        tap(R.id.btn_apply)
        await(string(R.string.text_alert_select_category)) { ShadowToast.getTextOfLatestToast() }

        tapRow("Groceries")
        // Once a category is picked, the apply button reads Next and leads on to its
        // sub-categories.
        assertEquals(string(R.string.next), text(R.id.btn_apply))
        tap(R.id.btn_apply)
        await(listOf("Convenience")) { listed() }
        tap(R.id.btn_apply)
        // The sub-category step asks for at least one pick before it applies.
        await(string(R.string.text_select_latest_one_option)) { ShadowToast.getTextOfLatestToast() }
        tapRow("Convenience")
        tap(R.id.btn_apply)

        await("BranchListFragment") { screen }
        await(listOf("Corner Shop")) { listed() }
    }

    /** On the store-listing home, which the filter screen's return makes anew, the picks still apply. */
    @Test
    fun storeListingHomeKeepsTheFilterPicks() {
        // Portal data unchanged opens on the store listing home.
        open("portal")
        tap(R.id.cv_search_by_postcode)
        enter(R.id.et_postcode, "NW1 8AH")
        await(listOf("Corner Shop", "Slice Pizza")) { listed() }
        tap(R.id.img_filters)
        await(listOf("Restaurants", "Groceries")) { listed() }
        tapRow("Groceries")
        tap(R.id.btn_apply)
        await(listOf("Convenience")) { listed() }
        tapRow("Convenience")
        tap(R.id.btn_apply)
        await("BranchListFragment") { screen }
        await(listOf("Corner Shop")) { listed() }
    }

    /** A second apply lists the new picks alone; a new postcode on the postcode home starts with none. */
    @Test
    fun eachFilterApplyReplacesThePicksAndANewPostcodeClearsThem() {
        open("portal", "default_view" to null, "list_businesscategories_layout" to null)
        enter(R.id.et_post_code, "EC1Y 8SY")
        // Sorted because the order of this list is not checked here.
        await(listOf("Burger Barn", "Slice Pizza")) { listed().sorted() }
        fun filter(vararg ticks: String) {
            tap(R.id.img_filters)
            // its one category near there is skipped: the sub-categories show at once
            await(listOf("Burgers", "Pizza")) { listed().sorted() }
            ticks.forEach { tapRow(it) }
            tap(R.id.btn_apply)
            await("BranchListFragment") { screen }
        }
        // After the first apply only the pizza store is listed. The second apply, tapping Pizza
        // and Burgers, lists only the burger store.
        filter("Pizza")
        await(listOf("Slice Pizza")) { listed() }
        filter("Pizza", "Burgers")
        await(listOf("Burger Barn")) { listed() }

        // Back through the dispatcher returns to the postcode home, where a new postcode is
        // entered.
        main.onBackPressedDispatcher.onBackPressed()
        idleFor(1500)
        enter(R.id.et_post_code, "NW1 8AH")
        await(listOf("Corner Shop", "Slice Pizza")) { listed() }
        tap(R.id.img_filters)
        await(listOf("Restaurants", "Groceries")) { listed() }
        val rows = view<RecyclerView>(R.id.recyclerView)
        // Both category radios are unchecked, so no pick carried over to the new postcode.
        assertEquals(listOf(false, false), (0 until rows.childCount).map { rows.getChildAt(it).findViewById<RadioButton>(R.id.radio).isChecked })
    }

    @Test
    fun aLinkToAStoreOpensItsMenuAndALinkWithoutAStoreNumberIsIgnored() {
        open("portal", "default_view" to null, "list_businesscategories_layout" to null, link = "evnelia://store/1202")
        assertMenuOf("Burger Barn")
        // After the link is handled, the activity's intent no longer carries the URI.
        assertEquals(null, main.intent.data)

        // Stopped here because the next open replaces api, and tearDown only stops the last one.
        api?.stop()
        open("portal", "default_view" to null, "list_businesscategories_layout" to null, link = "evnelia://store/burger-barn")
        await("HomePostCodeFragment") { screen }
        // The screen is read again after a further wait, so a late navigation from the link would
        // fail the test.
        idleFor(1500)
        assertEquals("HomePostCodeFragment", screen)
    }

    @Test
    fun anotherStoreWithItemsInTheBasketAsksFirstAndOnlyAYesEmptiesIt() {
        open("restaurant")
        tap(R.id.btn_open_map)
        view<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        idleFor(1500)
        tapRow("Evnelia Kitchen Soho", root = pane("BranchCollectionFragment"))
        assertMenuOf("Evnelia Kitchen Soho")
        tapText("Cola")
        tapText("Add to basket (£1.50)")
        // The basket bar shows the total of the one added item.
        await("£1.50") { text(R.id.tv_basket) }
        main.onBackPressed()
        idleFor(1500)

        // the same store again: no question
        tapRow("Evnelia Kitchen Soho", root = pane("BranchCollectionFragment"))
        assertMenuOf("Evnelia Kitchen Soho")
        main.onBackPressed()
        idleFor(1500)

        tapRow("Evnelia Kitchen Shoreditch", root = pane("BranchCollectionFragment"))
        // A different store while the basket holds items brings up the change-store question.
        await(string(R.string.change_store)) { dialog() }
        // Answering no keeps the search screen. Reopening the first store shows its basket
        // unchanged.
        answer(android.R.id.button2)
        assertEquals("BranchSearchStoreFragment", screen)
        tapRow("Evnelia Kitchen Soho", root = pane("BranchCollectionFragment"))
        await("£1.50") { text(R.id.tv_basket) }
        main.onBackPressed()
        idleFor(1500)

        tapRow("Evnelia Kitchen Shoreditch", root = pane("BranchCollectionFragment"))
        await(string(R.string.change_store)) { dialog() }
        // Yes opens the new store's menu, and the basket bar is no longer shown.
        answer(android.R.id.button1)
        assertMenuOf("Evnelia Kitchen Shoreditch")
        assertFalse(view<View>(R.id.layout_basket).isShown)
    }

    @Test
    fun mapHomeFindsAPlaceByNameThenTheCategoriesNearIt() {
        // This map-service value makes HomeFragment pick the map home, with no other param
        // changed.
        open("portal", "default_view" to null, "store_search_map_service" to "autocomplete_only")
        await("HomeMapFragment") { screen }
        // Gives the window focus, which the suggestion popup of the AutoCompleteTextView needs
        // before it can show.
        controller.windowFocusChanged(true)
        val field = view<AutoCompleteTextView>(R.id.auto_complete_view).apply { requestFocus() }
        field.setText("Baker Street")
        idleFor(1500)
        // No suggestion matches this text, so no popup opens.
        assertFalse(field.isPopupShowing)

        field.setText("bunhill")
        idleUntil { field.isPopupShowing }
        // The extra idle lets the popup lay out its rows before they are read.
        idleFor(500)
        // The suggestions sit in their own popup window; the ListView is taken as the parent of a
        // row.
        val list = window(R.id.tv_google_suggestions).findViewById<View>(R.id.tv_google_suggestions).parent as ListView
        assertEquals(listOf("Bunhill Row, EC1Y 8SY, London, United Kingdom"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
        // Clicking the first row copies its text into the field, as the next assertion checks.
        list.performItemClick(list.getChildAt(0), 0, 0)
        idleFor(1500)
        assertEquals("Bunhill Row, EC1Y 8SY, London, United Kingdom", field.text.toString())

        // only Burger Barn's zone holds Bunhill Row
        tap(R.id.btn_find)
        // Finding from that place leads to the circle category home, listing only the categories
        // near it.
        await("HomeCategoryCircleFragment") { screen }
        await(listOf("Restaurants")) { listed(R.id.rv_business_category) }
    }
}
