/*
 * List item with a title and press callback; view type 19 and id -1 by default.
 */
package com.syvinor.shake.internal

import androidx.recyclerview.widget.RecyclerView

internal class SystemEventItem(
    var title: String,
    val onPressed: () -> Unit,
    id: Int = RecyclerView.NO_ID.toInt(),
    override val viewType: Int = 19
) : ListItem(id)
