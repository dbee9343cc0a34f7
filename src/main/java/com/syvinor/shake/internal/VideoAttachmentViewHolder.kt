/*
 * Shows a looping video preview for an attachment in a list, with click and remove callbacks that
 * report the holder's adapter position. showAttachment loads the attachment's editing file into
 * the view, the prepared listener turns on looping, and each layout change starts playback.
 */
package com.syvinor.shake.internal

import android.media.MediaPlayer
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.view.ScalingVideoView

internal class VideoAttachmentViewHolder(
    itemView: View,
    private val onItemClick: ((Int) -> Unit)?,
    private val onRemoveClick: ((Int) -> Unit)?
) : RecyclerView.ViewHolder(itemView) {

    private val videoPreview: ScalingVideoView = itemView.findViewById(R.id.shake_sdk_video_preview)
    private val removeButton: RelativeLayout = itemView.findViewById(R.id.shake_sdk_remove_file)

    init {
        // Both callbacks are optional; when one is null, the click does nothing.
        itemView.setOnSafeClick { onItemClick?.invoke(adapterPosition) }
        removeButton.setOnSafeClick { onRemoveClick?.invoke(adapterPosition) }
        videoPreview.let {
            it.setOnPreparedListener { enableLooping(it) }
            it.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> playVideo() }
        }
    }

    fun showAttachment(attachment: Attachment) {
        // Any exception from setting the path is ignored, and the call just returns.
        try {
            videoPreview.setVideoPath(attachment.editingFile)
        } catch (_: Exception) {
        }
    }

    private fun playVideo() {
        try {
            videoPreview.start()
        } catch (_: Exception) {
        }
    }

    private fun enableLooping(mediaPlayer: MediaPlayer) {
        mediaPlayer.isLooping = true
    }
}
