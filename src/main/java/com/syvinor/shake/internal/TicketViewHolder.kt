/*
 * Fills a list row for a pending ticket with its title, a fixed pending-upload subtitle and its
 * time, then loads the screenshot asynchronously with Coil. component is lateinit, so it must be
 * assigned before bind is called or bind throws. While the image loads or after it fails, the
 * placeholder drawable is shown centered and tinted. On success the image is center-cropped and
 * the tint is removed.
 */
package com.syvinor.shake.internal

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import coil.Coil
import coil.request.ImageRequest
import com.syvinor.shake.R

internal class TicketViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val titleTextView: TextView = itemView.findViewById(R.id.shake_sdk_ticket_title)

    private val subtitleTextView: TextView =
        itemView.findViewById(R.id.shake_sdk_ticket_subtitle)

    private val timeTextView: TextView = itemView.findViewById(R.id.shake_sdk_ticket_time)

    private val screenshot: ImageView = itemView.findViewById(R.id.shake_sdk_ticket_screenshot)

    /**
     * Resolved once per holder from the view's context and reused by the start and error
     * callbacks.
     */
    @ColorInt
    private val screenshotPlaceholderTint: Int = ContextCompat.getColor(
        itemView.context,
        R.color.shake_sdk_icon_color_tertiary
    )

    private val nowText = itemView.context.getString(R.string.shake_sdk_interval_now)

    private val pendingUploadText =
        itemView.context.getString(R.string.shake_sdk_home_pending_upload)

    private val placeHolderText = itemView.context.getString(R.string.shake_sdk_home_no_description)

    lateinit var component: PendingTicketItem

    init {
        // Makes the screenshot view clip its drawing to the view's outline.
        screenshot.clipToOutline = true
    }

    override fun bind() {
        // An empty title shows the no-description string instead.
        titleTextView.text = if (component.title.isEmpty()) placeHolderText else component.title
        subtitleTextView.text = pendingUploadText
        // Only the exact text "Now" is replaced with the localized string; any other time text is
        // shown as given.
        timeTextView.text = if (component.time == "Now") nowText else component.time
        // The loaded bitmap is passed straight to Coil; a null result shows the fallback drawable
        // instead of an image.
        val imgData = FileUtils.loadBitmap(component.screenshot)
        val imgLoader = Coil.imageLoader(screenshot.context)
        val request = ImageRequest.Builder(screenshot.context)
            .data(imgData)
            .target(screenshot)
            .placeholder(R.drawable.shake_sdk_ic_placeholder_empty_screenshot)
            .fallback(R.drawable.shake_sdk_ic_placeholder_empty_screenshot)
            .error(R.drawable.shake_sdk_ic_placeholder_empty_screenshot)
            .listener(
                onError = { _, _ ->
                    screenshot.scaleType = ImageView.ScaleType.CENTER
                    screenshot.imageTintList = ColorStateList.valueOf(screenshotPlaceholderTint)
                }, onStart = {
                    screenshot.scaleType = ImageView.ScaleType.CENTER
                    screenshot.imageTintList = ColorStateList.valueOf(screenshotPlaceholderTint)
                }, onSuccess = { _, _ ->
                    screenshot.scaleType = ImageView.ScaleType.CENTER_CROP
                    screenshot.imageTintList = null
                })
            .build()
        // enqueue returns at once. The listener later sets the scale type and tint when the
        // request starts, fails or succeeds, so the view's look follows the load state.
        imgLoader.enqueue(request)
    }
}
