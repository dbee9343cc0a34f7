/*
 * A list item for one log message, using view type 21.
 */
package com.syvinor.shake.internal

internal class LogMessageItem(
    val message: String,
    val logLevel: String,
    val onPressed: () -> Unit,
    index: Int = -1,
    override val viewType: Int = 21
) : ListItem(index)
