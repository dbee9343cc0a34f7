package com.syvinor.shake.internal.view

import android.graphics.Paint
import android.graphics.Path

/**
 * One stroke drawn or blurred over a screenshot: its path and the paint it is drawn with.
 */
class CanvasElement(val path: Path, val paint: Paint)
