/*
 * Binds language locales to radio-button rows and keeps a single selected position. Each bind
 * checks the selected row's radio and tints it orange, and unchecks and greys the rest. It also
 * labels each row with the language's own name. A click stores the new position, passes the item
 * to the caller's listener, then rebinds every row so the old selection clears.
 */
package com.evnelia.ui.change_language.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evnelia.R
import com.evnelia.databinding.ItemLanguageBinding
import com.evnelia.models.LanguageLocale
import java.util.Locale

class LanguageAdapter(
    private val list: List<LanguageLocale>?,
    private var positionSelect: Int,
    private val clickListener: (LanguageLocale) -> Unit
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    inner class LanguageViewHolder(private val containerView: ItemLanguageBinding) :
        RecyclerView.ViewHolder(containerView.root) {

        fun onBind(item: LanguageLocale, position: Int) {
            containerView.lnContainer.setOnClickListener {
                containerView.radio.performClick()
            }

            containerView.radio.setOnClickListener {
                positionSelect = position
                clickListener(item)
                // Rebinding all rows is what unchecks the previous radio; without it two rows
                // could appear checked.
                notifyDataSetChanged()
            }

            if (position == positionSelect) {
                containerView.radio.isChecked = true
                containerView.radio.buttonTintList =
                    ContextCompat.getColorStateList(itemView.context, R.color.orange)
            } else {
                containerView.radio.isChecked = false
                containerView.radio.buttonTintList =
                    ContextCompat.getColorStateList(itemView.context, R.color.grey)
            }

            // Names the language in itself, so fr gives français rather than French.
            val locale = Locale(item.language)
            containerView.tvName.text = locale.getDisplayLanguage(locale)
        }
    }

    /**
     * A null list shows no rows.
     */
    override fun getItemCount(): Int = list?.size ?: 0


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder =
        LanguageViewHolder(
            ItemLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        list?.let { holder.onBind(it[position], position) }
        // The item-view click reports the choice too; the row container is the item view here,
        // so this replaces the container listener set in onBind.
        holder.itemView.setOnClickListener {
            list?.let { item ->
                positionSelect = position
                clickListener(item[position])
                notifyDataSetChanged()
            }
        }
    }
}
