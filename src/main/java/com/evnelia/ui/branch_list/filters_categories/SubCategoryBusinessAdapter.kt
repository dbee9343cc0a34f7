/*
 * Shows business subcategories as rows with a radio button and keeps the chosen subcategory ids in
 * the shared view model's listSubCategoryIdSelected. Each bind first copies any ids found in the
 * view model's store list into that selection and into the position flags in checkedItems, then
 * calls the update callback. Tapping a row or its radio sets or clears that position's flag, adds
 * or removes the id, and calls the callback again. setItems swaps the list and rebuilds the flags
 * from the selected ids.
 */
package com.evnelia.ui.branch_list.filters_categories

import android.content.Context
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evnelia.R
import com.evnelia.databinding.ItemSubCategoryBusinessBinding
import com.evnelia.models.BusinessSubCategory

/**
 * The view model's lists are changed in place, so the callback is the only signal the caller gets
 * that the selection has changed.
 */
class SubCategoryBusinessAdapter(
    private var viewModel: BranchFiltersCategoryBusinessViewModel,
    private var businessSubCategories: List<BusinessSubCategory>,
    private val listSubCategoryIdSelectedUpdateListener: () -> Unit,
) : RecyclerView.Adapter<SubCategoryBusinessAdapter.SubCategoryBusinessViewHolder>() {

    /**
     * Flags are keyed by adapter position, not id, and a missing key reads as false, so they must
     * be rebuilt whenever the list changes.
     */
    var checkedItems = SparseBooleanArray()

    inner class SubCategoryBusinessViewHolder(private val binding: ItemSubCategoryBusinessBinding) :
        RecyclerView.ViewHolder(binding.root) {
        lateinit var context: Context

        fun onBind(businessSubCategory: BusinessSubCategory) {
            context = itemView.context

            // Pre-check subcategories already selected in the store and add them to the selection
            for (i in businessSubCategories.indices) {
                // The whole list is scanned on every bind. For example, with three items and only
                // the third item's id in the store list, position 2 is flagged and that id is
                // added once, because the contains check blocks repeats.
                if (viewModel.listSubCategoryIdFromSelectStore.contains(businessSubCategories[i].id)) {
                    checkedItems.put(i, true)

                    if (!viewModel.listSubCategoryIdSelected.contains(businessSubCategories[i].id)) {
                        // A null id skips the add, but that position stays flagged as checked.
                        viewModel.listSubCategoryIdSelected.add(businessSubCategories[i].id ?: continue)
                    }
                }
            }
            // Fires on every bind, even when no id was added.
            listSubCategoryIdSelectedUpdateListener()

            // Reads the flag for layoutPosition rather than the bind position, and gets false for
            // positions never stored.
            binding.radio.isChecked = checkedItems[layoutPosition]

            // Names must match exactly, including case, to get a localized string. Any other name
            // is shown raw.
            when (businessSubCategory.name) {
                "Takeaway" -> { binding.tvName.text = context.getString(R.string.takeaway) }
                "Shopping" -> { binding.tvName.text = context.getString(R.string.shopping) }
                "Pharmacy" -> { binding.tvName.text = context.getString(R.string.pharmacy) }
                "Bakery" -> { binding.tvName.text = context.getString(R.string.bakery) }
                "Drinks" -> { binding.tvName.text = context.getString(R.string.drinks) }
                "Markets" -> { binding.tvName.text = context.getString(R.string.markets) }
                "Groceries" -> { binding.tvName.text = context.getString(R.string.groceries) }
                "Convenience" -> { binding.tvName.text = context.getString(R.string.convenience) }
                "Restaurants" -> { binding.tvName.text = context.getString(R.string.restaurants) }
                "Water" -> { binding.tvName.text = context.getString(R.string.water) }
                "Pet Supplies" -> { binding.tvName.text = context.getString(R.string.pet_supplies) }
                "Office Supplies" -> { binding.tvName.text = context.getString(R.string.office_supplies) }
                "Electronics" -> { binding.tvName.text = context.getString(R.string.electronics) }
                "Flowers" -> { binding.tvName.text = context.getString(R.string.flowers) }
                "Auto Spare Parts" -> { binding.tvName.text = context.getString(R.string.auto_spare_parts) }
                "Cannabis" -> { binding.tvName.text = context.getString(R.string.cannabis) }
                "Baby" -> { binding.tvName.text = context.getString(R.string.baby) }
                "Italian" -> { binding.tvName.text = context.getString(R.string.italian) }
                "Angolan" -> { binding.tvName.text = context.getString(R.string.angolan) }
                "Asian" -> { binding.tvName.text = context.getString(R.string.asian) }
                "Breakfast" -> { binding.tvName.text = context.getString(R.string.breakfast) }
                "Fast Food" -> { binding.tvName.text = context.getString(R.string.fast_food) }
                "Steakhouse" -> { binding.tvName.text = context.getString(R.string.steakhouse) }
                "Gourmet" -> { binding.tvName.text = context.getString(R.string.gourmet) }
                "Portuguese" -> { binding.tvName.text = context.getString(R.string.portuguese) }
                "Brazilian" -> { binding.tvName.text = context.getString(R.string.brazilian) }
                "Desserts" -> { binding.tvName.text = context.getString(R.string.desserts) }
                "Retail" -> { binding.tvName.text = context.getString(R.string.retail) }
                else -> { binding.tvName.text = businessSubCategory.name }
            }

            binding.radio.setOnClickListener {
                // Uses the button's state as it stands when the listener runs, so each branch
                // follows the state the click just produced.
                if (binding.radio.isChecked) {
                    checkedItems.put(layoutPosition, true)
                    // The contains check keeps the id list free of duplicates, and a null id
                    // leaves it unchanged.
                    if (!viewModel.listSubCategoryIdSelected.contains(businessSubCategory.id)) {
                        businessSubCategory.id?.let { viewModel.listSubCategoryIdSelected.add(it) }
                    }
                    listSubCategoryIdSelectedUpdateListener()
                } else {
                    checkedItems.put(layoutPosition, false)
                    // Removes only the first match, which is enough because the adds never insert
                    // repeats.
                    viewModel.listSubCategoryIdSelected.remove(businessSubCategory.id)
                    listSubCategoryIdSelectedUpdateListener()
                }
            }

            itemView.setOnClickListener {
                // A row tap goes through the radio's click, so both kinds of tap share one
                // bookkeeping path.
                binding.radio.performClick()
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SubCategoryBusinessViewHolder {
        // Passes false because RecyclerView attaches the view to the parent itself.
        val binding = ItemSubCategoryBusinessBinding.inflate(LayoutInflater.from(parent.context),
            parent, false)
        return SubCategoryBusinessViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SubCategoryBusinessViewHolder, position: Int) {
        holder.onBind(businessSubCategories[position])
    }

    override fun getItemCount(): Int {
        return businessSubCategories.size
    }

    /**
     * Replaces the list and rebuilds checkedItems from the selected ids, so position flags
     * follow the new items.
     */
    fun setItems(businessCategories: List<BusinessSubCategory>) {
        businessSubCategories = businessCategories
        // Clearing first stops flags for old positions from applying to whatever new item now sits
        // at the same index.
        checkedItems.clear()
        businessSubCategories.forEachIndexed { i, item ->
            if (viewModel.listSubCategoryIdSelected.contains(item.id)) checkedItems.put(i, true)
        }
        // Rebinds every row, and each bind runs the store seeding again.
        notifyDataSetChanged()
    }
}
