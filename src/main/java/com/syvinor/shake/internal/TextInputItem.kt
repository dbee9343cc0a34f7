/*
 * List item carrying the state of one text input row, with mutable text and checked state and
 * optional validation hooks.
 */
package com.syvinor.shake.internal

internal class TextInputItem(
    val id: Int,
    var text: String = "",
    var checked: Boolean = true,
    val minValue: Int? = null,
    val maxValue: Int? = null,
    var selection: Int = 1,
    var onTextChanged: ((String) -> Unit)? = null,
    val validator: ((String) -> Boolean)? = null,
    val maxLength: Int = 0,
    index: Int = -1,
    override val viewType: Int = 1,
) : ListItem(index)
