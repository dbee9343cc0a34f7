/*
 * List item wrapping one attachment, with equality keyed on that attachment.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Attachment

internal class AttachmentImageItem(id: String, val attachment: Attachment, index: Int = 1) :
    IdentifiedItem(id, index) {

    /**
     * Id and index are ignored here: items of the same exact class are equal when their
     * attachments are, matching hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AttachmentImageItem

        if (attachment != other.attachment) return false

        return true
    }

    override fun hashCode(): Int {
        return attachment.hashCode()
    }
}
