package com.syvinor.shake.internal

/**
 * A list row of identified items; each callback is optional and the Int callbacks receive an
 * integer argument.
 */
internal class ItemListSection(
    var items: List<IdentifiedItem>,
    val onClose: (() -> Unit)?,
    val onSelect: ((Int) -> Unit)?,
    val onMove: ((Int) -> Unit)?,
    val onDelete: ((Int) -> Unit)?,
    val onChange: ((Int) -> Unit)?,
    index: Int = -1,
    override val viewType: Int = 4
) : ListItem(index)
