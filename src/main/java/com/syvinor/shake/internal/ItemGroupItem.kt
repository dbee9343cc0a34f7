/*
 * List row holding picker items and a mutable selected index, view type 2.
 */
package com.syvinor.shake.internal

class ItemGroupItem(
    val count: Int,
    val items: List<PickerItem>,
    var selectedIndex: Int,
    val onPressed: () -> Unit,
    id: Int = -1,
    override val viewType: Int = 2
) : ListItem(id)
