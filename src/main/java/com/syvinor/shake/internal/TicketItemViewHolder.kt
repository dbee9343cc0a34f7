/*
 * Binds one ticket row: title, subtitle, time label, unread dot and a screenshot thumbnail loaded
 * with Coil. The component field must be assigned before bind, which reads it and sets a click
 * handler that passes ticketId to component.onPressed. Colors and labels are resolved once per
 * holder and reused on every bind.
 */
package com.syvinor.shake.internal

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import coil.Coil
import coil.request.ImageRequest
import coil.request.ImageResult
import com.syvinor.shake.R

internal class TicketItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val ticketTitle = itemView.findViewById<TextView>(R.id.shake_sdk_ticket_title)
    private val ticketSubtitle = itemView.findViewById<TextView>(R.id.shake_sdk_ticket_subtitle)
    private val ticketTime = itemView.findViewById<TextView>(R.id.shake_sdk_ticket_time)
    private val screenshot = itemView.findViewById<ImageView>(R.id.shake_sdk_ticket_screenshot)
    private val unreadIndicator =
        itemView.findViewById<ImageView>(R.id.shake_sdk_unread_message_indicator)

    private val tintColor =
        ContextCompat.getColor(
            itemView.context,
            R.color.shake_sdk_icon_color_tertiary
        )

    private val nowLabel = itemView.context.getString(R.string.shake_sdk_interval_now)

    private val noDescriptionLabel =
        itemView.context.getString(R.string.shake_sdk_home_no_description)

    init {
        // Clips the image to the view's outline, so a rounded background shape also rounds the
        // screenshot.
        screenshot.clipToOutline = true
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so set it
     * before every bind.
     */
    lateinit var component: TicketItem

    override fun bind() {
        itemView.setOnClickListener { component.onPressed(component.ticketId) }

        ticketTitle.text =
            if (component.title.isEmpty()) noDescriptionLabel else component.title

        ticketSubtitle.text = component.subtitle.capitalize()

        // Only the exact string Now is swapped for the localized label; any other time text is
        // shown as given.
        ticketTime.text = if (component.time == "Now") nowLabel else component.time

        if (component.read) {
            // INVISIBLE rather than GONE keeps the indicator's space, so the row layout does not
            // shift between read and unread.
            unreadIndicator.visibility = View.INVISIBLE
        } else {
            unreadIndicator.visibility = View.VISIBLE
        }

        val imageLoader = Coil.imageLoader(screenshot.context)
        val request = ImageRequest.Builder(screenshot.context)
            .data(component.screenshot)
            .target(screenshot)
            .placeholder(R.drawable.shake_sdk_ic_placeholder_empty_screenshot)
            .fallback(R.drawable.shake_sdk_ic_placeholder_empty_screenshot)
            .error(R.drawable.shake_sdk_ic_placeholder_empty_screenshot)
            .listener(object : ImageRequest.Listener {
                // A loaded screenshot fills the view and drops the tint that was applied while the
                // placeholder was shown.
                override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata) {
                    screenshot.scaleType = ImageView.ScaleType.CENTER_CROP
                    screenshot.imageTintList = null
                }

                override fun onCancel(request: ImageRequest) {
                    // no-op
                }

                // Placeholder, fallback and error share one icon, drawn centered and tinted with
                // the tertiary icon color.
                override fun onStart(request: ImageRequest) {
                    screenshot.scaleType = ImageView.ScaleType.CENTER
                    screenshot.imageTintList = ColorStateList.valueOf(tintColor)
                }

                override fun onError(request: ImageRequest, throwable: Throwable) {
                    screenshot.scaleType = ImageView.ScaleType.CENTER
                    screenshot.imageTintList = ColorStateList.valueOf(tintColor)
                }
            })
            .build()

        // Loads asynchronously, and the listener callbacks above adjust scale type and tint as the
        // request progresses.
        imageLoader.enqueue(request)
    }

}
