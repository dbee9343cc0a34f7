/*
 * Shows an add-file button plus image, video and other attachments in a RecyclerView, diffed by
 * FileItemDiffCallback. Each item's index picks the view type (0 button, 1 image, 2 video, 3
 * other), and onCreateViewHolder inflates the matching layout and holder. Image, video and other
 * holders receive their click callbacks when they are created, so later changes to those callbacks
 * reach only newly created holders, while the add button's callback is passed again on every bind.
 * When DiffUtil supplies an attachment payload, only that attachment is rebound; otherwise the
 * full bind runs.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment

class FilesAdapter : ListAdapter<IdentifiedItem, RecyclerView.ViewHolder>(FileItemDiffCallback()) {

    var onButtonClick: (() -> Unit)? = null
    var onRemoveClick: ((id: Int) -> Unit)? = null
    var onImageClick: ((id: Int) -> Unit)? = null
    var onVideoClick: ((id: Int) -> Unit)? = null
    var onOtherClick: ((id: Int) -> Unit)? = null

    /**
     * The index must be 0 to 3, since onCreateViewHolder throws for any other view type.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).index
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts the holder and item to the types that onCreateViewHolder pairs with
        // that view type; any other type binds nothing.
        when (holder.itemViewType) {
            0 -> (holder as AddFileViewHolder).setOnAddClickListener(onButtonClick)
            1 -> (holder as ImageAttachmentViewHolder).bind((getItem(position) as AttachmentImageItem).attachment)
            2 -> (holder as VideoAttachmentViewHolder).showAttachment((getItem(position) as FilesVideoItem).attachment)
            3 -> (holder as OtherAttachmentViewHolder).bind((getItem(position) as FilesOtherItem).attachment)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.shake_sdk_item_file_button, parent, false)
                AddFileViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.shake_sdk_item_file_image, parent, false)
                ImageAttachmentViewHolder(view, onImageClick, onRemoveClick)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.shake_sdk_item_file_video, parent, false)
                VideoAttachmentViewHolder(view, onVideoClick, onRemoveClick)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.shake_sdk_item_file_other, parent, false)
                OtherAttachmentViewHolder(view, onOtherClick, onRemoveClick)
            }
            else -> throw RuntimeException("Cannot recognize item type.")
        }
    }

    /**
     * An empty payload list goes to the superclass, which falls back to the two-argument full
     * bind; otherwise only the first payload is used, a payload that is not an Attachment leaves
     * the holder unchanged, and the add button ignores payloads.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            if (holder.itemViewType == 1) {
                val attachment = payloads[0] as? Attachment

                if (attachment != null) {
                    (holder as ImageAttachmentViewHolder).bind(attachment)
                }
            }

            if (holder.itemViewType == 2) {
                val attachment = payloads[0] as? Attachment

                if (attachment != null) {
                    (holder as VideoAttachmentViewHolder).showAttachment(attachment)
                }
            }

            if (holder.itemViewType == 3) {
                val attachment = payloads[0] as? Attachment

                if (attachment != null) {
                    (holder as OtherAttachmentViewHolder).bind(attachment)
                }
            }
        }
    }
}
