/*
 * Starts the whole app through openMain, which writes the library's credentials to Remote Config
 * and waits until the library is authenticated and registered. The tests then check what the
 * running library records or emits: chat notifications and the chat screen they open, moves to and
 * from the background with the ticket sync on return, and logged HTTP requests including failed
 * and filtered ones. They also cover app notifications turned into events, black-box samples and
 * the log file's size cap. tearDown stops both test services, clears the probe property and
 * restores the Remote Config source captured when the test object was built.
 */
package com.syvinor.shake

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Process
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationCompat
import com.evnelia.data.local.AppPrefs
import com.evnelia.findAll
import com.evnelia.idleFor
import com.evnelia.idleUntil
import com.evnelia.launchMain
import com.evnelia.online
import com.evnelia.remoteConfig
import com.evnelia.restoreRemoteConfig
import com.evnelia.shakeService
import com.evnelia.standIn
import com.evnelia.ui.main.MainActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syvinor.shake.internal.*
import com.syvinor.shake.internal.domain.models.BatteryUsage
import com.syvinor.shake.internal.domain.models.MemoryUsage
import com.syvinor.shake.internal.domain.models.NetworkRequest
import com.syvinor.shake.internal.shake.notification.ShakeNotificationListenerService
import com.syvinor.shake.network.ShakeNetworkInterceptor
import com.syvinor.shake.report.ReportType
import com.syvinor.shake.ui.ShakeActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiStandIn
import stubs.shake.ShakeStandIn
import java.io.IOException
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL

/**
 * The library's events once the app has started it (launcher → MainActivity → Shake.start), against
 * the company-API stand-in and the bug-report service stand-in (port of system property
 * shake.api.base.url): chat notifications, the app's moves to and from the background with the
 * ticket sync on return, logged requests, notification events,
 * the black box, request filters and the library's log file.
 */
@RunWith(RobolectricTestRunner::class)
class LibraryEventsTest {
    private lateinit var api: ApiStandIn
    private lateinit var service: ShakeStandIn
    /**
     * A getter, so each use asks Robolectric for the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read when the test object is created, before any test writes Remote Config, so tearDown can
     * put the earlier value back.
     */
    private val configBefore: String? = System.getProperty(FirebaseRemoteConfig.SOURCE_PROPERTY)

    @Before
    fun setUp() {
        api = standIn("restaurant")
        service = shakeService()
    }

    @After
    fun tearDown() {
        api.stop()
        service.stop()
        // requestsAreLoggedAndAFailedCallSaysWhy sets this property; clearing it keeps that value
        // out of later tests.
        System.clearProperty(PROBE)
        restoreRemoteConfig(configBefore)
    }

    /** Launcher → main screen with the library's credentials in Remote Config; Jane signed in if asked. */
    private fun openMain(signedIn: Boolean = false): ActivityController<MainActivity> {
        // Only the remembered credentials are written here; the sign-in itself happens during the
        // launch.
        if (signedIn) AppPrefs(app).apply { userNameRemember = "jane@example.com"; passwordRemember = "secret123" }
        remoteConfig("""{"syvinor": {"client_id": "evnelia-android", "client_secret": "evnelia-secret-2024"}}""")
        return launchMain().also { assertTrue(idleUntil { ShakeStore.isAuthenticated() && ShakeStore.isRegistered() }) }
    }

