/*
 * Binds a flat list of menu entries into a RecyclerView, showing the positions listed in
 * headerIndexList as category headers and every other position as a product row. getItemViewType
 * picks the row kind, onCreateViewHolder inflates the matching binding, and onBindViewHolder
 * passes the entry at that position to the holder's bind. headerIndexList must use the same
 * positions as menuList. Entries at header positions need a category, and the others need a
 * product. Taps on active products reach the OnItemClickListener.
 */
package com.evnelia.ui.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.evnelia.databinding.ItemMenuBinding
import com.evnelia.databinding.ItemMenuHeaderBinding
import com.evnelia.extentions.isNotZero
import com.evnelia.extentions.load
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.showIfNotEmpty
import com.evnelia.models.Category
import com.evnelia.models.Product
import com.evnelia.utils.Fade
import com.evnelia.utils.Util
import com.squareup.picasso.Callback

class MenuAdapter(
    private val clickListener: OnItemClickListener,
    private val headerIndexList: List<Int>,
    private val menuList: List<Item>
) :
    RecyclerView.Adapter<MenuAdapter.BaseViewHolder<MenuAdapter.Item>>() {

    private val viewTypeHeader = 1
    private val viewTypeItem = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Item> {
        val inflater = LayoutInflater.from(parent.context)

        // Any view type other than viewTypeItem gets the header layout.
        return if (viewType == viewTypeItem) ViewHolder(
            ItemMenuBinding.inflate(
                inflater,
                parent,
                false
            )
        ) else ViewHolderHeader(
            ItemMenuHeaderBinding.inflate(inflater, parent, false)
        )
    }

    override fun getItemCount() = menuList.size

    override fun onBindViewHolder(holder: BaseViewHolder<Item>, position: Int) {
        holder.bind(menuList[position])
    }

    /**
     * Scans headerIndexList on every call; with headers at [0, 4], position 4 is a header and
     * position 5 is an item.
     */
    override fun getItemViewType(position: Int): Int {
        for (i in headerIndexList.indices) {
            if (position == headerIndexList[i]) return viewTypeHeader
        }
        return viewTypeItem
    }

    class Item(val product: Product?, val category: Category?)

    inner class ViewHolderHeader(override val binding: ItemMenuHeaderBinding) :
        BaseViewHolder<Item>(binding, binding.root) {

        override fun bind(item: Item) {
            binding.tvCategory.text = item.category?.name
            binding.tvDescription.text = item.category?.description?.trim()
            binding.tvDescription.showIfNotEmpty()
        }
    }

    inner class ViewHolder(override val binding: ItemMenuBinding) :
        BaseViewHolder<Item>(binding, binding.root) {

        override fun bind(item: Item) {
            val product = item.product ?: return
            binding.tvName.text = product.name
            binding.tvDescription.text = product.description?.trim()
            binding.tvDescription.showIfNotEmpty()
            // A null or zero price yields an empty string, so only a non-zero price is formatted.
            binding.tvPrice.text =
                if (product.price?.isNotZero() == true)
                    Util.convertStringCurrencyFormatter(binding.root.context, product.price)
                else ""
            binding.tvPrice.showIfNotEmpty()
            if (!product.productPhotoUrl.isNullOrBlank()) {
                binding.ivPicture.setVisible(true)
                val url = Util.cloudinaryUrl(product.productPhotoUrl, 200)
                binding.ivPicture.load(url, object : Callback {
                    override fun onSuccess() = Fade.fromTo(binding.ivPicture, 0f, 1f, 150)
                    override fun onError(e: Exception) {}
                })
            } else {
                binding.ivPicture.setVisible(false)
                binding.ivPicture.setImageDrawable(null)
            }
            binding.relativeSoldOut.setVisible(!product.active)
            // The listener is set or cleared on every bind because holders are reused, so inactive
            // products get no click.
            if (product.active) binding.root.setOnClickListener {
                clickListener.onMenuItemClick(
                    product
                )
            } else binding.root.setOnClickListener(null)
        }
    }

    interface OnItemClickListener {
        fun onMenuItemClick(item: Product)
    }

    /**
     * binding is open so each subclass can override it with its concrete binding type.
     */
    abstract class BaseViewHolder<T>(viewBinding: ViewBinding, itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        open val binding = viewBinding

        abstract fun bind(item: T)
    }

}
