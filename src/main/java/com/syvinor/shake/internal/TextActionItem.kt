package com.syvinor.shake.internal

/**
 * A list item pairing text with a press action; the column span defaults to 22.
 */
internal class TextActionItem(
    val list: String,
    val onPressed: () -> Unit,
    viewType: Int = -1,
    override val columnSpan: Int = 22
): ListItem(viewType)
