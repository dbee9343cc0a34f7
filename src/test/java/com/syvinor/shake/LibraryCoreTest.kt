/*
 * Builds the reporting library's objects by hand in start: store flags, feature flags, database,
 * auth, ticket and user repositories, report builder, uploader and dispatcher. It then
 * authenticates against the bug-report test service and drives each path through those objects.
 * Most tests go through sendReport, where builder makes a report and dispatcher hands it on to
 * uploader. They then check what the service recorded or what is left in the on-disk queue. online
 * rewrites Robolectric's network capabilities, and waitReal polls in wall-clock time for work that
 * does not run on the main looper.
 */
package com.syvinor.shake

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import com.evnelia.shakeService
import org.robolectric.RuntimeEnvironment
import com.evnelia.idleFor
import com.evnelia.idleUntil
import com.syvinor.shake.internal.*
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo
import com.syvinor.shake.internal.shake.notification.NotificationEventManager
import com.syvinor.shake.internal.shake.notification.NotificationEventMapper
import com.syvinor.shake.network.ShakeNetworkInterceptor
import com.syvinor.shake.report.ReportType
import com.syvinor.shake.report.ShakeFile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.shake.ShakeStandIn
import java.io.File
import java.util.concurrent.Executors

/**
 * The library's core against its service's stand-in (on the port of system property
 * shake.api.base.url, by default 18191): reports built, queued and uploaded; a token the service no
 * longer takes; the archive switch;
 * ticket sync; app users; redaction of logged requests. The library is put together here by hand,
 * as Shake.start does it.
 */
@RunWith(RobolectricTestRunner::class)
class LibraryCoreTest {
    private lateinit var app: Application
    private lateinit var service: ShakeStandIn
    private lateinit var db: ShakeDatabaseHelper
    private lateinit var builder: ShakeReportBuilder
    private lateinit var uploader: ReportUploader
    private lateinit var dispatcher: ShakeReportDispatcher
    private lateinit var tickets: SupportRepositoryImpl
    private lateinit var users: UserRepositoryImpl
    private lateinit var registerUser: RegisterUserUseCase
    private lateinit var unregisterUser: UnregisterUserUseCase

