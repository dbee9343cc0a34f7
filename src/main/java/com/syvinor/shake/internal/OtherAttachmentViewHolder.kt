/*
 * Shows an attachment's file name and extension in a list row and forwards clicks on the row and
 * on its remove button to optional callbacks as an adapter position.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment

internal class OtherAttachmentViewHolder(
    itemView: View,
    private val onItemClickCallback: ((position: Int) -> Unit)?,
    private val onRemoveClickCallback: ((position: Int) -> Unit)?
) : RecyclerView.ViewHolder(itemView) {

    // UI
    private val removeButton: RelativeLayout = itemView.findViewById(R.id.shake_sdk_remove_file)
    private val fileNameView: TextView = itemView.findViewById(R.id.shake_sdk_attachment_file_name)
    private val fileExtView: TextView = itemView.findViewById(R.id.shake_sdk_attachment_file_ext)

    /**
     * Listeners are set once per holder and read adapterPosition at click time, so a recycled or
     * moved row reports its current position. A null callback makes that click do nothing.
     */
    init {
        itemView.setOnSafeClick { onItemClickCallback?.invoke(adapterPosition) }
        removeButton.setOnSafeClick { onRemoveClickCallback?.invoke(adapterPosition) }
    }

    fun bind(attachment: Attachment) {
        fileNameView.text = attachment.fileName
        fileExtView.text = attachment.fileExt
    }
}
