/*
 * Holds one picker entry; every field defaults to zero, null or an empty string.
 */
package com.syvinor.shake.internal

data class PickerItem(
    val id: Int = 0,
    val icon: Int = 0,
    val title: String? = null,
    val titleRes: Int = 0,
    val tag: String = "",
)
