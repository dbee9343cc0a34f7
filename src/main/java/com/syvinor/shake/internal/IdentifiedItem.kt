/*
 * Base item with an id and index, defaulting to "" and -1.
 */
package com.syvinor.shake.internal

open class IdentifiedItem(
    val id: String = "",
    val index: Int = -1
)
