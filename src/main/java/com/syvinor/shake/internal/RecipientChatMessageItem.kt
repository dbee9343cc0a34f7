/*
 * List item for a chat message's text and time, with mutable expanded and selected flags.
 */
package com.syvinor.shake.internal

internal class RecipientChatMessageItem(
    val text: String = "",
    val time: String = "",
    var expanded: Boolean = false,
    var selected: Boolean = false,
    index: Int = -1,
    override val viewType: Int = 13,
) : ListItem(index)
