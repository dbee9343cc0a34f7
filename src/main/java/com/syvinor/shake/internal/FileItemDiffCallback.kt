/*
 * Tells DiffUtil how attachment list items change: items match by id, and the image, video and
 * other-file variants compare their attachments.
 */
package com.syvinor.shake.internal

import androidx.recyclerview.widget.DiffUtil

class FileItemDiffCallback : DiffUtil.ItemCallback<IdentifiedItem>() {

    override fun areItemsTheSame(oldItem: IdentifiedItem, newItem: IdentifiedItem): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Pairs of any other or mismatched types always count as unchanged, so only a changed
     * attachment in a same-typed pair triggers a rebind.
     */
    override fun areContentsTheSame(oldItem: IdentifiedItem, newItem: IdentifiedItem): Boolean {
        return if (oldItem is AttachmentImageItem && newItem is AttachmentImageItem) {
            oldItem.attachment == newItem.attachment
        } else if (oldItem is FilesVideoItem && newItem is FilesVideoItem) {
            oldItem.attachment == newItem.attachment
        } else if (oldItem is FilesOtherItem && newItem is FilesOtherItem) {
            oldItem.attachment == newItem.attachment
        } else {
            true
        }
    }

    /**
     * The new attachment becomes the change payload, so FilesAdapter can rebind just that
     * attachment; other pairs fall back to DiffUtil's default payload.
     */
    override fun getChangePayload(oldItem: IdentifiedItem, newItem: IdentifiedItem): Any? {
        val sameAttachment = if (oldItem is AttachmentImageItem && newItem is AttachmentImageItem) {
            newItem.attachment
        } else if (oldItem is FilesVideoItem && newItem is FilesVideoItem) {
            newItem.attachment
        } else if (oldItem is FilesOtherItem && newItem is FilesOtherItem) {
            newItem.attachment
        } else {
            super.getChangePayload(oldItem, newItem)
        }

        return sameAttachment
    }
}
