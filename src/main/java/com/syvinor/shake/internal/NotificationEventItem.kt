/*
 * Describes a notification row as a title, a tap callback and view type 20.
 */
package com.syvinor.shake.internal

class NotificationEventItem(
        val title: String,
        val onPressed: () -> Unit,
        index: Int = -1,
        override val viewType: Int = 20
): ListItem(index)
