/*
 * List item with a title resource and press callback, view type 6.
 */
package com.syvinor.shake.internal

class OptionItem(
    val titleRes: Int,
    val onPressed: () -> Unit,
    listViewType: Int = -1,
    override val viewType: Int = 6
) : ListItem(listViewType)
