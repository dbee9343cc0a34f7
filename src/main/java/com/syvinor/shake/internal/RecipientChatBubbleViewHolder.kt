/*
 * Renders an incoming chat message as a bubble with its text, an optional timestamp, and a corner
 * shape that depends on selection. bind reads component, which must be assigned first, and
 * rebuilds the card's shape every time, so a recycled view does not keep the previous item's
 * corners.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily
import com.syvinor.shake.R

internal class RecipientChatBubbleViewHolder(
    itemView: View
) : BaseViewHolder(itemView) {

    lateinit var component: RecipientChatMessageItem

    private val bubbleBackground: MaterialCardView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_recipient_bg)
    private val bubbleText: TextView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_recipient_text)
    private val bubbleTime: TextView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_recipient_time)

    override fun bind() {
        bubbleText.text = component.text
        // The time is formatted by DateUtils but shown only when the item is expanded.
        bubbleTime.text = DateUtils.formatDisplayDate(component.time)
        bubbleTime.isVisible = component.expanded

        // getDimension returns the radius in pixels, and every rounded corner below uses it.
        val notSelectedCorner =
            itemView.context.resources.getDimension(R.dimen.shake_sdk_chat_bubble_corner_radius)
        // A selected bubble has a rounded top-left corner, while an unselected one has a square
        // top-left corner. The bottom-left corner is square in both cases.
        if (component.selected) {
            // toBuilder keeps the card's other shape settings and replaces only the four corners.
            bubbleBackground.shapeAppearanceModel = bubbleBackground.shapeAppearanceModel
                .toBuilder()
                .setTopLeftCorner(CornerFamily.ROUNDED, notSelectedCorner)
                .setTopRightCorner(CornerFamily.ROUNDED, notSelectedCorner)
                .setBottomRightCorner(CornerFamily.ROUNDED, notSelectedCorner)
                .setBottomLeftCorner(CornerFamily.ROUNDED, 0f)
                .build()
        } else {
            bubbleBackground.shapeAppearanceModel = bubbleBackground.shapeAppearanceModel
                .toBuilder()
                .setTopLeftCorner(CornerFamily.ROUNDED, 0f)
                .setTopRightCorner(CornerFamily.ROUNDED, notSelectedCorner)
                .setBottomRightCorner(CornerFamily.ROUNDED, notSelectedCorner)
                .setBottomLeftCorner(CornerFamily.ROUNDED, 0f)
                .build()
        }
    }

}
