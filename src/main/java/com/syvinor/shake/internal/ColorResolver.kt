/*
 * Parses a color string, and if it is null or cannot be parsed, parses the color string stored in
 * the fallback string resource instead.
 */
package com.syvinor.shake.internal

import android.content.Context
import android.graphics.Color
import com.syvinor.shake.R

internal object ColorResolver {
    fun parseColorOrResource(context: Context, colorString: String?, fallbackResId: Int = R.color.shake_sdk_color_accent): Int =
        try {
            Color.parseColor(colorString)
        } catch (e: Exception) {
            Color.parseColor(context.getString(fallbackResId))
        }
}
