/*
 * Holds one panel entry: icon and title values, a prefix, and a press action.
 */
package com.syvinor.shake.internal

internal data class PanelItem(
    val icon: Int,
    val title: Int,
    val prefix: String,
    val onPressed: () -> Unit
)
