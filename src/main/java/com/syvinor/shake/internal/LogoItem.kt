/*
 * List item with text and icon resources, a press callback, and view type 3.
 */
package com.syvinor.shake.internal

class LogoItem(
    val textRes: Int,
    val iconRes: Int,
    val onPressed: () -> Unit,
    index: Int = -1,
    override val viewType: Int = 3
) : ListItem(index)
