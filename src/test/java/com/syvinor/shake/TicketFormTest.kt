/*
 * Drives the bug-report form under Robolectric as a user would, through shared helpers. openTicket
 * launches the main screen, flings the edge view and builds the ShakeActivity from the Intent that
 * the fling started. browse walks the add button, the list dialog and its Browse files row, then
 * answers the ACTION_GET_CONTENT request with a content URI. The nested PickedFiles provider
 * serves that URI from its companion map docs, which each test fills before browsing and setUp
 * empties. Helpers that read lists first scroll them so the wanted row is bound, since a
 * RecyclerView holds views only for rows laid out. Sent reports and uploads are read back from the
 * service that shakeService returns.
 */
package com.syvinor.shake

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.OpenableColumns
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evnelia.find
import com.evnelia.findAll
import com.evnelia.idleFor
import com.evnelia.idleUntil
import com.evnelia.launchMain
import com.evnelia.remoteConfig
import com.evnelia.restoreRemoteConfig
import com.evnelia.shakeService
import com.evnelia.standIn
import com.evnelia.tap
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syvinor.shake.internal.PreferenceHelper
import com.syvinor.shake.internal.ServiceRegistry
import com.syvinor.shake.internal.view.InkView
import com.syvinor.shake.ui.ShakeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.api.ApiStandIn
import stubs.shake.ShakeStandIn
import java.io.File

/**
 * The new-ticket form of the bug-report library, opened from the app (launcher with Remote Config
 * key "syvinor", then a fling from the right edge): attaching files picked from a document
 * provider (size and count limits), marking up the screenshot before sending (the
 * editor's tools told apart, the screenshot saved as drawn), and the inspect screen with the
 * report's activity history, its filters, details and export.
 */
@RunWith(RobolectricTestRunner::class)
class TicketFormTest {
    private lateinit var api: ApiStandIn
    private lateinit var service: ShakeStandIn
    /**
     * Read when JUnit builds the test instance, one per test method, so it holds the property as
     * it was before openTicket's remoteConfig call; tearDown passes it, possibly null, to
     * restoreRemoteConfig.
     */
    private val configBefore: String? = System.getProperty(FirebaseRemoteConfig.SOURCE_PROPERTY)

    @Before
    fun setUp() {
        api = standIn("restaurant")
        service = shakeService()
        // Registers PickedFiles under AUTHORITY, so the content URIs that browse hands back
        // resolve to it through the app's content resolver.
        Robolectric.setupContentProvider(PickedFiles::class.java, AUTHORITY)
        // docs lives in the companion object and outlives each provider instance and each test, so
        // it is emptied here; otherwise a name picked in one test would still resolve in the next.
        PickedFiles.docs.clear()
    }

    @After
    fun tearDown() {
        api.stop()
        service.stop()
        restoreRemoteConfig(configBefore)
    }

    @Test
    fun filesOverTheSizeLimitOrPastTheTenthAreRefusedAndOthersListed() {
        val ticket = openTicket()

        // 10 MiB exactly is already too large
        PickedFiles.docs["trace.log"] = PickedFiles.Doc(10L * 1024 * 1024, "text/plain")
        // The declared size is 10 × 1024 × 1024 = 10,485,760 bytes; the sheet shows both the limit
        // and this file as 10 MB.
        browse(ticket, "trace.log")
        // sheet closes the sheet after reading it; one left open would make the next showing()
        // call fail, since that expects exactly one dialog on screen.
        assertEquals(listOf("File too large", "Files must be under 10 MB; this one is 10 MB."), sheet())
        assertEquals(emptyList<String>(), fileNames(ticket))

        // one byte less is listed
        PickedFiles.docs["notes.txt"] = PickedFiles.Doc(10L * 1024 * 1024 - 1, "text/plain")
        browse(ticket, "notes.txt")
        // Name and extension sit in separate views: notes.txt shows as notes, with txt beside it.
        assertEquals(listOf("notes"), fileNames(ticket))
        assertEquals("txt", ticket.findViewById<TextView>(R.id.shake_sdk_attachment_file_ext).text.toString())

        // the screenshot and nine files make ten: the add button then says so instead of browsing
        val before = attachments(ticket)
        (before until 10).forEach { i ->
            PickedFiles.docs["n$i.txt"] = PickedFiles.Doc(10, "text/plain")
            // The loop starts from the current count, so it adds just enough to reach 10; with the
            // screenshot and notes.txt listed, before is 2 and n2.txt to n9.txt are picked, each
            // declared at 10 bytes.
            browse(ticket, "n$i.txt")
        }
        assertEquals(10, attachments(ticket))
        // Empties the queue of started activities, so the null check below concerns only the next
        // click; count() just forces the lazy sequence.
        generateSequence { shadowOf(ticket).nextStartedActivity }.count()
        addButton(ticket).performClick()
        idleFor(500)
        assertEquals(listOf("Too many files", "You can attach up to 10 files."), sheet())
        // No activity was started, so no file picker opened.
        assertEquals(null, shadowOf(ticket).nextStartedActivity)
    }

