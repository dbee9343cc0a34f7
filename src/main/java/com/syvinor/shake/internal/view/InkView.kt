package com.syvinor.shake.internal.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The pen layer of the screenshot editor: while drawing is enabled each touch gesture becomes one
 * stroke in the current color; with drawing disabled touches pass through to the view below (the
 * blur layer). A stroke's width follows the view's size between minStrokeWidth and maxStrokeWidth
 * (in dp).
 */
class InkView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var drawings: ArrayList<CanvasElement> = ArrayList()
        private set

    /**
     * Read when a stroke starts; changing it leaves existing strokes as they are.
     */
    var color: Int = Color.RED

    var minStrokeWidth: Float = 1.5f
    var maxStrokeWidth: Float = 6.0f

    private var drawingEnabled = true
    private var currentPath: Path? = null

    fun setDrawingEnabled(enabled: Boolean) {
        drawingEnabled = enabled
    }

    fun setDrawings(elements: ArrayList<CanvasElement>?) {
        // A copy, so new strokes do not change the caller's list.
        drawings = ArrayList(elements ?: emptyList())
        invalidate()
    }

    fun clear() {
        drawings.clear()
        currentPath = null
        invalidate()
    }

    private fun strokeWidth(): Float {
        val density = resources.displayMetrics.density
        // Scale comes from the short side in dp: 0 at 0 dp and 1 at 360 dp or more. For example,
        // 180 dp gives 1.5 + 4.5 * 0.5 = 3.75 dp.
        val scale = (minOf(width, height) / density / 360f).coerceIn(0f, 1f)
        return (minStrokeWidth + (maxStrokeWidth - minStrokeWidth) * scale) * density
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false lets the touch reach the blur layer below.
        if (!drawingEnabled) return false
        currentPath = trackStroke(event, currentPath, drawings) {
            strokeWidth = strokeWidth()
            // Qualified because inside the Paint block, color means the Paint's own color.
            color = this@InkView.color
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawings.forEach { canvas.drawPath(it.path, it.paint) }
    }
}
