package com.syvinor.shake.internal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syvinor.shake.R

/**
 * Shows a logo image and text taken from a LogoItem; component must be set before bind().
 */
internal class LogoViewHolder(itemView: View) : BaseViewHolder(itemView) {

    lateinit var component: LogoItem

    override fun bind() {
        itemView.setOnSafeClick {
            component.onPressed()
        }

        val imageLogo: ImageView = itemView.findViewById(R.id.shake_sdk_image_logo)
        val textLogo: TextView = itemView.findViewById(R.id.shake_sdk_text_logo)

        imageLogo.setImageResource(component.iconRes)
        textLogo.text = itemView.context.getText(component.textRes)
    }
}