    @Before
    fun start() {
        // The service starts first so that the API objects built below reach a live server when
        // start authenticates at its end.
        service = shakeService()
        app = RuntimeEnvironment.getApplication()
        // The network starts out reporting internet; offlineReportIsKeptThenRetriedWithBackOff
        // turns it off and on again.
        online(true)
        ShakeStore.setApplication(app)
        ShakeStore.setShakeInfo(ShakeInfo("Native", "15.2.0"))
        ShakeStore.setClientId("evnelia-android")
        ShakeStore.setClientSecret("evnelia-secret-2024")
        // Archived and registered are forced false each run. The authentication at the end must
        // therefore register afresh, and the wait after it can only pass once it has.
        ShakeStore.setArchived(false)
        ShakeStore.setRegistered(false)
        ShakeStore.setInitialized(true)
        // The same provider instance is stored in ServiceRegistry and passed to the network
        // handler, touch tracker, notification manager, history builder and report builder.
        val flags = FeatureFlagProvider().also { ServiceRegistry.featureFlagProvider = it }
        db = ShakeDatabaseHelper(app, FlagHolder())
        val api = ApiServices.shakeApi
        val auth = AuthRepository2(ApiServices.authApi, api, AppRegisteredPreference(app), ArchivedPreference(app))
        val branding = SyncBrandingUseCase(BrandingRepositoryImpl(api, db, BrandingMapper()))
        ServiceRegistry.authenticateAppUseCase = AuthenticateAppUseCase(auth, RegisterAppUseCase(auth, branding))
        // The ticket repository is kept in tickets and also published in ServiceRegistry, so both
        // paths reach one repository over the same db.
        tickets = SupportRepositoryImpl(db, api, TicketDataMapper(RelativeTimeFormatter())).also { ServiceRegistry.ticketRepository = it }
        users = UserRepositoryImpl(db, api, UserMapper())
        val fetchTime = FetchTimeStore(app)
        val fetchTickets = FetchTicketsUseCase(fetchTime, tickets, users, ChatNotificationHandler(ChatNotifier(app)))
        val socket = ChatSocketClient(ApiServices.baseUrl, TicketsUpdateListener(fetchTickets), TicketsSocketListener(fetchTickets))
        // Unregistering is built first because RegisterUserUseCase takes it as a dependency. Both
        // share users, tickets, the fetch-time store and the one socket client.
        unregisterUser = UnregisterUserUseCase(users, tickets, fetchTime, ChatSocketUserHandler(socket, users), ClearChatNotificationsUseCase(app))
        registerUser = RegisterUserUseCase(users, unregisterUser, SyncUserUseCase(users, ChatSocketUserUpdater(socket, users), fetchTickets))
        val redactor = SensitiveDataRedactor()
        val privacy = PrivacyManager()
        val executor = Executors.newSingleThreadExecutor()
        val network = NetworkRequestHandler(db, flags, privacy, NetworkBodySanitizer(), redactor).also { ServiceRegistry.networkRequestHandler = it }
        val touches = TouchTracker(db, flags, redactor)
        val notifications = NotificationEventManager(db, DefaultTimeProvider(), flags, privacy, executor, redactor, NotificationEventMapper(DefaultTimeProvider()))
        val history = ActivityHistoryBuilder(SystemEventTracker(flags, db, executor), touches, network, ActivityTracker(db, flags), LogTracker(db), ConsoleLogsManager(db), notifications, flags)
        builder = ShakeReportBuilder(flags, ShakeStore.getShakeInfo(), DeviceInfo(app), DeviceMonitor(app, flags), history, ActivityHolder(), ReportAttachmentFilter(), users)
        // uploadState lives on ReportUploader's companion, so it is replaced before each test
        // instead of carrying over the previous test's state.
        ReportUploader.uploadState = UploadState()
        uploader = ReportUploader(app)
        dispatcher = ShakeReportDispatcher(ReportMapper(), touches, uploader)

        // execute returns before the work is done. The wait for both authenticated and registered
        // is the precondition every test below relies on.
        ServiceRegistry.authenticateAppUseCase.execute(null)
        assertTrue(idleUntil { ShakeStore.isAuthenticated() && ShakeStore.isRegistered() })
    }

    @After
    fun stop() = service.stop()

    @Test
    fun reportIsBuiltStoredUploadedAndLeavesTheQueue() {
        // Metadata set through the public Shake entry point must show up in the uploaded report
        // under metadata.branch_id.
        Shake.setMetadata("branch_id", "7")
        sendReport("Basket empties when I switch branch")

        assertTrue(idleUntil { service.reports().size == 1 })
        val sent = service.reports()[0].getAsJsonObject("report")
        assertEquals("manual", sent.get("report_type").asString)
        assertEquals("Basket empties when I switch branch", sent.get("title").asString)
        assertEquals("sam@example.com", sent.get("tester_email").asString)
        assertEquals("7", sent.getAsJsonObject("metadata").get("branch_id").asString)
        assertEquals("Native", sent.get("platform").asString)
        // The screenshot and the attached file went up from the report's stored copy.
        assertEquals(listOf("notes.txt", "screenshot.jpeg"), service.files().map { it.get("name").asString }.sorted())
        // The queue directory is emptied only after the upload. listReports returning nothing
        // confirms the stored copy is gone as well.
        assertTrue(idleUntil { queue().isEmpty() })
        assertTrue(uploader.listReports().isEmpty())
    }

    @Test
    fun refusedUploadArchivesTheLibrary() {
        // With uploads refused as 403, the library is expected to archive itself. The store flag,
        // the stored preference and a newly built FeatureFlagProvider all show it, and the queued
        // report is dropped without reaching the service.
        service.denyUploads(403)
        sendReport("Checkout spins forever")

        assertTrue(idleUntil { ShakeStore.isArchived() })
        assertEquals(true, ArchivedPreference(app).getValue())
        assertFalse(FeatureFlagProvider().isEnabled())
        assertTrue(idleUntil { queue().isEmpty() })
        assertTrue(service.reports().isEmpty())
    }

    @Test
    fun tokenTheServiceNoLongerTakesIsRenewedAndTheReportGoesThrough() {
        service.expireTokens() // as a restarted service forgets them; the stored expiry has not passed
        sendReport("Checkout spins forever")
        // Only arrival is asserted: one report received shows the stale token was replaced before
        // the upload went through.
        assertTrue(idleUntil { service.reports().size == 1 })
    }

