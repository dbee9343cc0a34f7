/*
 * Holds one video attachment as a list item; two items are equal when they share a class and an
 * equal attachment, whatever their id or view type.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Attachment

internal class FilesVideoItem(id: String, val attachment: Attachment, viewType: Int = 2) : IdentifiedItem(id, viewType) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as FilesVideoItem

        if (attachment != other.attachment) return false

        return true
    }

    override fun hashCode(): Int {
        return attachment.hashCode()
    }
}
