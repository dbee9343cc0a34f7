/*
 * Value data for one dialog row; equality compares id, text and icon.
 */
package com.syvinor.shake.internal

internal data class ListDialogItem(val id: Int, val text: String, val icon: Int)
