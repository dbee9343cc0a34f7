/*
 * Holds one network traffic row: title, status code, text color resource, status text size and
 * press callback.
 */
package com.syvinor.shake.internal

class NetworkTrafficItem(
    val title: String,
    val statusCode: String,
    val colorRes: Int,
    val textSize: Float,
    val onPressed: () -> Unit,
    listViewType: Int = -1,
    override val viewType: Int = 18
) : ListItem(listViewType)
