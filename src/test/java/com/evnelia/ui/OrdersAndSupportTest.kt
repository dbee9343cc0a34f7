package com.evnelia.ui

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evnelia.R
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.inbox.CTInboxActivity
import com.evnelia.data.local.AppPrefs
import com.evnelia.fcm.MyFirebaseMessagingService
import com.evnelia.find
import com.evnelia.idleFor
import com.evnelia.idleUntil
import com.evnelia.launchMain
import com.evnelia.models.CustomerOrder
import com.evnelia.models.OrderItem
import com.evnelia.models.Product
import com.evnelia.remoteConfig
import com.evnelia.restoreRemoteConfig
import com.evnelia.repos.OrdersRepository
import com.evnelia.result
import com.evnelia.screen
import com.evnelia.standIn
import com.evnelia.tap
import com.evnelia.ui.main.MainActivity
import com.evnelia.ui.orders.OrderHistoryListAdapter
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import ru.nikartm.support.ImageBadgeView
import stubs.api.ApiStandIn
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Orders (following an order, history, details, review) and support and information (support,
 * terms), from the launcher as Jane on restaurant.json. Orders are put on the
 * stand-in through the app's own OrdersRepository (checkout is not taken here), the restaurant
 * then moves them on with the setOrderStatus hook. Remote Config comes from the JSON file that
 * the system property firebase.remoteconfig.file names.
 */
@RunWith(RobolectricTestRunner::class)
class OrdersAndSupportTest {
    private lateinit var api: ApiStandIn
    private lateinit var main: MainActivity
    private val app get() = RuntimeEnvironment.getApplication()
    private val configBefore: String? = System.getProperty(FirebaseRemoteConfig.SOURCE_PROPERTY)

    @Before
    fun setUp() {
        api = standIn("restaurant")
    }

    @After
    fun tearDown() {
        api.stop()
        restoreRemoteConfig(configBefore)
    }

    private fun openMainAsJane() {
        AppPrefs(app).apply { userNameRemember = "jane@example.com"; passwordRemember = "secret123" }
        openMain()
    }

    private fun openMain() {
        main = launchMain().get()
    }

