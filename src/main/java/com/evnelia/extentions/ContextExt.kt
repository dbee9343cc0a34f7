package com.evnelia.extentions

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Context extension functions
 */

/**
 * Displays message as toast
 */
fun Context.toastMessage(message: String) {
    // Needs a thread with a Looper, normally the main thread.
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * Fetches color from resource id
 */
fun Context.fetchColor(@ColorRes id: Int) = ContextCompat.getColor(this, id)

/**
 * Fetches Drawable from resource id
 */
fun Context.fetchDrawable(@DrawableRes id: Int): Drawable? =
        ContextCompat.getDrawable(this, id)

/**
 * Fetches dimension from resource id
 */
fun Context.fetchDimension(@DimenRes id: Int) =
        resources.getDimension(id)
