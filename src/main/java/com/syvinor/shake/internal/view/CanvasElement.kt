package com.syvinor.shake.internal.view

import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent

/**
 * One stroke drawn or blurred over a screenshot: its path and the paint it is drawn with.
 */
class CanvasElement(val path: Path, val paint: Paint)

/**
 * Follows a touch gesture as one round-capped stroke: on the way down a new path joins [elements],
 * painted as [paint] sets it up; moving extends it. Returns the path still being drawn, if any.
 */
internal fun trackStroke(event: MotionEvent, current: Path?, elements: MutableList<CanvasElement>, paint: Paint.() -> Unit): Path? =
    when (event.actionMasked) {
        /**
         * Every down starts a new path. Its paint is fixed now, so later color changes never
         * recolor earlier strokes.
         */
        MotionEvent.ACTION_DOWN -> Path().also { path ->
            path.moveTo(event.x, event.y)
            elements.add(CanvasElement(path, Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeJoin = Paint.Join.ROUND
                strokeCap = Paint.Cap.ROUND
                // The caller's setup runs last, so it can override these defaults.
                paint()
            }))
        }
        /**
         * A move with no current path, such as a gesture begun elsewhere, is ignored.
         */
        MotionEvent.ACTION_MOVE -> current?.apply { lineTo(event.x, event.y) }
        /**
         * Up and cancel add the last point and return null, so later moves extend nothing until
         * the next down.
         */
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> { current?.lineTo(event.x, event.y); null }
        else -> current
    }