    @Test
    fun filesOfAnAppTheServiceHoldsArchivedAreRefused() {
        // The service marks the app archived, and uploader is called directly without the
        // dispatcher. The Toggleable records the outcome, enable as sent and disable as refused,
        // so the wait ends on whichever comes first.
        service.setArchived(true)
        val screenshot = File(app.cacheDir, "shot.jpeg").apply { writeText("jpeg") }
        val report = builder.withReportType(ReportType.MANUAL).build().apply { localScreenshot = screenshot.path }
        var sent: Boolean? = null
        uploader.sendReport(report, object : Toggleable {
            override fun enable() { sent = true }
            override fun disable() { sent = false }
        })
        assertTrue(idleUntil { sent != null })
        // Refusal is reported through disable, and no file reached the service.
        assertEquals(false, sent)
        assertTrue(service.files().isEmpty())
    }

    @Test
    fun offlineReportIsKeptThenRetriedWithBackOff() {
        // Offline and 503 together make the first attempt fail. The next wait ends when the stored
        // report lists remoteFiles, meaning the files went up before the report itself failed.
        online(false)
        service.denyUploads(503) // the service is out of reach too
        sendReport("Map does not load")
        // Kept with the files already uploaded, once the report itself has failed.
        assertTrue(idleUntil { uploader.listReports().singleOrNull()?.remoteFiles?.isNotEmpty() == true })

        // Offline nothing is retried, even once the service answers again.
        service.denyUploads(0)
        // 30 s of looper time pass with the service answering again, yet nothing is sent and one
        // file stays queued, because the device is still offline.
        idleFor(30_000)
        assertTrue(service.reports().isEmpty())
        assertEquals(1, queue().size)

        // Online again: the sync fails once and the next try comes ten seconds later.
        online(true)
        service.denyUploads(500)
        // After the failed sync the retry is posted to the main looper. waitReal runs in real time
        // until a task is scheduled in the future, and its delay must be 10 000 ms within 300 ms.
        uploader.syncReports()
        val looper = shadowOf(Looper.getMainLooper())
        assertTrue(waitReal { looper.nextScheduledTaskTime.toMillis() > SystemClock.uptimeMillis() })
        assertEquals(10_000.0, (looper.nextScheduledTaskTime.toMillis() - SystemClock.uptimeMillis()).toDouble(), 300.0)
        service.denyUploads(0)
        // At 9 000 ms the 10 s retry is not yet due, so nothing has arrived. Idling further
        // reaches it, and it now succeeds and empties the queue.
        idleFor(9_000)
        assertTrue(service.reports().isEmpty())
        assertTrue(idleUntil { service.reports().size == 1 && queue().isEmpty() })
        assertEquals("Map does not load", service.reports()[0].getAsJsonObject("report").get("title").asString)
    }

    @Test
    fun ticketsOfARegisteredUserAreSyncedIntoTheDatabase() {
        // Registering end user 501 triggers the ticket fetch. The service maps that id to the
        // app-user id checked below.
        registerUser.execute(RegisterUserUseCase.Params("501"))

        assertTrue(idleUntil { db.getTickets().isNotEmpty() })
        assertEquals("6f1c2a9e-3b7d-4e51-9a0c-5d2e8f4b7a10", users.currentUser()!!.userId)
        // observeTickets is a flow; first() takes its current value and single() requires exactly
        // one ticket.
        val ticket = runBlocking { tickets.observeTickets().first() }.single()
        assertEquals("1001", ticket.id)
        assertEquals("Basket empties when I switch branch", ticket.title)
        val messages = runBlocking { tickets.observeChatMessages("1001").first() }
        assertEquals(2, messages.size)
        assertTrue(messages.any { it.body == "Thanks Sam, we can reproduce it and a fix ships this week." })
        // The agent's unread answer is announced.
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The unread agent message produces exactly one notification.
        assertTrue(idleUntil { notifications.allNotifications.size == 1 })
    }

