/*
 * List row with a message, an icon resource and a tap action.
 */
package com.syvinor.shake.internal

class UserActionItem(
    val message: String,
    val icon: Int,
    val onPressed: () -> Unit,
    id: Int = -1,
    override val viewType: Int = 17,
) : ListItem(id)
