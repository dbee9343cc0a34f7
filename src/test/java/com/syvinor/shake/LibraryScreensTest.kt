package com.syvinor.shake

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evnelia.data.local.AppPrefs
import com.evnelia.find
import com.evnelia.idleFor
import com.evnelia.idleUntil
import com.evnelia.launchMain
import com.evnelia.remoteConfig
import com.evnelia.restoreRemoteConfig
import com.evnelia.shakeService
import com.evnelia.standIn
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syvinor.shake.ui.ShakeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiStandIn
import stubs.shake.ShakeStandIn

/**
 * The bug-report library's own screens, reached from the app: the app
 * started from its launcher with Remote Config key "syvinor" set and Jane signed in (remembered
 * login); the library's default screen is home, so a long press on its floating button opens the
 * home screen (ShakeButtonPresenter → ReportFlowController.showHome → ShakeActivity, screen 0) with
 * her tickets; a ticket opens its support chat. Services: the company-API stand-in and the
 * bug-report service stand-in (evnelia.json, on the port of system property shake.api.base.url).
 */
@RunWith(RobolectricTestRunner::class)
class LibraryScreensTest {
    private lateinit var api: ApiStandIn
    private lateinit var service: ShakeStandIn
    /**
     * Captured before any test sets its own source, for tearDown to restore.
     */
    private val configBefore: String? = System.getProperty(FirebaseRemoteConfig.SOURCE_PROPERTY)

    @Before
    fun setUp() {
        api = standIn("restaurant")
        service = shakeService()
        // The report configuration is global and outlives the test, so tearDown sets the default
        // screen back to NEW.
        Shake.getReportConfiguration().defaultScreen = ShakeScreen.HOME
    }

    @After
    fun tearDown() {
        Shake.getReportConfiguration().defaultScreen = ShakeScreen.NEW
        api.stop()
        service.stop()
        restoreRemoteConfig(configBefore)
    }

    /** Launcher → main screen with Jane signed in and the library started → its home screen. */
    private fun openHome(): ShakeActivity {
        AppPrefs(RuntimeEnvironment.getApplication()).apply {
            userNameRemember = "jane@example.com"
            passwordRemember = "secret123"
        }
        remoteConfig("""{"syvinor": {"client_id": "evnelia-android", "client_secret": "evnelia-secret-2024"}}""")
        val main = launchMain().get()
        // Jane is the library's app user
        assertTrue(idleUntil { service.users().any { it.getAsJsonObject("metadata_").get("email")?.asString == "jane@example.com" } })
        idleFor(1000)

        assertTrue(idleUntil { main.findViewById<View>(R.id.shake_sdk_bubble)?.isShown == true })
        main.findViewById<View>(R.id.shake_sdk_bubble).performLongClick()
        var home: Intent? = null
        // Other activities may start first; this skips them until the library's screen appears.
        assertTrue(idleUntil { home = shadowOf(main).nextStartedActivity; home?.component?.className == ShakeActivity::class.java.name })
        // Screen 0 is home.
        assertEquals(0, home!!.getIntExtra("shakeScreen", -1))
        return Robolectric.buildActivity(ShakeActivity::class.java, home).setup().get()
    }

    @Test
    fun homeListsJanesTicketWhoseChatShowsTheAgentAndTakesHerReply() {
        val screen = openHome()

        // the service's slogan and her ticket, unread (support answered)
        assertTrue(idleUntil { screen.find("Evnelia support: tell us what went wrong") != null })
        assertTrue(idleUntil { screen.find("Basket empties when I switch branch") != null })
        val row = row(screen.find("Basket empties when I switch branch")!!)
        // The indicator shows because the agent's answer has not been read.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.shake_sdk_unread_message_indicator).visibility)
        assertTrue(screen.find("Submit a ticket") != null)

        // its chat, with her message and the agent's answer; opening it marks it read
        row.performClick()
        assertTrue(idleUntil { screen.find("Thanks Sam, we can reproduce it and a fix ships this week.") != null })
        assertTrue(screen.find("It happened twice today, both times after picking Riverside.") != null)
        assertEquals("Basket empties when I switch branch", screen.findViewById<TextView>(R.id.shake_sdk_toolbar_title).text.toString())
        // Opening the chat marks its messages read on the service, not only on screen.
        assertTrue(idleUntil { ticket().getAsJsonArray("messages").all { it.asJsonObject.get("is_read").asBoolean } })

        // her reply reaches the service and stays in the chat, not marked failed
        screen.send("  Thanks, switching to Riverside works again now.  ")
        assertTrue(idleUntil { messages().contains("Thanks, switching to Riverside works again now.") })
        assertTrue(idleUntil { screen.find("Thanks, switching to Riverside works again now.") != null })
        // Gives a late failure time to mark the bubble before checking that it was not marked.
        idleFor(500)
        assertEquals(View.GONE, screen.bubble("Thanks, switching to Riverside works again now.").findViewById<View>(R.id.shake_sdk_chat_bubble_sender_error).visibility)
        // Sent exactly once: no second copy from a retry.
        assertEquals(1, messages().count { it == "Thanks, switching to Riverside works again now." })

        // the back arrow returns to home
        walk(screen.findViewById(R.id.shake_sdk_toolbar)).filterIsInstance<ImageButton>().single().performClick()
        assertTrue(idleUntil { screen.find("Submit a ticket") != null })
        // Back moves within the same activity; it does not finish it.
        assertTrue(!screen.isFinishing)

        // the "submit a ticket" panel collects a report and opens the new-ticket form over home
        row(screen.find("Submit a ticket")!!).performClick()
        assertTrue(idleUntil { screen.findViewById<View>(R.id.shake_sdk_submit_button)?.isShown == true })
    }

