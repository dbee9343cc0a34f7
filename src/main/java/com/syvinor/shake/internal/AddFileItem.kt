/*
 * Marks an add-file list entry; id and index go straight to IdentifiedItem.
 */
package com.syvinor.shake.internal

internal class AddFileItem(
    id: String = "",
    index: Int = 0
): IdentifiedItem(id = id, index = index) {
}
