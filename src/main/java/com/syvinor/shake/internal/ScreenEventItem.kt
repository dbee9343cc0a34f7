/*
 * List item holding a screen event title and a tap callback; its view type defaults to 23, and the
 * title is read-only outside the class.
 */
package com.syvinor.shake.internal

internal class ScreenEventItem(
    title: String,
    val onPressed: () -> Unit,
    id: Int = -1,
    override val viewType: Int = 23,
) : ListItem(id) {
    var title: String = title
        private set
}
