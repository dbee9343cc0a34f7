package com.syvinor.shake

import android.app.Activity
import android.app.ActivityManager
import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.view.View
import com.evnelia.idleFor
import com.evnelia.idleUntil
import com.evnelia.launchMain
import com.evnelia.remoteConfig
import com.evnelia.restoreRemoteConfig
import com.evnelia.shakeService
import com.evnelia.standIn
import com.evnelia.ui.main.MainActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syvinor.shake.internal.ServiceRegistry
import com.syvinor.shake.internal.ShakeStore
import com.syvinor.shake.internal.shake.recording.RecordingDirectory
import com.syvinor.shake.internal.shake.recording.ScreenRecordingService
import com.syvinor.shake.ui.ShakeActivity
import com.syvinor.shake.ui.permissions.RequestPermissionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mp4parser.boxes.sampleentry.SampleEntry
import org.mp4parser.boxes.sampleentry.VisualSampleEntry
import org.mp4parser.muxer.AbstractTrack
import org.mp4parser.muxer.Movie
import org.mp4parser.muxer.Sample
import org.mp4parser.muxer.SampleImpl
import org.mp4parser.muxer.TrackMetaData
import org.mp4parser.muxer.builder.DefaultMp4Builder
import org.mp4parser.muxer.container.mp4.MovieCreator
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.api.ApiStandIn
import stubs.shake.ShakeStandIn
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer

/**
 * Recording the screen, from the app's launcher with Remote Config key "syvinor" set (the app
 * starts the library). Where the shadows stop: Robolectric has no MediaProjectionManager shadow, so
 * the grant handed back here carries no projection token; ScreenRecordingService.startCapture
 * configures and prepares the (shadow) MediaRecorder, getMediaProjection returns null, and
 * createVirtualDisplay throws, which startCapture logs ("Start failed"): no frame is recorded and
 * no segment written. The segments MediaRecorder would have written are made here with mp4parser,
 * and the ActivityManager shadow is told that the service runs (Robolectric does not list started
 * services); from there the library's own code stops the service, merges and clips the segments and
 * copies the video for the report.
 */
@RunWith(RobolectricTestRunner::class)
class RecordingTest {
    private lateinit var api: ApiStandIn
    private lateinit var service: ShakeStandIn
    private lateinit var main: ActivityController<MainActivity>
    private val app get() = RuntimeEnvironment.getApplication()
    private val activityManager get() = shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
    private val configBefore: String? = System.getProperty(FirebaseRemoteConfig.SOURCE_PROPERTY)

    @Before
    fun setUp() {
        api = standIn("restaurant")
        service = shakeService()
        remoteConfig("""{"syvinor": {"client_id": "evnelia-android", "client_secret": "evnelia-secret-2024"}}""")
        // A new process starts without recording consent; the first tap is what gives it.
        ShakeStore.setConsentGiven(false) // a new process: no recording consent yet
        // Launcher → main screen; the library starts and shows its floating button
        main = launchMain()
        // Taps need both a ready library and a visible floating button.
        assertTrue(idleUntil { ShakeStore.isShakeSdkReady() && bubble()?.isShown == true })
    }

    @After
    fun tearDown() {
        // The listed services outlive the test, so the recorder is unlisted for the next one.
        activityManager.setServices(emptyList())
        api.stop()
        service.stop()
        restoreRemoteConfig(configBefore)
    }

    @Test
    fun floatingButtonTapRecordsAndTheNextTapHandsTheLast15SecondsToTheReport() {
        bubble()!!.performClick()
        assertTrue(ShakeStore.isConsentGiven())
        val recorder = grant(askedFor(1), Activity.RESULT_OK)!!
        val started = Robolectric.buildService(ScreenRecordingService::class.java, recorder).create()
        // The service runs in the foreground with notification id 23.
        assertEquals(23, shadowOf(started.get()).lastForegroundNotificationId)
        assertEquals(app.getString(R.string.shake_sdk_recording_title),
            shadowOf(started.get()).lastForegroundNotification.extras.getString(Notification.EXTRA_TITLE))
        // startCapture fails under Robolectric, so no segment is written by the service itself.
        started.startCommand(0, 1)
        idleFor(200)

        // 30 s in three segments of the button's recording folder, as MediaRecorder would leave them
        val directory = recorder.getSerializableExtra("EXTRA_DIRECTORY") as RecordingDirectory
        assertEquals(app.getDir("inapp_recording", Context.MODE_PRIVATE).path, File(directory.getVideoPath()).parent)
        // Three 10 s segments hold frames 0 to 299 in order.
        val segments = (0 until 3).map { File(directory.getVideoPath()).also { f -> writeSegment(f, it); idleFor(1000) } }
        // Listed as running so that the next tap treats the recording as ongoing and stops it.
        listedAsRunning()

        // The next tap files a report: the service is stopped and its video goes with the report
        bubble()!!.performClick()
        assertTrue(idleUntil { shadowOf(app).nextStoppedService?.component?.className == RECORDER })
        // Consent lasts for one recording only.
        assertFalse(ShakeStore.isConsentGiven())
        // The shadow only records the stop; destroying here runs the service's own teardown.
        started.destroy()
        val ticket = nextStarted(ShakeActivity::class.java)
        // Screen 1 is the new-ticket form.
        assertEquals(1, ticket.getIntExtra("shakeScreen", -1))
        val video = File(ServiceRegistry.shakeInvocationData.videoPath!!)
        assertEquals(app.getDir("videos", Context.MODE_PRIVATE), video.parentFile)
        assertTrue(video.name.matches(Regex("video\\d+\\.mp4")))
        // The segments are deleted once merged.
        assertTrue(segments.none { it.exists() })
        // the last 15 s: from the keyframe at 15 s to the end
        val track = MovieCreator.build(video.path).tracks.single()
        // 30 s at 10 frames a second is 300 frames; the last 15 s begin at frame 150, a keyframe,
        // so frames 150 to 299 make 150 samples.
        assertEquals(150, track.samples.size)
        assertEquals(150, track.samples.first().asByteBuffer().int)
        assertEquals(299, track.samples.last().asByteBuffer().int)
    }

