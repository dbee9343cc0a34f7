/*
 * Shows Android toasts from a message or a string resource, long or short, and does nothing when
 * the context is null.
 */
package com.evnelia.utils

import android.content.Context

object Toast {
    fun show(context: Context?, message: String?) {
        if (context != null)
            android.widget.Toast.makeText(
                context,
                message,
                android.widget.Toast.LENGTH_LONG
            ).show()
    }

    /**
     * The resource id is resolved through the given context, so an id that does not exist makes
     * getString throw.
     */
    fun show(context: Context?, stringResource: Int) {
        if (context != null)
            android.widget.Toast.makeText(
                context,
                context.getString(stringResource),
                android.widget.Toast.LENGTH_LONG
            ).show()
    }

    /**
     * Unlike the long variant, this overload takes a non-null message.
     */
    fun showShort(context: Context?, message: String) {
        if (context != null)
            android.widget.Toast.makeText(
                context,
                message,
                android.widget.Toast.LENGTH_SHORT
            ).show()
    }

    /**
     * Same as the long resource variant, except that it uses LENGTH_SHORT.
     */
    fun showShort(context: Context?, stringResource: Int) {
        if (context != null)
            android.widget.Toast.makeText(
                context,
                context.getString(stringResource),
                android.widget.Toast.LENGTH_SHORT
            ).show()
    }
}
