/*
 * Formats an amount and a unit label, for example TimeFrame(5, "m") prints "5m".
 */
package com.syvinor.shake.internal

internal data class TimeFrame(
    private val amount: Int = 0,
    private val timeFrame: String = ""
) {
    override fun toString(): String {
        // A zero or negative amount prints the unit alone.
        return if (amount > 0) "$amount$timeFrame" else timeFrame
    }
}
