/*
 * Wraps an attachment as an identified list item with a default index of 3. Equality and hashing
 * look only at the attachment, so items with different ids or indexes compare equal when their
 * attachments match.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Attachment

class FilesOtherItem(
    id: String,
    val attachment: Attachment,
    index: Int = 3
) : IdentifiedItem(id, index) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FilesOtherItem

        if (attachment != other.attachment) return false

        return true
    }

    override fun hashCode(): Int {
        return attachment.hashCode()
    }
}