    @Test
    fun screenshotMarkedUpInTheEditorIsTheOneSent() {
        val ticket = openTicket()
        PickedFiles.docs["notes.txt"] = PickedFiles.Doc(5, "text/plain")
        browse(ticket, "notes.txt")

        // the screenshot tile opens the editor; a blue pen picked from the palette draws a line
        val tile = filesRow(ticket).let { row -> (0 until row.childCount).map(row::getChildAt) }
            .single { it.findViewById<View>(R.id.shake_sdk_image_preview) != null }
        // single fails if no bound tile, or more than one, has an image preview, so only the
        // screenshot tile may carry one.
        tile.performClick()
        // An InkView has a width only after layout, so this waits until the editor is measured;
        // the stroke below is placed from that width and height.
        assertTrue(idleUntil { ticket.findViewById<InkView>(R.id.shake_sdk_ink_view)?.width ?: 0 > 0 })
        // its four tools (draw, blur, clear, palette) are four shapes
        val tools = listOf(R.id.shake_sdk_tools_draw, R.id.shake_sdk_tools_blur, R.id.shake_sdk_tools_clear, R.id.shake_sdk_tools_palette).map { id ->
            val icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)
            // Each icon is drawn into a 48×48 bitmap and reduced to 2,304 flags, one per pixel,
            // true where alpha is above 127; index i stands for x = i % 48, y = i / 48, so 50 is
            // (2, 1). Colours are dropped, so only shapes are compared.
            ticket.findViewById<ImageButton>(id).drawable.apply { setBounds(0, 0, 48, 48) }.draw(Canvas(icon))
            (0 until 48 * 48).map { Color.alpha(icon.getPixel(it % 48, it / 48)) > 127 }
        }
        // Four distinct masks: no two tools share an outline.
        assertEquals(4, tools.distinct().size)
        ticket.findViewById<View>(R.id.shake_sdk_tools_palette).performClick()
        val palette = ticket.findViewById<ViewGroup>(R.id.shake_sdk_palette_view)
        assertTrue(idleUntil { palette.visibility == View.VISIBLE })
        // Index 3 is the palette's fourth child; picking it must also close the palette.
        palette.getChildAt(3).performClick()
        assertEquals(View.GONE, palette.visibility)
        val ink = ticket.findViewById<InkView>(R.id.shake_sdk_ink_view)
        val y = ink.height / 2f
        // A horizontal stroke along the middle row from 20% to 80% of the width, so the centre
        // column, width / 2, lies on the line; the check on the sent image reads that point.
        stroke(ink, ink.width * 0.2f, ink.width * 0.8f, y)
        // Submitting from the editor returns to the form, recognised by its text fields showing
        // again.
        ticket.findViewById<View>(R.id.shake_sdk_submit_button).performClick()
        assertTrue(idleUntil { ticket.findAll(TextInputLayout::class.java).isNotEmpty() })
        // The pick is stored as the palette index 3; the -1 default comes back only if nothing is
        // stored under selected_color.
        assertEquals(3, PreferenceHelper.getInt(ticket, "selected_color", -1))

