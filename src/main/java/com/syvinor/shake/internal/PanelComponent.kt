/*
 * List item wrapping panel items, with view type 9 and by default an id from the list's hashCode.
 */
package com.syvinor.shake.internal

internal class PanelComponent(
    val items: List<PanelItem>,
    id: Int = items.hashCode(),
    override val viewType: Int = 9
) : ListItem(id)
