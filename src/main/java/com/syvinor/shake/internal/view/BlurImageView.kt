package com.syvinor.shake.internal.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/**
 * The screenshot layer of the editor: shows the image, and each touch gesture that reaches it
 * (the pen layer above passes touches on when drawing is off) paints a broad stroke of a pixelated
 * copy of the image over it, hiding what lies beneath.
 */
class BlurImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var blurs: ArrayList<CanvasElement> = ArrayList()
        private set

    private var pixelated: Bitmap? = null
    private var currentPath: Path? = null

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    fun setImage(bitmap: Bitmap?, elements: ArrayList<CanvasElement>?) {
        setImageBitmap(bitmap)
        // Pixelated once per image, not once per stroke. With a null image every touch is ignored.
        pixelated = bitmap?.let { pixelate(it) }
        // A copy, so later strokes do not change the caller's list.
        blurs = ArrayList(elements ?: emptyList())
        invalidate()
    }

    fun clear() {
        blurs.clear()
        currentPath = null
        invalidate()
    }

    /** The image shrunk by 24 and scaled back, so its details are lost. */
    private fun pixelate(bitmap: Bitmap): Bitmap {
        // maxOf(1, ...) keeps images under 24 px at least 1 px wide. For example 1080x1920 shrinks
        // to 45x80. Filtering is off, so the blocks keep hard edges.
        val small = Bitmap.createScaledBitmap(bitmap, maxOf(1, bitmap.width / 24), maxOf(1, bitmap.height / 24), false)
        return Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, false)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no image, return false so the touch is not consumed.
        val source = pixelated ?: return false
        currentPath = trackStroke(event, currentPath, blurs) {
            // 24 dp in pixels, for example 72 px at density 3.
            strokeWidth = 24 * resources.displayMetrics.density
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
                // Maps the bitmap the way the image is shown (FIT_CENTER), so the stroke shows the
                // pixelated pixels under the finger.
                setLocalMatrix(imageMatrix)
            }
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        blurs.forEach { canvas.drawPath(it.path, it.paint) }
    }
}