    /** An order of Jane's at Shoreditch, sent through the app's repository; [hoursAgo] sets its date. */
    private fun placeOrder(name: String, status: String? = null, hoursAgo: Int = 0, preOrdered: Boolean = false): CustomerOrder {
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date(System.currentTimeMillis() - hoursAgo * 3_600_000L))
        val order = CustomerOrder(
            customerId = AppPrefs(app).customer!!.id, branchId = 1002, location = name, orderDate = date,
            customerFirstName = "Jane", customerLastName = "Doe", orderStatus = "PROCESSED", orderConfirmationStatus = status,
            orderType = "COLLECTION", paymentType = "CASH", preOrdered = preOrdered, orderTime = "ASAP (AROUND 15 minutes)",
            subTotal = BigDecimal("19.00"), amount = BigDecimal("19.00"),
            orderItems = listOf(OrderItem(quantity = 2, product = Product(id = 1, name = "Margherita", price = BigDecimal("9.50"))))
        )
        return GlobalContext.get().get<OrdersRepository>().createCustomerOrder(order).result().data!!
    }

    private fun tap(id: Int) {
        main.screen().requireView().findViewById<View>(id).performClick()
        idleFor(1000)
    }

    private fun drawer(id: Int) {
        main.findViewById<View>(id).performClick()
        idleFor(1000)
    }

    private fun drawerRow(id: Int) = main.findViewById<View>(id).visibility == View.VISIBLE

    /** The last activity the app started (the intent it sent). */
    private fun lastStarted(): Intent {
        var last: Intent? = null
        while (true) last = shadowOf(app).nextStartedActivity ?: return last!!
    }

    private fun text(id: Int) = main.screen().requireView().findViewById<TextView>(id).text.toString()
    private fun shown(id: Int) = main.screen().requireView().findViewById<View>(id).isShown
    private fun str(id: Int) = app.getString(id)

    /** The orders a history tab lists, by their location names, after it settled. */
    private fun historyTab(index: Int): List<String> {
        main.findViewById<TabLayout>(R.id.or_tab_layout).getTabAt(index)!!.select()
        idleFor(1500)
        val list = main.screen().childFragmentManager.fragments.first { it.arguments?.getInt("position") == index && it.view != null }
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as OrderHistoryListAdapter
        return (0 until adapter.itemCount).map { adapter.getItem(it).location!! }
    }

    private fun swipeRefresh() {
        val layout = main.screen().requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(layout, "mListener").onRefresh()
        idleFor(1000)
    }

    /** History entry, status from the stand-in after refresh and by the 20 s poll, details, review. */
    @Test
    fun followAnOrderSeeItsDetailsAndReviewIt() {
        openMainAsJane()
        drawer(R.id.nav_previous_orders)
        assertTrue(idleUntil { shown(R.id.ln_no_order) })
        // placed at this hour of the afternoon (today or yesterday); a refresh brings it into the list
        val order = placeOrder("Shoreditch order", hoursAgo = Math.floorMod(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 15, 24))
        swipeRefresh()
        assertFalse(shown(R.id.ln_no_order))
        main.tap("Shoreditch order")
        assertEquals("#${order.id}", text(R.id.tv_trans_id))
        assertEquals(str(R.string.confirmation_from_store), text(R.id.tv_status))

        api.setOrderStatus(order.id!!, "ACCEPTED")
        swipeRefresh()
        assertEquals(str(R.string.confirmation_order_is_prepared), text(R.id.tv_status))
        api.setOrderStatus(order.id!!, "READYTOPICKUP")
        idleFor(22_000)
        assertEquals(str(R.string.confirmation_ready_picked), text(R.id.tv_status))
        api.setOrderStatus(order.id!!, "COMPLETED")
        swipeRefresh()
        assertEquals(str(R.string.confirmation_received_order), text(R.id.tv_status))
        // COMPLETED is final: the poll stops, a later change is not fetched
        api.setOrderStatus(order.id!!, "REJECTED")
        idleFor(22_000)
        assertEquals(str(R.string.confirmation_received_order), text(R.id.tv_status))
        api.setOrderStatus(order.id!!, "COMPLETED")

        tap(R.id.confirm_order_details)
        assertEquals("# ${order.id}", text(R.id.tv_trans_id))
        // the order time in 24-hour form ("15:mm", not "03:mm")
        assertEquals(order.orderDate!!.take(16), text(R.id.tv_time_order))
        assertEquals(str(R.string.completed).uppercase(Locale.ROOT), text(R.id.tv_status))
        assertEquals(str(R.string.storeinfo_collection).uppercase(Locale.ROOT), text(R.id.tv_order_type))
        assertEquals(str(R.string.cash), text(R.id.details_orders_pay_card_number))
        assertTrue(main.find("Margherita") != null)
        tap(R.id.ic_back)

        assertTrue(idleUntil { shown(R.id.btn_review) })
        tap(R.id.btn_review)
        assertEquals("Evnelia Kitchen Shoreditch", text(R.id.tv_name))
        tap(R.id.btn_send)
        assertEquals(str(R.string.review_rate_all), ShadowToast.getTextOfLatestToast())
        for (id in listOf(R.id.rate_food_quality, R.id.rate_delivery_service, R.id.rate_value_for_money))
            main.screen().requireView().findViewById<RatingBar>(id).rating = 4f
        main.screen().requireView().findViewById<TextView>(R.id.edt_comment).text = "Lovely crust"
        tap(R.id.btn_send)
        assertEquals(str(R.string.review_thanks), ShadowToast.getTextOfLatestToast())
        assertTrue(shown(R.id.confirm_order_details))

        // the store's reviews list it (store list → Collection → Shoreditch → info → reviews)
        openMainAsJane()
        main.findViewById<View>(R.id.btn_open_map).performClick()
        idleFor(1000)
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        main.tap("Evnelia Kitchen Shoreditch")
        tap(R.id.iv_info)
        assertTrue(idleUntil { shown(R.id.tab_layout) })
        main.screen().requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        assertTrue(idleUntil { main.find("Lovely crust") != null })

        // an order opened from history leaves the basket as it was
        main.onBackPressed()
        idleFor(1000)
        main.tap("Marinara")
        main.tap("Add to basket (£7.50)")
        assertEquals("£7.50", text(R.id.tv_basket))
        drawer(R.id.nav_previous_orders)
        historyTab(1)
        main.tap("Shoreditch order")
        tap(R.id.ic_back)
        assertTrue(main.find("Shoreditch order") != null)
        main.onBackPressed()
        idleFor(1000)
        assertTrue(shown(R.id.layout_basket))
        assertEquals("£7.50", text(R.id.tv_basket))
    }

    /** Which tab lists which order, as OrderHistoryListFragment splits them, and the next page on scrolling. */
    @Test
    fun historyTabsSplitOrdersAndPage() {
        openMainAsJane()
        placeOrder("accepted 30h", "ACCEPTED", hoursAgo = 30)
        placeOrder("auto 30h", "AUTOCONFIRMED", hoursAgo = 30)
        placeOrder("auto preordered", "AUTOCONFIRMED", preOrdered = true)
        placeOrder("auto now", "AUTOCONFIRMED")
        placeOrder("completed", "COMPLETED")
        placeOrder("rejected", "REJECTED")
        placeOrder("accepted now", "ACCEPTED")
        val pending = (1..11).map { "pending $it" }
        pending.forEach { placeOrder(it, "PENDING") }

        drawer(R.id.nav_previous_orders)
        assertEquals(pending.reversed().take(10), historyTab(0))
        val list = main.screen().childFragmentManager.fragments.first { it.arguments?.getInt("position") == 0 }
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        list.scrollBy(0, 100_000)
        idleFor(1500)
        assertEquals(pending.reversed() + listOf("accepted now", "auto now", "auto preordered"), historyTab(0))
        assertEquals(listOf("accepted now", "rejected", "completed", "auto 30h", "accepted 30h"), historyTab(1))
    }

    /** The support rows and the drawer's Support entry follow Remote Config; call, email and chat. */
    @Test
    fun supportRowsFollowRemoteConfig() {
        // nothing configured: no Support in the drawer; from an order, only a call to the store
        openMainAsJane()
        assertFalse(drawerRow(R.id.nav_support))
        placeOrder("Shoreditch order")
        drawer(R.id.nav_previous_orders)
        main.tap("Shoreditch order")
        tap(R.id.confirm_card_phone)
        assertEquals(str(R.string.call_restaurant), text(R.id.tv_call_support))
        assertTrue(shown(R.id.ln_call_support))
        assertFalse(shown(R.id.ln_email_support))
        assertFalse(shown(R.id.ln_live_chat))
        shadowOf(app).grantPermissions(android.Manifest.permission.CALL_PHONE)
        tap(R.id.ln_call_support)
        val call = lastStarted()
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:+442070000002", call.dataString)

        // the company's support number and mailbox, and Zendesk chat
        remoteConfig("""{"contact_support": "{\"use_branch_data\": false, \"phone\": \"+442079460000\", \"email\": \"help@evnelia.example\"}",
            "zendesk": "{\"account_key\": \"zd-key-1\"}"}""")
        openMainAsJane()
        assertTrue(drawerRow(R.id.nav_support))
        drawer(R.id.nav_support)
        assertEquals(str(R.string.call_support), text(R.id.tv_call_support))
        assertTrue(shown(R.id.ln_email_support) && shown(R.id.ln_live_chat))
        assertEquals("zd-key-1", zendesk.chat.Chat.INSTANCE.accountKey)
        tap(R.id.ln_call_support)
        assertEquals("tel:+442079460000", lastStarted().dataString)
        tap(R.id.ln_email_support)
        val chooser = lastStarted()
        assertEquals("mailto:help@evnelia.example", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.dataString)

        // only a mailbox configured: Support shows in the drawer; from an order's details, the email row without a call row
        remoteConfig("""{"contact_support": "{\"email\": \"help@evnelia.example\"}"}""")
        openMainAsJane()
        assertTrue(drawerRow(R.id.nav_support))
        drawer(R.id.nav_previous_orders)
        main.tap("Shoreditch order")
        tap(R.id.confirm_order_details)
        assertTrue(shown(R.id.confirm_card_phone))
        tap(R.id.confirm_card_phone)
        assertFalse(shown(R.id.ln_call_support))
        assertTrue(shown(R.id.ln_email_support))

        // branch data asked for but no number or mailbox: the drawer hides Support
        remoteConfig("""{"contact_support": "{\"use_branch_data\": true, \"phone\": \"\", \"email\": \"\"}"}""")
        openMainAsJane()
        assertFalse(drawerRow(R.id.nav_support))
    }

    /** The drawer's terms page lists terms, privacy and cookies (no EULA), each opening its page address. */
    @Test
    fun termsPagesOpenTheirAddresses() {
        openMainAsJane()
        drawer(R.id.nav_privacy_terms)
        assertFalse(shown(R.id.ln_eula))
        for ((row, title, page) in listOf(
            Triple(R.id.ln_terms_conditions, R.string.terms_conditions, "termsandconditions"),
            Triple(R.id.ln_privacy_policy, R.string.privacy_policy, "privacypolicy"),
            Triple(R.id.ln_cookies_policy, R.string.cookies_policy, "cookiepolicy"))) {
            tap(row)
            assertEquals(str(title), text(R.id.tv_title))
            val web = main.screen().requireView().findViewById<WebView>(R.id.webview)
            assertEquals("https://online.shopfront.example/$page?companyId=126", shadowOf(web).lastLoadedUrl)
            tap(R.id.ic_back)
        }
    }

    /**
     * With a CleverTap integration switched on for the company (portal.json, whose home
     * is then the postcode search): the inbox button and its unread badge, the inbox it opens, and
     * a CleverTap push that MyFirebaseMessagingService renders while other data messages are left.
     */
    @Test
    fun promotionsInboxAndCleverTapPush() {
        api.stop()
        api = standIn("portal").apply {
            setWorkFlowParam("default_view", null)
            setWorkFlowParam("list_businesscategories_layout", null)
            addCompanyIntegration("CLEVERTAP", "MARKETING_ANALYTICS_PLATFORM", "ANDROID",
                "clever_tap_account_id", "TEST-ACC-1", "clever_tap_token", "TEST-TOKEN")
        }
        openMain()
        val inbox = main.findViewById<ImageBadgeView>(R.id.img_promotions_offers)
        assertTrue(inbox.isShown)
        // the SDK sets up its inbox on its own threads (the device id first): wait until it answers
        val cleverTap = CleverTapAPI.getGlobalInstance(app, "TEST-ACC-1")!!
        assertTrue(idleUntil { cleverTap.inboxMessageUnreadCount >= 0 })
        idleFor(500)
        assertEquals(0, inbox.badgeValue)
        inbox.performClick()
        idleFor(1000)
        assertEquals(CTInboxActivity::class.java.name, lastStarted().component!!.className)

        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("order", "10001") }))
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("wzrk_pn", "true"); putString("wzrk_acct_id", "TEST-ACC-1"); putString("wzrk_cid", "Offers")
            putString("wzrk_pid", "push-1"); putString("nt", "Pizza Friday"); putString("nm", "Two for one tonight")
        }))
        assertTrue(idleUntil { notifications.allNotifications.isNotEmpty() })
        idleFor(1000)
        val shown = notifications.allNotifications.single()
        assertEquals("Pizza Friday", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Two for one tonight", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }
}
