/*
 * List item with text that is read-only from outside; its view type is the type passed in, zero by
 * default.
 */
package com.syvinor.shake.internal

internal class TextItem(
    val id: Int? = null,
    text: String = "",
    listItemId: Int = -1,
    private val type: Int = 0,
) : ListItem(listItemId) {

    var text: String = text
        private set

    override val viewType: Int get() {
        return type
    }
}
