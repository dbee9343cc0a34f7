/*
 * Holds one chat message row's display data and press callback; progress, pending and selection
 * state stay mutable after the item is created.
 */
package com.syvinor.shake.internal

class ChatMessageItem(
    val messageId: String = "",
    val text: String = "",
    val time: String = "",
    var progress: Int = 0,
    var isPending: Boolean = false,
    val isFailed: Boolean = false,
    var isSelected: Boolean = false,
    val onPressed: (id: String) -> Unit,
    listViewType: Int = -1,
    override val viewType: Int = 12
) : ListItem(listViewType)
