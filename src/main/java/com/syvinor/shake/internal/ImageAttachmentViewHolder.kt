/*
 * Shows one image attachment in a RecyclerView row and passes row taps and remove-button taps,
 * with the holder's position, to optional callbacks.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment

internal class ImageAttachmentViewHolder(
    itemView: View,
    private val onItemClick: ((position: Int) -> Unit)?,
    private val onRemoveClick: ((position: Int) -> Unit)?
) :
    RecyclerView.ViewHolder(itemView) {

    private val removeButton: RelativeLayout = itemView.findViewById(R.id.shake_sdk_remove_file)
    private val imagePreview: ImageView = itemView.findViewById(R.id.shake_sdk_image_preview)

    /**
     * adapterPosition is read at tap time, so callbacks get the current position, which can be
     * RecyclerView.NO_POSITION during layout changes.
     */
    init {
        itemView.setOnSafeClick {
            onItemClick?.invoke(adapterPosition)
        }
        removeButton.setOnSafeClick {
            onRemoveClick?.invoke(adapterPosition)
        }

        imagePreview.scaleType = ImageView.ScaleType.FIT_CENTER
        imagePreview.adjustViewBounds = true
    }

    fun bind(attachment: Attachment) {
        // The bitmap is decoded from editingFile on the calling thread each time the row is bound.
        imagePreview.setImageBitmap(FileUtils.loadBitmap(attachment.editingFile))
    }

}
