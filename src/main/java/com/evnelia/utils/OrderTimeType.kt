/*
 * Upper-case strings for order timing: now, later, available and close.
 */
package com.evnelia.utils

object OrderTimeType {
    const val NOW = "NOW"
    const val LATER = "LATER"
    const val AVAILABLE = "AVAILABLE"
    const val CLOSE = "CLOSE"
}