        ticket.findAll(TextInputLayout::class.java).single { it.hint == "Describe the problem" }
            .editText!!.setText("Wrong price on the basket screen")
        ticket.findViewById<View>(R.id.shake_sdk_submit_button).performClick()
        // This second submit sends the report; the wait ends once the service holds exactly one.
        assertTrue(idleUntil { service.reports().size == 1 })
        val report = service.reports()[0].getAsJsonObject("report")
        assertEquals("Wrong price on the basket screen", report.get("title").asString)
        val uploads = service.files()
        // The upload list is the assertion message, so a failure shows what was sent.
        assertTrue(uploads.toString(), uploads.any { it.get("name").asString.startsWith("notes") })
        val shot = uploads.single { it.get("name").asString.startsWith("screenshot") }
        val image = BitmapFactory.decodeFile(shot.get("path").asString)
        // the screenshot alone, in its own proportions (no bars of the editor beside it)
        val original = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // inJustDecodeBounds fills only outWidth and outHeight, giving the original screenshot's
        // size without decoding its pixels.
        BitmapFactory.decodeFile(ServiceRegistry.shakeInvocationData.screenshotPath, original)
        // The aspect ratios must agree within 0.02: a 1080×1920 screenshot gives 0.5625, so sent
        // images from 0.5425 to 0.5825 pass; bars beside the image would change the ratio.
        assertEquals(original.outWidth.toDouble() / original.outHeight, image.width.toDouble() / image.height, 0.02)
        // The stroke's row is scaled from the ink view to the image: y = 500 in a 1000-pixel-high
        // view maps to row 960 of a 1920-pixel image; x = width / 2 falls inside the stroke's
        // 20–80% span.
        val pixel = image.getPixel(image.width / 2, (y * image.height / ink.height).toInt())
        // the palette's fourth color, #2196F3, where the line was drawn, over the screenshot
        assertTrue(Integer.toHexString(pixel), Color.blue(pixel) > 200 && Color.red(pixel) < 90)
        // Sampling every 8th pixel both ways, more than two distinct colours means more than a
        // line on a plain ground, so the screenshot lies under the drawing.
        assertTrue((0 until image.height step 8).flatMap { y -> (0 until image.width step 8).map { image.getPixel(it, y) } }.distinct().size > 2)
    }

    @Test
    fun inspectShowsTheReportAndItsActivityHistoryWhichExportsAsALogFile() {
        // the device's memory (Robolectric's has none); three taps on the main screen before the
        // report: the history holds the screens and touches
        val activities = RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java)
        // 4 shl 30 is 4 GiB (4,294,967,296 bytes) in total, with 3 GiB free.
        shadowOf(activities).setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30; availMem = 3L shl 30 })
        val ticket = openTicket { main ->
            val decor = main.window.decorView
            listOf(0.3f, 0.5f, 0.7f).forEach { at ->
                val t = SystemClock.uptimeMillis()
                // obtain takes down time, event time, action, x, y and meta state: each tap is a
                // DOWN and, 50 ms later, an UP at the screen's horizontal centre and at 30%, 50%
                // and 70% of its height.
                decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, decor.width / 2f, decor.height * at, 0))
                decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, decor.width / 2f, decor.height * at, 0))
                idleFor(300)
            }
        }
        val report = ServiceRegistry.shakeInvocationData.shakeReport!!
        val history = report.activityHistory!!
        // Newest first, the order in which the filtered history list is expected to show them.
        val touches = history.touchEvents.sortedByDescending { it.timestamp }
        assertTrue(touches.isNotEmpty() && history.activityEvents.isNotEmpty())

        // the form's Inspect row: the history's count (one more for the last touch, which the
        // report takes along when it is sent) and the device data under Metadata
        val form = ticket.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)
        // The Inspect row is the form's last item; scrolling to it first gets its view created,
        // since a RecyclerView makes views only for rows laid out.
        form.scrollToPosition(form.adapter!!.itemCount - 1)
        ticket.tap("Inspect")
        // Events of all seven lists of the history are counted.
        val events = with(history) { touchEvents.size + networkRequests.size + systemEvents.size + activityEvents.size +
            notificationEvents.size + logEvents.size + consoleLogEvents.size }
        val historyRow = ticket.find("Activity history")!!.parent as View
        assertEquals("${events + 1}", historyRow.findViewById<TextView>(R.id.shake_sdk_panel_activity_number).text.toString())
        ticket.tap("Metadata")
        val data = field(ticket, "Automatically collected data")
        // The field holds JSON-style pairs; the OS value is the report's OS name and version
        // joined by a space.
        assertTrue(data, data.contains("\"Device\": \"${report.device}\"") && data.contains("\"OS\": \"${report.os} ${report.osVersion}\""))
        back(ticket)

        // the history, filtered to user actions: one row per touch, newest first
        ticket.tap("Activity history")
        assertNotNull(ticket.find(" became a top view", part = true))
        ticket.tap("Filter")
        // Of the filter dialog's bound rows, every one but User actions has its switch clicked
        // once.
        val switches = showing().findViewById<RecyclerView>(R.id.shake_sdk_dialog_items)
        (0 until switches.childCount).map(switches::getChildAt)
            .filter { it.findViewById<TextView>(R.id.shake_sdk_activity_dialog_text).text != "User actions" }
            .forEach { it.findViewById<View>(R.id.shake_sdk_activity_dialog_switch).performClick() }
        showing().dismiss()
        idleFor(500)
        val shown = touches.map { "${it.className} ${it.property}" }
        // The first row is the screen's own title; then comes one row per touch, each reading
        // className and property joined by a space, in the newest-first order of touches.
        assertEquals(listOf("Activity history") + shown, rows(ticket))

        // one event's detail
        ticket.tap(shown.first())
        // shown.first() is the newest touch, and its detail's Value field must be that touch's
        // property.
        assertEquals(touches.first().property, field(ticket, "Value"))
        back(ticket)

        // the export: a .log file of the events shown, handed to the share sheet
        ticket.tap("Export")
        // The share sheet is a chooser: the send intent travels in its EXTRA_INTENT, and the
        // file's URI in that intent's EXTRA_STREAM.
        val send = shadowOf(ticket).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertTrue(uri.toString(), uri.lastPathSegment!!.endsWith(".log"))
        val log = ticket.contentResolver.openInputStream(uri)!!.reader().readText()
        // Blank lines are dropped; each remaining line must be format() of a touch, in the same
        // newest-first order, so the log holds only the events the filter shows.
        assertEquals(touches.map { it.format() }, log.lines().filter { it.isNotEmpty() })
    }

    /** The text of the detail field labelled [hint]. */
    private fun field(ticket: Activity, hint: String): String {
        // isShown skips layouts on screens that are hidden but still attached and may carry the
        // same hint; single then fails on two shown fields with one hint.
        assertTrue(idleUntil { ticket.findAll(TextInputLayout::class.java).any { it.hint == hint && it.isShown } })
        return ticket.findAll(TextInputLayout::class.java).single { it.hint == hint && it.isShown }.editText!!.text.toString()
    }

    /** The toolbar's back arrow. */
    private fun back(ticket: Activity) {
        // The toolbar's navigation button is an ImageButton child of the MaterialToolbar; the
        // first one shown belongs to the current screen.
        ticket.findAll(ImageButton::class.java).first { it.isShown && it.parent is MaterialToolbar }.performClick()
        idleFor(1000)
    }

    /** The texts of each row the screen's list shows. */
    private fun rows(ticket: Activity): List<String> {
        // Several screens use this list id; isShown keeps the one on screen, and single fails
        // unless there is exactly one.
        val list = ticket.findAll(RecyclerView::class.java).single { it.id == R.id.shake_sdk_recycler_ui && it.isShown }
        // Only bound children are read. A row that is a ViewGroup gives its direct TextView
        // children, one level deep, joined with a space; a row that is itself a TextView gives its
        // own text.
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            (if (row is ViewGroup) (0 until row.childCount).map(row::getChildAt) else listOf(row))
                .filterIsInstance<TextView>().joinToString(" ") { it.text }
        }
    }

    /** Launcher → the app's main screen with the library started ([onMain] there) → a right-edge fling. */
    private fun openTicket(onMain: (Activity) -> Unit = {}): ShakeActivity {
        remoteConfig("""{"syvinor": {"client_id": "evnelia-android", "client_secret": "evnelia-secret-2024"}}""")
        val main = launchMain().get()
        // a fast fling from the right edge (it takes a screenshot, as a shake does)
        lateinit var edge: View
        // The edge view exists only once the library has added it to the main screen; the wait
        // also captures it into edge.
        assertTrue(idleUntil { main.findViewById<View>(R.id.shake_sdk_edge_pan)?.also { edge = it } != null })
        // onMain acts before the fling, so its actions come before the report is made.
        onMain(main)
        val width = main.resources.displayMetrics.widthPixels.toFloat()
        // DOWN 10 px inside the right edge at t, MOVE to width − 300 at t + 20 ms, UP at width −
        // 620 at t + 40 ms, all at y = 200; on a 1080-px screen that is x 1070 to 460, 610 px
        // leftwards in 40 ms.
        val t = SystemClock.uptimeMillis()
        listOf(Triple(MotionEvent.ACTION_DOWN, 0L, width - 10), Triple(MotionEvent.ACTION_MOVE, 20L, width - 300), Triple(MotionEvent.ACTION_UP, 40L, width - 620))
            .forEach { (action, dt, x) -> edge.dispatchTouchEvent(MotionEvent.obtain(t, t + dt, action, x, 200f, 0)) }
        var next: Intent? = null
        // Robolectric records the Intent instead of starting the activity; the wait polls until
        // the fling's Intent is queued.
        assertTrue(idleUntil { next = shadowOf(main).nextStartedActivity; next != null })
        // setup() runs the ShakeActivity built from that Intent through create, start,
        // post-create, resume and visible.
        val ticket = Robolectric.buildActivity(ShakeActivity::class.java, next).setup().get()
        assertTrue(idleUntil { ticket.findAll(TextInputLayout::class.java).isNotEmpty() })
        ShadowDialog.getShownDialogs().forEach { it.dismiss() } // the one-time drawing hint
        return ticket
    }

    /** The form's files row, scrolled into view. */
    private fun filesRow(ticket: Activity): RecyclerView {
        val list = ticket.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)
        // The files row is the form's last item; its inner RecyclerView exists only while that row
        // is bound.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        lateinit var row: RecyclerView
        assertTrue(idleUntil { ticket.findViewById<RecyclerView>(R.id.shake_sdk_recycler_files)?.also { row = it } != null })
        idleFor(300)
        return row
    }

    private fun addButton(ticket: Activity): View {
        val row = filesRow(ticket)
        // The add button is the files row's last item, so the row is scrolled to its end.
        row.scrollToPosition(row.adapter!!.itemCount - 1)
        lateinit var button: View
        assertTrue(idleUntil { row.findViewById<View>(R.id.shake_sdk_button_add_file)?.also { button = it } != null })
        return button
    }

    /**
     * itemCount includes the add button, hence the − 1: 11 items mean 10 attachments.
     */
    private fun attachments(ticket: Activity) = filesRow(ticket).adapter!!.itemCount - 1

    private fun fileNames(ticket: Activity): List<String> {
        val row = filesRow(ticket)
        // Reads bound tiles only, dropping those with no file-name view.
        return (0 until row.childCount).mapNotNull { row.getChildAt(it).findViewById<TextView>(R.id.shake_sdk_attachment_file_name)?.text?.toString() }
    }

    /** Add button → "Browse files" → the document the user picks. */
    private fun browse(ticket: Activity, name: String) {
        idleFor(1100)
        addButton(ticket).performClick()
        idleFor(500)
        // The add button opens a list dialog; its Browse files row must be among the rows bound.
        val items = showing().findViewById<RecyclerView>(R.id.shake_sdk_dialog_items)
        (0 until items.childCount).map(items::getChildAt)
            .single { it.findViewById<TextView>(R.id.shake_sdk_list_dialog_text).text == "Browse files" }.performClick()
        idleFor(500)
        // The picker request queued by the click; null if no activity was started for a result.
        val request = shadowOf(ticket).nextStartedActivityForResult
        assertNotNull(request)
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(ticket).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://$AUTHORITY/$name")))
        idleFor(500)
    }

    /**
     * Of the dialogs that getShownDialogs returns, only those still showing count; single fails on
     * none or several.
     */
    private fun showing(): Dialog = ShadowDialog.getShownDialogs().single { it.isShowing }

    /** Title and message of the sheet on screen, which is then closed. */
    private fun sheet(): List<String> = showing().let { d ->
        listOf(R.id.shake_sdk_dialog_title, R.id.shake_sdk_dialog_message).map { d.findViewById<TextView>(it).text.toString() }.also { d.dismiss() }
    }

    private fun stroke(view: View, fromX: Float, toX: Float, y: Float) {
        // DOWN at fromX at t, ten MOVEs 10 ms apart, each a tenth further, then UP at toX at t +
        // 120 ms; from 200 to 800 the moves reach 260, 320, … 800.
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0))
        (1..10).forEach { view.dispatchTouchEvent(MotionEvent.obtain(t, t + it * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * it / 10, y, 0)) }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, toX, y, 0))
    }


    /** A document provider of the files the user picks: name, declared size, type, a few bytes. */
    class PickedFiles : ContentProvider() {
        /**
         * size is only declared, not the number of bytes served; type is what getType answers.
         */
        class Doc(val size: Long, val type: String)

        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply {
                // The projection is ignored and both columns come back, SIZE being the declared
                // size; getValue throws NoSuchElementException for a name not in docs.
                addRow(arrayOf<Any>(uri.lastPathSegment!!, docs.getValue(uri.lastPathSegment!!).size))
            }

        /**
         * Null for an unknown name, where query throws.
         */
        override fun getType(uri: Uri) = docs[uri.lastPathSegment]?.type

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
            // Whatever the declared size, the file holds one short line naming the document, so
            // the refusal of trace.log rests on the SIZE that query reports; deleteOnExit removes
            // the file when the JVM ends.
            val file = File.createTempFile("picked", ".bin").apply { deleteOnExit(); writeText("contents of ${uri.lastPathSegment}\n") }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        }

        /**
         * insert gives null and delete and update report zero rows, so the picked documents cannot
         * be changed.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            /**
             * Keyed by display name, the last segment of the URI; shared by every provider
             * instance.
             */
            val docs = mutableMapOf<String, Doc>()
        }
    }

    private companion object {
        /**
         * The authority under which setUp registers PickedFiles and browse builds its URIs.
         */
        const val AUTHORITY = "com.evnelia.test.files"
    }
}
