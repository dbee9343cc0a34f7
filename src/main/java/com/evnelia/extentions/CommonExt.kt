package com.evnelia.extentions

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.widget.LinearLayout
import java.math.BigDecimal

/**
 * A method to run some task after specific delay time
 */
fun runAfter(delayMillis: Long, method: () -> Unit) {
    // The task always runs on the main thread, whatever thread called this, so it may touch views.
    Handler(Looper.getMainLooper()).postDelayed({
        method()
    }, delayMillis)
}

/**
 * Remove white spaces from string
 */
fun String.removeWS() = replace(Regex("""\s"""), "")

/**
 * If Value is not empty or blank
 */
fun String.Companion.isNotBlank(value: String?) = value?.isNotBlank() ?: false

/**
 * Convert String to Editable
 */
fun String.toEditable(): Editable =  Editable.Factory.getInstance().newEditable(this)

/**
 * Fetch as double value
 */
fun Double.doubleValue(): Double = BigDecimal(this).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()

/**
 * Search given element and remove from Arraylist if exists
 */
fun <T> ArrayList<T>.findAndRemove(predicate: (T) -> Boolean) {
    // Removes only the first match; later matches stay in the list.
    firstOrNull(predicate)?.let {
        remove(it)
    }
}

/**
 * Search all given element and remove from Arraylist
 */
fun <T> ArrayList<T>.findAndRemoveAll(predicate: (T) -> Boolean) {
    // Each pass rescans from the start and recurses once per removed match, so a long run of
    // matches deepens the stack; when nothing matches, remove(null) returns false and stops.
    if(remove(firstOrNull(predicate)))
        findAndRemoveAll(predicate)
}

/**
 * Add if given element not already exists
 */
fun <T> ArrayList<T>.addIfNotContains(element: T): Boolean {
    if(!contains(element)) {
        add(element)
        return true
    }
    return false
}

/**
 * Null counts as zero; signum ignores scale, so 0.00 is zero too.
 */
fun BigDecimal?.isNotZero() = !(this == null || this.signum() == 0)

fun BigDecimal?.isZero() = (this == null || this.signum() == 0)

/**
 * Throws NullPointerException when the receiver is null, unlike isZero; compareTo ignores scale,
 * so 2.0 equals 2.00.
 */
fun BigDecimal?.greaterOrEqualTo(other: BigDecimal) = this?.compareTo(other)!! >= 0

fun BigDecimal?.smallerOrEqualTo(other: BigDecimal) = this?.compareTo(other)!! <= 0

fun BigDecimal?.equalTo(other: BigDecimal) = this?.compareTo(other)!! == 0

fun BigDecimal?.greaterThan(other: BigDecimal) = this?.compareTo(other)!! > 0

fun BigDecimal?.smallerThan(other: BigDecimal) = this?.compareTo(other)!! < 0

fun Int?.isNotZero() = !(this == null || this == 0)

fun Int?.isZero() = (this == null || this == 0)

fun Float?.isNotZero() = !(this == null || this == 0f)

fun Float?.isZero() = (this == null || this == 0f)


/**
 * Arguments are in dp; at density 2.0, a margin of 8 becomes 16 px, truncated toward zero.
 */
fun LinearLayout.LayoutParams.setMarginsDP(context: Context, left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    val scale = context.resources.displayMetrics.density
    // convert the DP into pixel
    setMargins((left * scale).toInt(), (top * scale).toInt(), (right * scale).toInt(), (bottom * scale).toInt())
}

/**
 * Yields the value when true and null otherwise, so it chains with ?: like a ternary.
 */
fun <T> Boolean.then(param: T): T? =
        if (this) param else null
