package com.syvinor.shake.internal

/**
 * A list item pairing text with a press action; its view type defaults to 22.
 */
internal class ConsoleLogItem(
    val title: String,
    val onPressed: () -> Unit,
    id: Int = -1,
    override val viewType: Int = 22
): ListItem(id)
