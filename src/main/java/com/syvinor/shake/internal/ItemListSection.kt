/*
 * A list item holding identified items with optional file add, remove and press callbacks, using
 * view type 4.
 */
package com.syvinor.shake.internal

internal class ItemListSection(
    var items: List<IdentifiedItem>,
    val onAddFile: (() -> Unit)?,
    val onRemoveFile: ((Int) -> Unit)?,
    val onVideoPressed: ((Int) -> Unit)?,
    val onImagePressed: ((Int) -> Unit)?,
    val onOtherFilePressed: ((Int) -> Unit)?,
    index: Int = -1,
    override val viewType: Int = 4
) : ListItem(index)
