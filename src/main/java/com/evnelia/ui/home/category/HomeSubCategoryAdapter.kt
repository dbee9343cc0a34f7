/*
 * Shows a list of BusinessSubCategory entries in a RecyclerView, one item per entry, each with a
 * localized name and an icon. onCreateViewHolder inflates an ItemBusinessCategoryBinding.
 * onBindViewHolder fills that binding from the list at the given position and attaches a click
 * handler that passes the entry to the lambda given to the constructor. The item count and each
 * bound entry are read from the same list reference, so the list must not shrink unless the
 * adapter is told.
 */
package com.evnelia.ui.home.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evnelia.R
import com.evnelia.databinding.ItemBusinessCategoryBinding
import com.evnelia.extentions.load
import com.evnelia.models.BusinessSubCategory
import com.evnelia.utils.Util

class HomeSubCategoryAdapter(
  private val list: List<BusinessSubCategory>,
  private val clickListener: (BusinessSubCategory) -> Unit,
) : RecyclerView.Adapter<HomeSubCategoryAdapter.HomeViewHolder>() {
  inner class HomeViewHolder(
    private val binding: ItemBusinessCategoryBinding,
  ) : RecyclerView.ViewHolder(binding.root) {
    fun onBind(item: BusinessSubCategory) {
      @Suppress("SpellCheckingInspection")
      binding.apply {
        // Names are matched exactly and case-sensitively against known English names, and each
        // match shows a string resource so the label follows the app's locale. Any other name,
        // such as "Sushi" or a lowercase "retail", is shown as it is.
        tvName.text = when (item.name) {
          "Retail" -> itemView.context.getString(R.string.retail)
          "Markets" -> itemView.context.getString(R.string.markets)
          "Restaurants" -> itemView.context.getString(R.string.restaurants)
          "Electronics" -> itemView.context.getString(R.string.electronics)
          "Pharmacy" -> itemView.context.getString(R.string.pharmacy)
          "Portuguese" -> itemView.context.getString(R.string.portuguese)
          "Auto Spare Parts" -> itemView.context.getString(R.string.auto_spare_parts)
          "Takeaway" -> itemView.context.getString(R.string.takeaway)
          "Italian" -> itemView.context.getString(R.string.italian)
          "Shopping" -> itemView.context.getString(R.string.shopping)
          "Cannabis" -> itemView.context.getString(R.string.cannabis)
          "Groceries" -> itemView.context.getString(R.string.groceries)
          "Baby" -> itemView.context.getString(R.string.baby)
          "Pet Supplies" -> itemView.context.getString(R.string.pet_supplies)
          "Asian" -> itemView.context.getString(R.string.asian)
          "Water" -> itemView.context.getString(R.string.water)
          "Breakfast" -> itemView.context.getString(R.string.breakfast)
          "Office Supplies" -> itemView.context.getString(R.string.office_supplies)
          "Convenience" -> itemView.context.getString(R.string.convenience)
          "Steakhouse" -> itemView.context.getString(R.string.steakhouse)
          "Angolan" -> itemView.context.getString(R.string.angolan)
          "Flowers" -> itemView.context.getString(R.string.flowers)
          "Desserts" -> itemView.context.getString(R.string.desserts)
          "Brazilian" -> itemView.context.getString(R.string.brazilian)
          "Gourmet" -> itemView.context.getString(R.string.gourmet)
          "Fast Food" -> itemView.context.getString(R.string.fast_food)
          "Bakery" -> itemView.context.getString(R.string.bakery)
          "Drinks" -> itemView.context.getString(R.string.drinks)
          else -> item.name
        }
        // The icon address is built from iconUrl with 80 by Util.cloudinaryUrl, then loaded into
        // the image view through the load extension.
        val url = Util.cloudinaryUrl(item.iconUrl, 80)
        ivCategory.load(url)
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewHolder {
    // attachToParent is false because RecyclerView attaches item views itself, and attaching here
    // as well would fail.
    return HomeViewHolder(ItemBusinessCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))
  }

  override fun onBindViewHolder(holder: HomeViewHolder, position: Int) {
    holder.onBind(list[position])
    // A new listener is set on every bind, replacing the one from the view's previous item. This
    // way a recycled view reports the entry it currently shows.
    holder.itemView.setOnClickListener {
      clickListener.invoke(list[position])
    }
  }

  override fun getItemCount(): Int = list.size
}
