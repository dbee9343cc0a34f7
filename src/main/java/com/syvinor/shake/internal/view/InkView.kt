package com.syvinor.shake.internal.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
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

    var color: Int = Color.RED

    var minStrokeWidth: Float = 1.5f
    var maxStrokeWidth: Float = 6.0f

    private var drawingEnabled = true
    private var currentPath: Path? = null

    fun setDrawingEnabled(enabled: Boolean) {
        drawingEnabled = enabled
    }

    fun setDrawings(elements: ArrayList<CanvasElement>?) {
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
        val scale = (minOf(width, height) / density / 360f).coerceIn(0f, 1f)
        return (minStrokeWidth + (maxStrokeWidth - minStrokeWidth) * scale) * density
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!drawingEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val path = Path().apply { moveTo(event.x, event.y) }
                currentPath = path
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    style = Paint.Style.STROKE
                    strokeJoin = Paint.Join.ROUND
                    strokeCap = Paint.Cap.ROUND
                    strokeWidth = strokeWidth()
                    color = this@InkView.color
                }
                drawings.add(CanvasElement(path, paint))
            }
            MotionEvent.ACTION_MOVE -> currentPath?.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                currentPath?.lineTo(event.x, event.y)
                currentPath = null
            }
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawings.forEach { canvas.drawPath(it.path, it.paint) }
    }
}