    @Test
    fun userIsRegisteredThenUnregistered() {
        registerUser.execute(RegisterUserUseCase.Params("777"))
        // Success is checked on both sides: the service lists end_user_id 777, and the repository
        // reports a logged-in user.
        assertTrue(idleUntil { service.users().any { it.get("end_user_id").asString == "777" } })
        assertTrue(idleUntil { users.isLoggedIn() })

        unregisterUser.execute()
        // Unregistering clears the current user at once, with no idling needed before the check.
        assertNull(users.currentUser())
        // Gone for good: the same id registers afresh.
        registerUser.execute(RegisterUserUseCase.Params("777"))
        assertTrue(idleUntil { users.isLoggedIn() })
    }

    @Test
    fun metadataSetWhileTheUserRegistersStaysForItsOwnSync() {
        // whileRegistering runs on the service while the logout's re-registration is in flight and
        // sets attributes meanwhile. Afterwards a logged-in user exists again whose metadata holds
        // those attributes with synced false, so they are left for that user's own sync.
        users.setUserEmail("888")
        service.whileRegistering = Runnable { users.setUserAttributes(mapOf("email" to "jane@example.com")) }
        runBlocking { users.logout() }
        val jane = users.currentUser()!!
        assertTrue(users.isLoggedIn())
        assertEquals(mapOf("email" to "jane@example.com"), jane.metadata)
        assertFalse(jane.synced)
    }

    @Test
    fun loggedRequestBodiesAreRedacted() {
        // Each kind of sensitive field sits beside one harmless field, so the asserts show the
        // redaction is selective.
        val body = """{"email":"sam@example.com","password":"hunter2","card":"4111 1111 1111 1111","ip":"10.0.0.7","note":"two pizzas"}"""
        val client = OkHttpClient.Builder().addInterceptor(ShakeNetworkInterceptor()).build()
        // The call goes through ShakeNetworkInterceptor to the service. Only the logged copy in db
        // is inspected, so the response is just closed.
        client.newCall(
            Request.Builder().url("${ApiServices.baseUrl}api/1.0/white_labeling").header("Authorization", "Bearer abc.def")
                .post(body.toRequestBody("application/json".toMediaType())).build()
        ).execute().close()

        assertTrue(idleUntil { db.networkRequests.isNotEmpty() })
        val logged = db.networkRequests.single()!!
        val json = JSONObject(logged.requestBody)
        // The first assert argument names the field, so a failure says which one was not redacted.
        listOf("email", "password", "card", "ip").forEach { assertEquals(it, "data_redacted", json.getString(it)) }
        assertEquals("two pizzas", json.getString("note"))
        // The Authorization header is replaced with the same marker as the body fields.
        assertEquals("data_redacted", logged.requestHeaders["Authorization"])
    }

    /** A manual report with a screenshot and one attached file, sent as the new-ticket screen sends it. */
    private fun sendReport(description: String) {
        // Both files are written to the cache dir first. The notes file enters through
        // withReportData as ShakeFile "notes", and the screenshot is both original and editing
        // file of the attachment. The upload test expects them back as notes.txt and
        // screenshot.jpeg.
        val screenshot = File(app.cacheDir, "shot.jpeg").apply { writeText("jpeg") }
        val notes = File(app.cacheDir, "notes-source.txt").apply { writeText("steps") }
        val report = builder.withReportType(ReportType.MANUAL).withReportData { listOf(ShakeFile("notes", notes.path)) }.build()
        val shot = Attachment(originalFile = screenshot.path, editingFile = screenshot.path, fileName = "shot", mimeType = "image/jpeg")
        dispatcher.sendReport(report, ShakeReportInput(null, emptyList(), description, "sam@example.com", listOf(shot)))
    }

    /**
     * listFiles returns null when the directory is missing; !! turns that into a failure rather
     * than an empty queue.
     */
    private fun queue(): List<File> = ReportUploader.getReportsDir(app).listFiles()!!.toList()

    /**
     * A capability set without NET_CAPABILITY_INTERNET reads as offline. Either set replaces the
     * capabilities of the current active network.
     */
    private fun online(on: Boolean) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (on) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    /** Waits in real time (the app's clock stands still) for background work. */
    private fun waitReal(done: () -> Boolean): Boolean {
        // Ten seconds of wall-clock time at most. Between checks the main looper runs its due
        // tasks, then the thread sleeps 20 ms so background threads can progress.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            if (done()) return true
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return false
    }
}
