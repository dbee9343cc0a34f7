package com.syvinor.shake.internal

import android.app.Activity
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syvinor.shake.internal.domain.models.TouchEvent
import java.util.concurrent.Executors

/**
 * The touches of the activity history. The latest touch is held back (it is usually the one that
 * invoked the library, attached by ShakeReportDispatcher); the one before it is stored when a new
 * touch arrives. At a fatal crash the latest touch is kept for the crash report.
 */
internal class TouchTracker(
    private val db: ShakeDao,
    private val featureFlagProvider: FeatureFlagProvider,
    private val redactor: SensitiveDataRedactor
) {
    /**
     * A single thread keeps inserts off the calling thread and runs them in the order touches
     * arrive.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private var latestTouchEvent: TouchEvent? = null
    private var crashTouchEvent: TouchEvent? = null

    val touchEvents: List<TouchEvent>
        get() = db.touchEvents

    fun track(event: MotionEvent, activity: Activity) {
        if (!featureFlagProvider.isActivityHistoryEnabled()) return
        // Raw coordinates are screen-relative, matching getLocationOnScreen in findTouchedView. A
        // touch on no visible view records nothing.
        val view = findTouchedView(activity.window.decorView, event.rawX.toInt(), event.rawY.toInt()) ?: return

        val touch = TouchEvent()
        touch.className = view.javaClass.simpleName
        val text = (view as? TextView)?.text?.toString()
        // The property is the view's text if it has any, else its id, else its class name.
        if (!text.isNullOrEmpty()) {
            touch.property = text
            touch.propertyType = TouchEvent.PropertyType.TEXT
        } else if (view.id != View.NO_ID) {
            // getResourceEntryName throws for ids not in the resources, such as ones from
            // View.generateViewId, so the number is used instead.
            touch.property = try { view.resources.getResourceEntryName(view.id) } catch (e: Exception) { view.id.toString() }
            touch.propertyType = TouchEvent.PropertyType.ID
        } else {
            touch.property = view.javaClass.name
            touch.propertyType = TouchEvent.PropertyType.CLASS
        }
        touch.touchType = "tap"
        touch.timestamp = DateUtils.currentTimestamp()
        // Redaction runs before the touch is held, so both the held touch and later inserts are
        // redacted.
        if (featureFlagProvider.isRedactionEnabled()) {
            redactor.redactTouchEvent(touch)
        }

        // The previous touch is captured in a local, so the insert writes it even if
        // latestTouchEvent changes before the task runs.
        val previous = latestTouchEvent
        latestTouchEvent = touch
        if (previous != null) {
            executor.execute { db.insertTouchEvent(previous) }
        }
    }

    /**
     * Null before the first tracked touch and after reset.
     */
    fun getLatestTouchEvent(): TouchEvent? = latestTouchEvent

    fun getCrashTouchEvent(): TouchEvent? = crashTouchEvent

    fun onFatalCrash() {
        // Copies the reference; a later reset does not clear crashTouchEvent.
        crashTouchEvent = latestTouchEvent
    }

    fun reset() {
        // Drops the held touch without storing it.
        latestTouchEvent = null
    }

    /** The deepest visible view whose screen bounds hold the point. */
    private fun findTouchedView(view: View, x: Int, y: Int): View? {
        // A view that is not VISIBLE, and everything inside it, never matches.
        if (view.visibility != View.VISIBLE) return null
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // A 100x50 view at (20, 300) covers x 20 to 119 and y 300 to 349; Rect.contains excludes
        // the right and bottom edges.
        val bounds = Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
        if (!bounds.contains(x, y)) return null
        if (view is ViewGroup) {
            // Searched last to first, so with the default drawing order the child on top wins
            // where siblings overlap.
            for (i in view.childCount - 1 downTo 0) {
                findTouchedView(view.getChildAt(i), x, y)?.let { return it }
            }
        }
        // No child holds the point, so the container itself is the touched view.
        return view
    }
}
