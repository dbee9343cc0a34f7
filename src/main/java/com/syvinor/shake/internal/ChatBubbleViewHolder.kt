/*
 * Binds one sent chat message to its bubble, setting the text, the formatted time, the status
 * views and the corner shape. bind() reads the lateinit component, so the component must be set
 * before each bind. The status decides which views show: a failed message shows the error text and
 * icon, a pending one shows its time, and any other message shows neither. Clicks reach the item's
 * callback, with the message id, only while the message is failed.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.syvinor.shake.R

internal class ChatBubbleViewHolder(itemView: View)
    : BaseViewHolder(itemView) {

    /**
     * Must be assigned before bind() runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var component: ChatMessageItem

    private val bubbleCard: MaterialCardView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_bg)
    private val textView: TextView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_text)
    private val timeView: TextView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_time)
    private val errorView: TextView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_error)
    private val errorIcon: ImageView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_error_icon)

    override fun bind() {
        itemView.setOnSafeClick {
            if (component.isFailed) component.onPressed(component.messageId)
        }
        bubbleCard.setCardBackgroundColor(component.progress)
        textView.text = component.text
        timeView.text = DateUtils.formatDisplayDate(component.time)

        // Failure is checked before pending, so when both flags are set the error views show and
        // the time stays hidden.
        if (component.isFailed) {
            timeView.visibility = View.GONE
            errorView.visibility = View.VISIBLE
            errorIcon.visibility = View.VISIBLE
        } else if (component.isPending) {
            timeView.visibility = View.VISIBLE
            errorView.visibility = View.GONE
            errorIcon.visibility = View.GONE
        } else {
            timeView.visibility = View.GONE
            errorView.visibility = View.GONE
            errorIcon.visibility = View.GONE
        }

        // Corner family 0 is the rounded family in Material shape builders. A selected bubble
        // rounds three corners and squares only the bottom-right; an unselected one also squares
        // the top-right.
        val cornerRadius = itemView.context.resources.getDimension(R.dimen.shake_sdk_chat_bubble_corner_radius)
        if (component.isSelected) {
            bubbleCard.shapeAppearanceModel = bubbleCard.shapeAppearanceModel
                .toBuilder()
                .setTopLeftCorner(0, cornerRadius)
                .setTopRightCorner(0, cornerRadius)
                .setBottomRightCorner(0, 0f)
                .setBottomLeftCorner(0, cornerRadius)
                .build()
        } else {
            bubbleCard.shapeAppearanceModel = bubbleCard.shapeAppearanceModel
                .toBuilder()
                .setTopLeftCorner(0, cornerRadius)
                .setTopRightCorner(0, 0f)
                .setBottomRightCorner(0, 0f)
                .setBottomLeftCorner(0, cornerRadius)
                .build()
        }
    }
}
