/*
 * Shows business categories in a RecyclerView and reports taps. Each row is inflated from
 * ItemBusinessCategoryBinding, then HomeViewHolder.onBind sets its name label and icon from the
 * BusinessCategory at that position, and a click passes that same item to the clickListener given
 * to the constructor. The list is read by index on every bind and every click, and getItemCount
 * returns its size, so rows appear in the list's own order.
 */
package com.evnelia.ui.home.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evnelia.R
import com.evnelia.databinding.ItemBusinessCategoryBinding
import com.evnelia.extentions.load
import com.evnelia.models.BusinessCategory
import com.evnelia.utils.Util

class HomeCategoryAdapter(
  private val list: List<BusinessCategory>,
  private val clickListener: (BusinessCategory) -> Unit,
) : RecyclerView.Adapter<HomeCategoryAdapter.HomeViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewHolder {
    // attachToRoot is false because RecyclerView adds the row view to the parent itself.
    val binding = ItemBusinessCategoryBinding.inflate(
        LayoutInflater.from(parent.context), parent,
        false
    )
    return HomeViewHolder(binding)
  }

  override fun onBindViewHolder(holder: HomeViewHolder, position: Int) {
    holder.onBind(list[position])
    // A new listener replaces the old one on each bind, and it reads list[position] when tapped,
    // using the position that bind received.
    holder.itemView.setOnClickListener {
      clickListener.invoke(list[position])
    }
  }

  override fun getItemCount(): Int {
    return list.size
  }

  inner class HomeViewHolder(private val binding: ItemBusinessCategoryBinding) :
      RecyclerView.ViewHolder(binding.root) {
    fun onBind(item: BusinessCategory) {
      // Map known category names to localized strings; unknown names are shown as-is
      val tempName = when (item.name) {
        "Fast Food" -> {
          R.string.fast_food
        }
        "Pharmacy" -> {
          R.string.pharmacy
        }
        "Brazilian" -> {
          R.string.brazilian
        }
        "Shopping" -> {
          R.string.shopping
        }
        "Pet Supplies" -> {
          R.string.pet_supplies
        }
        "Italian" -> {
          R.string.italian
        }
        "Office Supplies" -> {
          R.string.office_supplies
        }
        "Convenience" -> {
          R.string.convenience
        }
        "Portuguese" -> {
          R.string.portuguese
        }
        "Takeaway" -> {
          R.string.takeaway
        }
        "Baby" -> {
          R.string.baby
        }
        "Restaurants" -> {
          R.string.restaurants
        }
        "Electronics" -> {
          R.string.electronics
        }
        "Groceries" -> {
          R.string.groceries
        }
        "Angolan" -> {
          R.string.angolan
        }
        "Desserts" -> {
          R.string.desserts
        }
        "Water" -> {
          R.string.water
        }
        "Drinks" -> {
          R.string.drinks
        }
        "Cannabis" -> {
          R.string.cannabis
        }
        "Asian" -> {
          R.string.asian
        }
        "Breakfast" -> {
          R.string.breakfast
        }
        "Gourmet" -> {
          R.string.gourmet
        }
        "Bakery" -> {
          R.string.bakery
        }
        "Flowers" -> {
          R.string.flowers
        }
        "Markets" -> {
          R.string.markets
        }
        "Auto Spare Parts" -> {
          R.string.auto_spare_parts
        }
        "Retail" -> {
          R.string.retail
        }
        "Steakhouse" -> {
          R.string.steakhouse
        }
        else -> {
          null
        }
      }
      // For "Pharmacy", tempName is R.string.pharmacy and the label text comes from the app's
      // resources for the current locale; for an unlisted name, tempName is null and item.name is
      // shown.
      binding.tvName.text = if (tempName != null) {
        itemView.context.getString(tempName) ?: item.name
      } else {
        item.name
      }

      // The icon address comes from Util.cloudinaryUrl with item.iconUrl and 80, and the load
      // extension fetches it; because this runs on every bind, a recycled row gets the icon for
      // its new item.
      binding.ivCategory.load(Util.cloudinaryUrl(item.iconUrl, 80))
    }
  }
}
