/*
 * Builds one round swatch per color from setPaletteColors and marks the selected index by scaling
 * it to 1.25. A swatch click runs pick: the listener gets onColorSelected, then
 * onPaletteVisibilityChanged(false). setSelectedIndex does nothing until colors are set, so colors
 * come first.
 */
package com.syvinor.shake.internal.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

/**
 * The editor's row of pen colors. reset opens it, hidePalette closes it; picking a swatch selects
 * it, reports its index and color, and closes the row.
 */
class PaletteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface PaletteListener {
        fun onPaletteVisibilityChanged(show: Boolean)

        /**
         * colorId is the swatch's index in the color list.
         */
        fun onColorSelected(colorId: Int, color: Int)
    }

    private var listener: PaletteListener? = null
    private var colors: IntArray = IntArray(0)
    /**
     * Kept when colors are replaced; if a shorter list leaves it past the end, no swatch is
     * enlarged until setSelectedIndex resets it.
     */
    private var selectedIndex = 0

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setPaletteListener(listener: PaletteListener?) {
        this.listener = listener
    }

    fun setPaletteColors(colors: IntArray?) {
        this.colors = colors ?: IntArray(0)
        removeAllViews()
        // 40 dp in pixels; side margins of a fifth, 8 dp, space the swatches.
        val size = (40 * resources.displayMetrics.density).toInt()
        this.colors.forEachIndexed { index, color ->
            addView(View(context).apply {
                layoutParams = LayoutParams(size, size).apply { setMargins(size / 5, 0, size / 5, 0) }
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(color)
                }
                setOnClickListener { pick(index) }
            })
        }
        // Re-marks the kept selection on the new swatches.
        showSelection()
    }

    /** Selects a swatch (the first when out of range) and hands its color to the listener. */
    fun setSelectedIndex(index: Int) {
        if (colors.isEmpty()) return
        // With three colors, index 5 or -1 selects 0.
        selectedIndex = if (index in colors.indices) index else 0
        showSelection()
        listener?.onColorSelected(selectedIndex, colors[selectedIndex])
    }

    /** Opens the palette. */
    fun reset() {
        visibility = View.VISIBLE
        // Reports visibility even if it was already visible.
        listener?.onPaletteVisibilityChanged(true)
    }

    fun hidePalette() {
        visibility = View.GONE
        listener?.onPaletteVisibilityChanged(false)
    }

    private fun pick(index: Int) {
        setSelectedIndex(index)
        hidePalette()
    }

    private fun showSelection() {
        for (i in 0 until childCount) {
            val selected = i == selectedIndex
            getChildAt(i).scaleX = if (selected) 1.25f else 1f
            getChildAt(i).scaleY = if (selected) 1.25f else 1f
        }
    }
}
