/*
 * Lists business sub-categories; tapping a row toggles its id in one selection list owned by the
 * adapter and then passes that same list to clickListener. Binding reads selection from that list,
 * so recycled holders show the right underline, and setItems clears the list when the data is
 * replaced. Icons load through Picasso only when a holder is attached to the window, and a view
 * tag holds the last URL that loaded.
 */
package com.evnelia.ui.branch_list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evnelia.R
import com.evnelia.databinding.ItemBranchListCategoryBinding
import com.evnelia.extentions.setInvisible
import com.evnelia.models.BusinessSubCategory
import com.evnelia.utils.Fade
import com.evnelia.utils.Util
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class SubCategoryAdapter(
    private var subCategories: ArrayList<BusinessSubCategory>,
    private val clickListener: (selectedIDs: ArrayList<Int>) -> Unit
) : RecyclerView.Adapter<SubCategoryAdapter.ViewHolder>() {

    /**
     * Shared by all holders and handed to clickListener as the same instance, so later taps change
     * the list the listener already holds.
     */
    private val subCategoryIDs = ArrayList<Int>()

    inner class ViewHolder(val binding: ItemBranchListCategoryBinding) : RecyclerView.ViewHolder(binding.root) {

        lateinit var context: Context
        private lateinit var subCategory: BusinessSubCategory
        var isSelected = false

        fun loadImage() {
            val iconUrl = subCategory.iconUrl
            // Only a blank (non-null) url skips loading; the row then shows the placeholder, not a
            // recycled row's icon.
            if (iconUrl != null && iconUrl.isBlank()) {
                Picasso.get().cancelRequest(binding.roundedIv)
                binding.roundedIv.setImageResource(R.drawable.no_image)
                binding.roundedIv.setTag(R.id.tag_image_url, null)
                return
            }
            val imageUrl = Util.cloudinaryUrl(iconUrl, 60)
            // The tag is set only in onSuccess, so a failed load leaves it unchanged and the next
            // attach tries again, while an equal URL means the icon on screen is already the right
            // one and is not faded in again.
            val currentUrl = binding.roundedIv.getTag(R.id.tag_image_url) as? String
            if (imageUrl != currentUrl) {
                Picasso.get().load(imageUrl).placeholder(R.drawable.no_image)
                    .into(binding.roundedIv, object : Callback {
                        override fun onSuccess() {
                            Fade.fromTo(binding.roundedIv, 0f, 1f, 150)
                            binding.roundedIv.setTag(R.id.tag_image_url, imageUrl)
                        }

                        override fun onError(e: Exception?) {
                        }
                    })
            }
        }

        fun onBind(subCategory: BusinessSubCategory) {
            this.subCategory = subCategory
            context = itemView.context

            with(binding) {
                tvLabel.text = subCategory.name
                tvLabel.isSelected = true
            }

            isSelected = subCategoryIDs.contains(subCategory.id)
            binding.underline.setInvisible(!subCategoryIDs.contains(subCategory.id))
        }

        fun onClick(subCategory: BusinessSubCategory) {
            // A sub-category with a null id throws here; a second tap on the same row removes the
            // id that the first tap added.
            val id = subCategory.id!!
            if(subCategoryIDs.contains(id))
                subCategoryIDs.remove(id)
            else subCategoryIDs.add(id)
            isSelected = subCategoryIDs.contains(id)
            binding.underline.setInvisible(!isSelected)
        }
    }

    /**
     * Loads on every attach; loadImage's tag check avoids reloading an icon that is already shown.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.loadImage()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemBranchListCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val subCategory = subCategories[position]
        holder.onBind(subCategory)
        holder.itemView.setOnClickListener {
            holder.onClick(subCategory)
            clickListener(subCategoryIDs)
        }
    }

    override fun getItemCount(): Int = subCategories.size

    /**
     * Old ids may not exist in the new list, so selection is emptied; clickListener is not told of
     * this.
     */
    fun setItems(subCategories: ArrayList<BusinessSubCategory>) {
        subCategoryIDs.clear()
        this.subCategories = subCategories
        notifyDataSetChanged()
    }
}