    @Test
    fun replyWhileTheServiceIsDownIsMarkedFailedAndSentOnTap() {
        val screen = openHome()
        assertTrue(idleUntil { screen.find("Basket empties when I switch branch") != null })
        row(screen.find("Basket empties when I switch branch")!!).performClick()
        assertTrue(idleUntil { screen.find("Thanks Sam, we can reproduce it and a fix ships this week.") != null })

        // From here the service answers replies with 503.
        service.denyReplies(503)
        screen.send("Is the fix out yet?")
        assertTrue(idleUntil {
            screen.find("Is the fix out yet?")?.let { screen.bubble("Is the fix out yet?").findViewById<View>(R.id.shake_sdk_chat_bubble_sender_error).visibility } == View.VISIBLE
        })
        // The failed reply never reached the service.
        assertTrue(!messages().contains("Is the fix out yet?"))

        // the service is back: a tap on the failed bubble sends it again
        service.denyReplies(0)
        // A tap on a failed bubble sends it again.
        screen.bubble("Is the fix out yet?").performClick()
        assertTrue(idleUntil { messages().contains("Is the fix out yet?") })
        assertTrue(idleUntil { screen.bubble("Is the fix out yet?").findViewById<View>(R.id.shake_sdk_chat_bubble_sender_error).visibility == View.GONE })
        // The retry adds it once; the failed attempt left no copy.
        assertEquals(1, messages().count { it == "Is the fix out yet?" })
    }

    @Test
    fun agentMessageReachesTheOpenChatAndANotificationThroughTheSocket() {
        val screen = openHome()
        row(screen.find("Basket empties when I switch branch")!!).performClick()
        assertTrue(idleUntil { screen.find("Thanks Sam, we can reproduce it and a fix ships this week.") != null })
        // her socket has joined the service's socket.io namespace /mobile
        assertTrue(idleUntil { service.socketUsers() == setOf(ticket().get("app_user_id").asString) })

        // nothing but the socket's "ticket_chat_added" makes the library fetch her tickets now
        service.addAgentReply("1001", "The fix is live: please update the app.")
        assertTrue(idleUntil { screen.find("The fix is live: please update the app.") != null })
        val notifications = shadowOf(screen.getSystemService(NotificationManager::class.java))
        assertTrue(idleUntil {
            notifications.getNotification("chatNotification", "1001".hashCode())?.extras
                ?.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "The fix is live: please update the app."
        })
    }

    private fun ticket() = service.tickets().single { it.get("id").asString == "1001" }

    private fun messages() = ticket().getAsJsonArray("messages").map { it.asJsonObject.get("message").asString }

    /** Types a reply in the chat and presses send. */
    private fun Activity.send(text: String) {
        findViewById<EditText>(R.id.shake_sdk_send_message_input).setText(text)
        val send = findViewById<View>(R.id.shake_sdk_send_message_button)
        // With text typed, the send button must be enabled.
        assertTrue(send.isEnabled)
        send.performClick()
        idleFor(100)
    }

    /** The list row that holds a view. */
    private fun row(view: View): View = generateSequence(view) { it.parent as? View }.first { it.parent is RecyclerView }

    /**
     * A chat bubble is the list row that holds the given text.
     */
    private fun Activity.bubble(text: String) = row(find(text)!!)

    /**
     * Depth first, the view itself included.
     */
    private fun walk(view: View): List<View> =
        listOf(view) + (if (view is ViewGroup) (0 until view.childCount).flatMap { walk(view.getChildAt(it)) } else emptyList())
}