    @Test
    fun autoRecordingAsksOnceThenRecordsWheneverTheAppsScreenComesBack() {
        // Switched on: the grant is asked for as a start (caller 0) and recorded into its own folder
        Shake.getReportConfiguration().setAutoVideoRecording(true)
        // Auto recording asks as a start (caller 0), not a resume.
        val recorder = grant(askedFor(0), Activity.RESULT_OK)!!
        val directory = recorder.getSerializableExtra("EXTRA_DIRECTORY") as RecordingDirectory
        assertEquals(app.getDir("auto_recording", Context.MODE_PRIVATE).path, File(directory.getVideoPath()).parent)
        // The app's screen coming back (from the grant) with no service running starts it again, unasked
        assertTrue(recording() != null)
        val asked = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component!!.className }
        assertTrue(asked.none { it == RequestPermissionActivity::class.java.name })

        // Switched off while it runs: the service is stopped
        listedAsRunning()
        Shake.getReportConfiguration().setAutoVideoRecording(false)
        // Switching auto recording off stops the running service.
        assertTrue(generateSequence { shadowOf(app).nextStoppedService }.any { it.component!!.className == RECORDER })
    }

    @Test
    fun deniedGrantStartsNothingAndTheReportGoesWithoutVideo() {
        bubble()!!.performClick()
        // A cancelled grant starts no recording service.
        assertNull(grant(askedFor(1), Activity.RESULT_CANCELED))
        bubble()!!.performLongClick()
        nextStarted(ShakeActivity::class.java)
        // No recording, so the report carries no video path.
        assertNull(ServiceRegistry.shakeInvocationData.videoPath)
    }

    private fun bubble(): View? = main.get().findViewById(R.id.shake_sdk_bubble)

    /** The next started activity of the given class (others started meanwhile are skipped). */
    private fun nextStarted(type: Class<*>): Intent {
        var next: Intent? = null
        // Intents of other classes are consumed and dropped while waiting.
        assertTrue(idleUntil { next = shadowOf(app).nextStartedActivity; next?.component?.className == type.name })
        return next!!
    }

    /** The capture-grant request, for the given caller (0: start, 1: resume). */
    private fun askedFor(caller: Int): Intent =
        nextStarted(RequestPermissionActivity::class.java).also { assertEquals(caller, it.getIntExtra("caller", -1)) }

    /**
     * The user answers the system's capture dialog that RequestPermissionActivity opened; the
     * activity closes and the app's screen comes back. Returns the recording service's start, if any.
     */
    private fun grant(request: Intent, result: Int): Intent? {
        // The grant activity comes over the app's screen, so the app is paused first.
        main.pause()
        val asking = Robolectric.buildActivity(RequestPermissionActivity::class.java, request).setup()
        val capture = shadowOf(asking.get()).nextStartedActivityForResult
        val projection = app.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        // The request goes to the system's own screen-capture dialog.
        assertEquals(projection.createScreenCaptureIntent().component, capture.intent.component)
        shadowOf(asking.get()).receiveResult(capture.intent, result, Intent())
        assertTrue(asking.get().isFinishing)
        // Read before the app resumes, because the resume may start the service again and that
        // start must not be taken for the grant's.
        val recorder = recording()
        asking.pause()
        main.resume()
        asking.stop().destroy()
        return recorder
    }

    /** The next start of the recording service (the app's other services skipped), or null. */
    private fun recording(): Intent? = generateSequence { shadowOf(app).nextStartedService }
        .firstOrNull { it.component?.className == RECORDER }

    /** What the device's ActivityManager lists while the service runs (Robolectric lists no started service). */
    private fun listedAsRunning() =
        activityManager.setServices(listOf(ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, RECORDER) }))

    /** A 10 s video segment: 10 frames a second, a keyframe each second, each frame holding its index in the recording. */
    private fun writeSegment(file: File, index: Int) {
        val entry = VisualSampleEntry("avc1")
        val track = object : AbstractTrack("segment") {
            override fun getSampleEntries(): List<SampleEntry> = listOf(entry)
            // 100 frames of 9000 ticks at timescale 90000 are 0.1 s each: 10 s a segment.
            override fun getSampleDurations() = LongArray(100) { 9000 }
            // Sync samples are numbered from 1: samples 1, 11, …, 91 are frames 0, 10, …, 90, a
            // keyframe each second.
            override fun getSyncSamples() = LongArray(10) { it * 10L + 1 }
            override fun getTrackMetaData() = TrackMetaData().apply { timescale = 90000 }
            override fun getHandler() = "vide"
            override fun getSamples(): List<Sample> =
                List(100) { SampleImpl(ByteBuffer.allocate(4).putInt(index * 100 + it).flip() as ByteBuffer, entry) }
            override fun close() {}
        }
        FileOutputStream(file).use { DefaultMp4Builder().build(Movie().apply { addTrack(track) }).writeContainer(it.channel) }
    }

    private companion object {
        val RECORDER: String = ScreenRecordingService::class.java.name
    }
}
