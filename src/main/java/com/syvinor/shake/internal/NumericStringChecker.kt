package com.syvinor.shake.internal

/** Whether a text is a whole number in digits (a network type code such as "13"). */
internal object NumericStringChecker {
    /**
     * An empty text gives false, and so do signs, spaces, decimal points and non-ASCII digits.
     */
    fun isNumeric(text: String): Boolean = text.isNotEmpty() && text.all { it in '0'..'9' }
}
