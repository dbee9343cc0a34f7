/*
 * Fragment helpers that reach context-dependent services (toasts, resources, the soft keyboard,
 * currency formatting and dp conversion) through the fragment's nullable context. When the
 * fragment has no context, each helper does nothing or returns null or 0 instead of throwing.
 * Every function stands alone, with no shared state or required call order.
 */
package com.evnelia.extentions

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.evnelia.utils.Util
import java.math.BigDecimal

/**
 * Inflate layout
 */
fun Fragment.inflate(@LayoutRes layout: Int): View? {
    // Inflates with a null root, so layout params from the layout's root tag are not applied; any
    // inflation exception is turned into null.
    return try {
        layoutInflater.inflate(layout, null)
    } catch (ex: Exception) {
        null
    }
}


/**
 * Show toast message
 */
fun Fragment.showToast(message: String?) {
    // A toast appears only when both the message and the context are non-null; otherwise the call
    // is silently skipped.
    message?.let {
        this.context?.let {
            Toast.makeText(it, message, Toast.LENGTH_LONG).show()
        }
    }
}

/**
 * The string resource is resolved through the same context that shows the toast.
 */
fun Fragment.showToast(@StringRes resId: Int) {
    this.context?.let {
        Toast.makeText(it, it.getString(resId), Toast.LENGTH_LONG).show()
    }
}

fun Fragment.shortToast(message: String?) {
    message?.let {
        this.context?.let {
            Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
        }
    }
}

fun Fragment.shortToast(resId: Int) {
    this.context?.let {
        Toast.makeText(it, it.getString(resId), Toast.LENGTH_SHORT).show()
    }
}

/**
 * Fetches color from resource id
 */
fun Fragment.fetchColor(@ColorRes id: Int) = this.context?.let {
    // Falls back to 0, which as an ARGB colour int is fully transparent.
    ContextCompat.getColor(it, id)
} ?: 0

/**
 * Fetches color list from resource id
 */
fun Fragment.fetchColorList(@ColorRes id: Int): ColorStateList? = context?.let {
    ContextCompat.getColorStateList(it, id)
}

/**
 * Fetches Drawable from resource id
 */
fun Fragment.fetchDrawable(@DrawableRes id: Int): Drawable? = this.context?.let {
    ContextCompat.getDrawable(it, id)
}

/**
 * Hide keyboard
 */
fun Fragment.hideKeyboard() {
    context?.let {
        // Uses the fragment's own view window token, so this targets the keyboard opened for that
        // fragment's window.
        ContextCompat.getSystemService(it, InputMethodManager::class.java)?.let { imm ->
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }
}

/**
 * Show keyboard
 */
fun Fragment.showKeyboard(view: View) {
    // Takes the service from the given view's context, so it does not depend on the fragment's
    // context being present.
    val imm =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Format Amount
 */
fun Fragment.formatMoney(amount: BigDecimal?): String? = this.context?.let {
    // A null amount is formatted as zero; the result is null only when there is no context.
    Util.convertStringCurrencyFormatter(it, amount ?: BigDecimal.ZERO)
}

/**
 * Multiplies by the screen density and truncates, e.g. dp(16) at density 2.0 gives 32 and at 1.5
 * gives 24.
 */
fun Fragment.dp(dp: Int) = this.context?.let {
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
        it.resources.displayMetrics
    ).toInt()
} ?: 0
