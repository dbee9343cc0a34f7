/*
 * Shows business categories as a single-choice radio list and stores the chosen one in the view
 * model. Checked marks live in checkedItems, keyed by row position, and onBind reads them to set
 * each radio's state and tint. Both click handlers reset the marks, store the tapped category in
 * viewModel.businessCategorySelected, then call the update listener and the sub-category listener
 * with false. A category whose id matches viewModel.categoryIdFromSelectStore is selected once, on
 * the first bind that reaches it. setItems swaps the list, rebuilds the marks from the current
 * selection and redraws every row.
 */
package com.evnelia.ui.branch_list.filters_categories

import android.content.Context
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evnelia.R
import com.evnelia.databinding.ItemCategoryBusinessBinding
import com.evnelia.models.BusinessCategory

/**
 * The click handlers walk recyclerView's attached children and look up R.id.radio in each, so
 * recyclerView should be the list this adapter fills. Every row layout needs that radio view.
 */
class CategoryBusinessAdapter(
    private var viewModel: BranchFiltersCategoryBusinessViewModel,
    private var businessCategories: List<BusinessCategory>,
    private var recyclerView: RecyclerView,
    private val findSubCategoryListener: (select: Boolean) -> Unit,
    private val businessCategorySelectedUpdateListener: () -> Unit
)
    : RecyclerView.Adapter<CategoryBusinessAdapter.CategoryBusinessViewHolder>() {

    /**
     * Keyed by adapter layout position, not by category id; setItems rebuilds the marks from the
     * selected category, so they follow the new list.
     */
    var checkedItems: SparseBooleanArray = SparseBooleanArray()

    /**
     * Set once the store pre-selection has been applied. Nothing in this adapter resets it, so
     * setItems with a new list does not apply categoryIdFromSelectStore again.
     */
    private var preselectedApplied = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryBusinessViewHolder {
        val binding = ItemCategoryBusinessBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryBusinessViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryBusinessViewHolder, position: Int) {
        // The position indexes straight into businessCategories, so the list and getItemCount must
        // stay in step; setItems replaces both at once.
        holder.onBind(businessCategories[position])
    }

    override fun getItemCount(): Int {
        return businessCategories.size
    }

    /**
     * Marks the row whose id equals the selected category's id. For example, with [A(id 3), B(id
     * 7)] and id 7 selected, checkedItems becomes {1: true}. Items with a null id are never
     * marked, and with no selection the marks stay empty.
     */
    fun setItems(businessCategories: List<BusinessCategory>){
        this.businessCategories = businessCategories
        checkedItems.clear()
        businessCategories.forEachIndexed { i, item ->
            if (item.id != null && item.id == viewModel.businessCategorySelected?.id) checkedItems.put(i, true)
        }
        // Every row rebinds, so each radio is redrawn from the rebuilt marks.
        notifyDataSetChanged()
    }

    inner class CategoryBusinessViewHolder(private val binding: ItemCategoryBusinessBinding)
        : RecyclerView.ViewHolder(binding.root) {

        /**
         * Reassigned on every bind; the click lambdas read it through this.context when they pick
         * tint colours.
         */
        lateinit var context: Context

        fun onBind(businessCategory: BusinessCategory) {
            val context: Context = itemView.context
            this.context = context

            // This runs on every bind, including rows that scroll back into view, not only when
            // the selection changes.
            businessCategorySelectedUpdateListener.invoke()

            if(!preselectedApplied && businessCategory.id == viewModel.categoryIdFromSelectStore) {
                // The pre-selected category is recorded only on the first bind of its row, so a
                // later choice by the user is kept when the row scrolls back into view.
                preselectedApplied = true
                // The mark is added without clearing the others, and it is set before the radio
                // state is read below, so this same bind already shows the row checked.
                checkedItems.put(layoutPosition, true)
                viewModel.businessCategorySelected = businessCategory
                businessCategorySelectedUpdateListener.invoke()
                findSubCategoryListener.invoke(false)
            }

            // Known English names are replaced by localized strings. The match is exact and
            // case-sensitive, so "takeaway" or an unlisted name falls through to the last branch
            // and is shown as it came.
            if(businessCategory.name == "Takeaway") binding.tvName.text = this.context.getString(R.string.takeaway)
            else if(businessCategory.name == "Shopping") binding.tvName.text = this.context.getString(R.string.shopping)
            else if(businessCategory.name == "Pharmacy") binding.tvName.text = this.context.getString(R.string.pharmacy)
            else if(businessCategory.name == "Bakery") binding.tvName.text = this.context.getString(R.string.bakery)
            else if(businessCategory.name == "Drinks") binding.tvName.text = this.context.getString(R.string.drinks)
            else if(businessCategory.name == "Markets") binding.tvName.text = this.context.getString(R.string.markets)
            else if(businessCategory.name == "Groceries") binding.tvName.text = this.context.getString(R.string.groceries)
            else if(businessCategory.name == "Convenience") binding.tvName.text = this.context.getString(R.string.convenience)
            else if(businessCategory.name == "Restaurants") binding.tvName.text = this.context.getString(R.string.restaurants)
            else if(businessCategory.name == "Water") binding.tvName.text = this.context.getString(R.string.water)
            else if(businessCategory.name == "Pet Supplies") binding.tvName.text = this.context.getString(R.string.pet_supplies)
            else if(businessCategory.name == "Office Supplies") binding.tvName.text = this.context.getString(R.string.office_supplies)
            else if(businessCategory.name == "Electronics") binding.tvName.text = this.context.getString(R.string.electronics)
            else if(businessCategory.name == "Flowers") binding.tvName.text = this.context.getString(R.string.flowers)
            else if(businessCategory.name == "Auto Spare Parts") binding.tvName.text = this.context.getString(R.string.auto_spare_parts)
            else if(businessCategory.name == "Cannabis") binding.tvName.text = this.context.getString(R.string.cannabis)
            else if(businessCategory.name == "Baby") binding.tvName.text = this.context.getString(R.string.baby)
            else if(businessCategory.name == "Italian") binding.tvName.text = this.context.getString(R.string.italian)
            else if(businessCategory.name == "Angolan") binding.tvName.text = this.context.getString(R.string.angolan)
            else if(businessCategory.name == "Asian") binding.tvName.text = this.context.getString(R.string.asian)
            else if(businessCategory.name == "Breakfast") binding.tvName.text = this.context.getString(R.string.breakfast)
            else if(businessCategory.name == "Fast Food") binding.tvName.text = this.context.getString(R.string.fast_food)
            else if(businessCategory.name == "Steakhouse") binding.tvName.text = this.context.getString(R.string.steakhouse)
            else if(businessCategory.name == "Gourmet") binding.tvName.text = this.context.getString(R.string.gourmet)
            else if(businessCategory.name == "Portuguese") binding.tvName.text = this.context.getString(R.string.portuguese)
            else if(businessCategory.name == "Brazilian") binding.tvName.text = this.context.getString(R.string.brazilian)
            else if(businessCategory.name ==  "Desserts") binding.tvName.text = this.context.getString(R.string.desserts)
            else if(businessCategory.name == "Retail") binding.tvName.text = this.context.getString(R.string.retail)
            else binding.tvName.text = businessCategory.name

            // SparseBooleanArray.get returns false for a missing key, so unmarked rows show
            // unchecked. Holders are reused, so both the checked state and the tint must be set on
            // each bind.
            binding.radio.isChecked = checkedItems.get(layoutPosition)

            if(checkedItems.get(layoutPosition)){
                binding.radio.buttonTintList = ContextCompat.getColorStateList(this.context, R.color.orange_light)
            }
            else {
                binding.radio.buttonTintList = ContextCompat.getColorStateList(this.context, R.color.grey)
            }

            // Tapping anywhere on the row selects it. For example, with marks {2: true} and a tap
            // on row 5, row 2 is notified, the marks become {5: true}, and row 2 later rebinds as
            // unchecked.
            binding.lnContainer.setOnClickListener {
                binding.radio.isChecked = true
                // This loop must run before clear(), while the old keys are still readable. The
                // redraws it requests happen after the new mark is set.
                for (k in 0 until checkedItems.size()) if (checkedItems.valueAt(k)) notifyItemChanged(checkedItems.keyAt(k))
                checkedItems.clear()
                checkedItems.put(layoutPosition, true)
                viewModel.businessCategorySelected = businessCategory
                businessCategorySelectedUpdateListener.invoke()
                findSubCategoryListener.invoke(false)

                // Uncheck every other visible radio button
                for(i in 0 until recyclerView.childCount){
                    // Views are compared by identity, so only the tapped row's own radio is
                    // skipped.
                    val recyclerViewRadioButton: RadioButton = recyclerView.getChildAt(i).findViewById(R.id.radio)
                    if(recyclerViewRadioButton != binding.radio) {
                        recyclerViewRadioButton.isChecked = false
                        recyclerViewRadioButton.buttonTintList =
                            ContextCompat.getColorStateList(this.context, R.color.grey)

                        // Off-screen rows were cleared and redrawn above; the attached children are
                        // updated here.
                        checkedItems.put(recyclerView.getChildLayoutPosition(recyclerView.getChildAt(i)), false)
                    } else { recyclerViewRadioButton.setButtonTintList(ContextCompat.getColorStateList(this.context, R.color.orange_light))
                    }
                }
            }

            // Same steps as the row container's handler; a change to one needs the same change in
            // the other. A tap on the radio runs this handler rather than the container's.
            binding.radio.setOnClickListener {
                binding.radio.isChecked = true
                for (k in 0 until checkedItems.size()) if (checkedItems.valueAt(k)) notifyItemChanged(checkedItems.keyAt(k))
                checkedItems.clear()
                checkedItems.put(layoutPosition, true)
                viewModel.businessCategorySelected = businessCategory
                businessCategorySelectedUpdateListener.invoke()
                findSubCategoryListener.invoke(false)

                // Uncheck every other visible radio button
                for (i in 0 until recyclerView.childCount) {
                    val recyclerViewRadioButton: RadioButton =
                            recyclerView.getChildAt(i).findViewById(R.id.radio)

                    if(recyclerViewRadioButton != binding.radio) {
                        recyclerViewRadioButton.isChecked = false
                        recyclerViewRadioButton.buttonTintList = ContextCompat.getColorStateList(this.context, R.color.grey)
                        // getChildLayoutPosition turns the attached child back into the row
                        // position used as the key in checkedItems.
                        checkedItems.put(recyclerView.getChildLayoutPosition(recyclerView.getChildAt(i)), false)
                    } else { recyclerViewRadioButton.buttonTintList = ContextCompat.getColorStateList(this.context, R.color.orange_light)
                    }
                }
            }
        }
    }
}
