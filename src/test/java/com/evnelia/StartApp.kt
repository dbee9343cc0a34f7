package com.evnelia

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evnelia.ui.main.MainActivity
import com.evnelia.ui.splash.SplashActivity
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiStandIn
import java.io.File
import java.nio.file.Paths

/**
 * The README's start command (not part of the test run: run it with -Dtest=StartApp): boots the
 * app against the company-API stand-in with the data file that -Dapi.data names, runs the launcher
 * through to the main screen, prints what the screen shows and saves a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        // Uses the restaurant data file when -Dapi.data is not given.
        val api = ApiStandIn.start(BuildConfig.API_BASE_URL.toHttpUrl().port, Paths.get(System.getProperty("api.data", "stubs/api/data/restaurant.json")))
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            var next: Intent? = null
            // check throws an IllegalStateException with this message, which ends the run.
            check(idleUntil { next = shadowOf(splash).nextStartedActivity; next != null }) { "the launcher did not open the main screen" }
            val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
            // Three seconds of app time so the first responses can arrive before the screen is
            // read.
            idleFor(3000)
            val root = main.window.decorView
            println("Main screen (${main.javaClass.simpleName}) shows:")
            texts(root).forEach { println("  $it") }
            // The decor view must be laid out: a width or height of 0 makes createBitmap throw.
            val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(shot))
            val file = File(System.getProperty("screenshot.dir", "target/screenshots"), "main.png")
            // Creates the screenshot directory and its parents if they are missing.
            file.parentFile.mkdirs()
            file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${file.absolutePath}")
        } finally {
            // Stopped even when a step throws, so the port is free for the next run.
            api.stop()
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        // Texts that are blank are left out.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