    /**
     * A shadow of the notification manager, taken afresh on every access.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Test
    fun newAgentMessageBecomesANotificationThatOpensItsTicketChat() {
        openMain(signedIn = true)
        // Registering Jane (app user of end user 501) fetched her tickets: the agent's unread answer
        fun chat() = notifications.getNotification("chatNotification", "1001".hashCode())
        fun text(n: Notification?) = n?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()
        assertTrue(idleUntil { text(chat()) == "Thanks Sam, we can reproduce it and a fix ships this week." })
        assertEquals("Basket empties when I switch branch", chat()!!.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("chat_messages", chat()!!.channelId)

        // She reads the chat (as its screen marks it read), then the agent writes again and the
        // service's socket announces it ("ticket_chat_added")
        runBlocking { ServiceRegistry.ticketActionUseCase.execute(TicketActionUseCase.TicketActionParams("1001")) }
        // The read mark is checked on the service: every message of its single ticket must have
        // is_read true.
        assertTrue(idleUntil { service.tickets().single().getAsJsonArray("messages").all { it.asJsonObject.get("is_read").asBoolean } })
        // The reply is added only after a socket user is connected, so the announcement has a
        // listener to reach.
        assertTrue(idleUntil { service.socketUsers().isNotEmpty() })
        service.addAgentReply("1001", "The fix is live: please update the app.")

        assertTrue(idleUntil { text(chat()) == "The fix is live: please update the app." })
        assertEquals(1, notifications.allNotifications.size) // the ticket's notification replaced
        // The content intent must target ShakeActivity with shakeScreen 3 and ticketId 1001.
        // Building the activity from that saved intent opens the chat.
        val opens = shadowOf(chat()!!.contentIntent).savedIntent
        assertEquals(ShakeActivity::class.java.name, opens.component!!.className)
        assertEquals(3, opens.getIntExtra("shakeScreen", -1))
        assertEquals("1001", opens.getStringExtra("ticketId"))
        // which is that ticket's chat, showing the new message
        val chat = Robolectric.buildActivity(ShakeActivity::class.java, opens).setup().get()
        assertTrue(idleUntil { chat.findViewById<android.widget.TextView>(R.id.shake_sdk_toolbar_title)?.text?.toString() == "Basket empties when I switch branch" })
        assertTrue(idleUntil { chat.findAll(android.widget.TextView::class.java).any { it.text.toString() == "The fix is live: please update the app." } })
    }

    @Test
    fun leavingAndReturningToTheAppAreInTheHistoryAndTheReturnSyncsTickets() {
        val main = openMain(signedIn = true)
        fun messages() = runBlocking { ServiceRegistry.ticketRepository.observeChatMessages("1001").first() }.map { it.body }
        // Each call builds a new automatic report just to read its system events as a list of
        // states.
        fun moves() = ServiceRegistry.reportBuilder.withReportType(ReportType.AUTOMATIC).build().activityHistory!!.systemEvents.map { it.state }
        assertTrue(idleUntil { messages().size == 2 })

        // Jane leaves the app; support answers meanwhile; she comes back
        main.pause().stop()
        assertTrue(idleUntil { moves().firstOrNull() == "Background" }) // newest first
        service.addAgentReply("1001", "Fixed in today's update.")
        // Returning to the foreground triggers the ticket sync, so the reply added while in the
        // background must reach the local messages.
        main.start().resume()
        assertTrue(idleUntil { "Fixed in today's update." in messages() })
        assertTrue(idleUntil { moves().first() == "Foreground" })
    }

    @Test
    fun requestsAreLoggedAndAFailedCallSaysWhy() {
        openMain()
        online()
        val handler = ServiceRegistry.networkRequestHandler
        // An HttpURLConnection the app made, logged by hand after it has been read
        val connection = URL("${ApiServices.baseUrl}api/1.0/white_labeling").openConnection() as HttpURLConnection
        // The unauthenticated GET gets 401. The body is read from errorStream, because
        // HttpURLConnection's getInputStream throws on error codes.
        assertEquals(401, connection.responseCode)
        val answer = connection.errorStream.reader().readText()
        // The body read above is passed in because the stream, once read, cannot be read again.
        handler.logConnection(connection, "", answer)
        assertTrue(idleUntil { handler.requests.size == 1 })
        handler.requests.single().let { assertEquals("GET", it.method); assertEquals("401", it.statusCode); assertEquals(answer, it.responseBody) }

        // An OkHttp call that finds nobody listening: the probe tells a dead server from no internet
        val client = OkHttpClient.Builder().addInterceptor(ShakeNetworkInterceptor()).build()
        // ServerSocket(0) takes a free port and closes it at once, leaving a port nothing listens
        // on.
        val closed = ServerSocket(0).use { it.localPort }
        // The IOException is swallowed; only what the interceptor logged is checked.
        fun fail() = try { client.newCall(Request.Builder().url("http://localhost:$closed/menu").build()).execute().close() } catch (_: IOException) {}
        // The probe is aimed first at the live service and then at the closed port, one before
        // each failing call. The two logs must therefore differ in their response body.
        System.setProperty(PROBE, "127.0.0.1:${service.port()}")
        fail()
        System.setProperty(PROBE, "127.0.0.1:$closed")
        fail()
        // Three entries in all: the 401 logged by hand plus the two failed calls.
        assertTrue(idleUntil { handler.requests.size == 3 })
        val failed = handler.requests.filter { it.url.contains("/menu") }
        assertEquals(listOf("n/r", "n/r"), failed.map { it.statusCode })
        assertEquals(1, failed.count { it.responseBody == "No internet available." })
        // The message argument lists all failed bodies if neither starts with "Failed to connect".
        assertTrue(failed.map { it.responseBody }.toString(), failed.any { it.responseBody.startsWith("Failed to connect") })
    }

    @Test
    fun requestFilterEditsOrDropsLoggedRequests() {
        openMain()
        // The filter drops any /payments request by returning null and rewrites the response body
        // of the rest. A new handler over its own db replaces the registry's, and the
        // interceptor's calls are expected to land in that db.
        val privacy = PrivacyManager()
        privacy.filters.setNetworkRequestsFilter { request ->
            if (request.url.contains("/payments")) null else request.setResponseBody("hidden by the app")
        }
        val db = ShakeDatabaseHelper(app, FlagHolder())
        ServiceRegistry.networkRequestHandler = NetworkRequestHandler(db, ServiceRegistry.featureFlagProvider, privacy, NetworkBodySanitizer(), SensitiveDataRedactor())
        val client = OkHttpClient.Builder().addInterceptor(ShakeNetworkInterceptor()).build()
        listOf("api/1.0/payments", "api/1.0/white_labeling").forEach { client.newCall(Request.Builder().url(ApiServices.baseUrl + it).build()).execute().close() }

        assertTrue(idleUntil { db.networkRequests.isNotEmpty() })
        // The extra 500 ms gives a dropped request time to appear wrongly before single() demands
        // exactly one entry.
        idleFor(500)
        val logged = db.networkRequests.single()!!
        assertTrue(logged.url.endsWith("/white_labeling"))
        assertEquals("hidden by the app", logged.responseBody)
        assertEquals("401", logged.statusCode)
    }

    @Test
    fun notificationOfTheAppBecomesARedactedNotificationEvent() {
        openMain()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(android.app.NotificationChannel("orders", "Orders", NotificationManager.IMPORTANCE_DEFAULT))
        manager.notify(42, NotificationCompat.Builder(app, "orders").setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle("Receipt sent to jane@example.com").setContentText("Order 42 is on its way").build())
        val posted = notifications.getNotification(42)
        // The system hands the listener what is posted: the app's own and another app's
        val listener = Robolectric.buildService(ShakeNotificationListenerService::class.java).create().get()
        // One posted notification is wrapped twice under different package names; only the app's
        // own is expected to become an event.
        fun sbn(pkg: String) = StatusBarNotification(pkg, pkg, 42, null, Process.myUid(), 0, posted, Process.myUserHandle(), null, System.currentTimeMillis())
        listener.onNotificationPosted(sbn("com.other.app"))
        listener.onNotificationPosted(sbn(app.packageName))

        val events = ServiceRegistry.notificationEventManager
        assertTrue(idleUntil { events.notificationEvents.isNotEmpty() })
        // The pause lets a second, unexpected event appear before single() checks there is only
        // one.
        idleFor(500)
        val event = events.notificationEvents.single()
        // The email in the title is redacted, while the plain description is kept as posted.
        assertEquals("Receipt sent to data_redacted", event.title)
        assertEquals("Order 42 is on its way", event.description)
    }

    @Test
    fun blackBoxOfAReportHoldsTheLastMinuteOnly() {
        // Samples kept from the app's last run: one 90 s old, one 30 s old
        val now = System.currentTimeMillis()
        // Samples are saved under the library's preference keys before start, as if left by an
        // earlier run. The 90 s old ones fall outside the last minute, and the 30 s old one falls
        // inside it.
        SharedPrefsStore.saveList(app, listOf(MemoryUsage(1.0, DateUtils.formatTimestamp(now - 90_000)), MemoryUsage(2.0, DateUtils.formatTimestamp(now - 30_000))), "KEY_MEMORY_USAGES")
        SharedPrefsStore.saveList(app, listOf(BatteryUsage("old", 1f, DateUtils.formatTimestamp(now - 90_000))), "KEY_BATTERY_USAGES")
        openMain()

        fun blackBox() = ServiceRegistry.reportBuilder.withReportType(ReportType.AUTOMATIC).build().blackBox!!
        // sampling runs from the start: memory every 500 ms, battery every 2 s
        assertTrue(idleUntil { blackBox().memoryUsages.size >= 3 && blackBox().batteryUsages.isNotEmpty() })
        val box = blackBox()
        // The first memory sample is the 30 s old one with 2.0, so the list runs oldest first and
        // the 90 s sample was dropped.
        assertEquals(2.0, box.memoryUsages.first().usedMemory, 0.0)
        // The newest sample's formatted time must come after one second before the test began, so
        // it was taken during this run.
        assertTrue(box.memoryUsages.last().timeOccurred > DateUtils.formatTimestamp(now - 1000))
        assertFalse(box.batteryUsages.any { it.batteryStatus == "old" })
    }

    @Test
    fun logFileStaysUnderItsCap() {
        openMain()
        // lines of 2056 bytes (31 of time stamp, "D:" and " " before the message): 255 of them come
        // 8 bytes short of the cap, so the file's newlines must count
        repeat(400) { Logger.debug("#%03d ".format(it) + "x".repeat(2056 - 31 - 3 - 5)) }

        val log = LogFiles.getLogFile(app).readLines()
        // The cap is 512 KiB, and the failure message shows the actual size.
        assertTrue("${LogFiles.getLogFile(app).length()} bytes", LogFiles.getLogFile(app).length() <= 512 * 1024)
        // The newest line is kept and the first is gone, so staying under the cap drops the oldest
        // content.
        assertTrue(log.last().contains("#399 "))
        assertFalse(log.any { it.contains("#000 ") })
    }

    private companion object {
        /**
         * The system property the library reads as the internet-probe address; only
         * requestsAreLoggedAndAFailedCallSaysWhy sets it.
         */
        const val PROBE = "shake.internet.probe"
    }
}
