/*
 * Lets the user pick a business category and then, if needed, its sub-categories, and hands the
 * result to the shared main view model before navigating up. Navigation args first seed the view
 * model with an earlier selection. initViewModel then loads categories for the company's delivery
 * zone type and the args' location. Choosing a category, or having only one, calls
 * getSubCategories, which either relabels the apply button or goes straight to a sub-category
 * list. applyFilters checks whether subAdapter exists: if it does, it commits sub-categories; if
 * not, it decides whether a sub-category step is needed at all.
 */
package com.evnelia.ui.branch_list.filters_categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentBranchFiltersCategoryBusinessBinding
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.showToast
import com.evnelia.models.BusinessSubCategory
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.LinkedList

class BranchFiltersCategoryBusinessFragment :
    BaseNavFragment<BranchFiltersCategoryBusinessViewModel, FragmentBranchFiltersCategoryBusinessBinding>() {

    /**
     * Resolved through Koin's viewModel delegate; it holds the selection state and is passed to
     * both adapters, so categories and sub-categories share one selection.
     */
    override val viewModel: BranchFiltersCategoryBusinessViewModel by viewModel()

    /**
     * latLng is force-unwrapped in both loading calls, so this screen needs it in its arguments.
     */
    private val args: BranchFiltersCategoryBusinessFragmentArgs by navArgs()

    /**
     * Raw sub-categories of the chosen category, cached by getSubCategories(false); applyFilters
     * filters it again to decide whether a second step is needed. It stays empty until that call
     * succeeds.
     */
    private var businessSubCategoriesFromCategory: List<BusinessSubCategory> = ArrayList()
    /**
     * Built once on the first category emission; later emissions only replace its items.
     */
    private var adapter: CategoryBusinessAdapter? = null
    /**
     * Non-null once the sub-category list is on screen; applyFilters treats that as being on the
     * second step and commits instead of branching.
     */
    private var subAdapter: SubCategoryBusinessAdapter? = null
    /**
     * The setter mirrors the flag onto the progress bar, so assigning it is all that is needed to
     * show or hide the spinner.
     */
    var isLoading: Boolean = false
        set(value) {
            field = value
            viewBinding.progressBar.setVisible(value)
        }

    override fun initView() {
        super.initView()
        // Copies the caller's earlier choice into the view model; addAll appends to the existing
        // id list rather than replacing it.
        viewModel.categoryIdFromSelectStore = args.businessCategoryId
        args.businessSubCategoryIds?.toList()?.let {
            viewModel.listSubCategoryIdFromSelectStore.addAll(it)
        }


    }

    override fun initListeners() {
        super.initListeners()

        viewBinding.ivBack.setOnClickListener { navigateUp() }
        viewBinding.btnApply.setOnClickListener { applyFilters() }
    }

    override fun initViewModel() {
        super.initViewModel()
        // Starts the category request; the rest of the flow runs from its observer and the
        // adapters' callbacks.
        getCategories()


    }

    /**
     * One button serves two stages: on the sub-category stage at least one id must be chosen, and
     * on the category stage a category must be chosen and its cached sub-categories decide whether
     * to commit now or show a list.
     */
    private fun applyFilters() {

        if (subAdapter != null) {
            // Commits only when at least one sub-category id is selected; otherwise a toast asks
            // for a choice and the screen stays open.
            if (viewModel.listSubCategoryIdSelected?.size!! != 0) {
                mainViewModel.businessCategorySelected = viewModel.businessCategorySelected
                mainViewModel.listSubCategoryIdSelected = viewModel.listSubCategoryIdSelected

                navigateUp()

            } else {
                Toast.makeText(
                    requireActivity(),
                    requireActivity().getString(R.string.text_select_latest_one_option),
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {

            // No category chosen yet, so this falls through to the toast at the bottom.
            if (viewModel.businessCategorySelected != null) {
                if (businessSubCategoriesFromCategory.isNotEmpty()) {

                    // A single sub-category is either a placeholder, which is committed directly,
                    // or a real entry, which still gets its own list screen.
                    if (businessSubCategoriesFromCategory.size == 1) {

                        val any = businessSubCategoriesFromCategory[0]

                        // A lone "any" entry or one named like the category itself needs no sub-selection
                        if (any.name.equals("any", true) || any.name.equals(
                                viewModel.businessCategorySelected?.name,
                                true
                            )
                        ) {

                            // The lone entry's id becomes the whole selection; a null id yields an
                            // empty list instead of failing.
                            val ids = ArrayList<Int>()
                            any.id?.let { ids.add(it) }

                            mainViewModel.businessCategorySelected =
                                viewModel.businessCategorySelected
                            mainViewModel.listSubCategoryIdSelected = ids

                            navigateUp()

                        } else {
                            // The callback recolours the apply button: colorPrimary while any
                            // sub-category id is selected, bg_basket when none is.
                            subAdapter = SubCategoryBusinessAdapter(
                                viewModel,
                                businessSubCategoriesFromCategory
                            ) {
                                if (viewModel.listSubCategoryIdSelected?.size!! > 0) {
                                    viewBinding.btnApply.setBackgroundColor(
                                        ContextCompat.getColor(
                                            requireActivity(),
                                            R.color.colorPrimary
                                        )
                                    )
                                } else {
                                    viewBinding.btnApply.setBackgroundColor(
                                        ContextCompat.getColor(
                                            requireActivity(),
                                            R.color.bg_basket
                                        )
                                    )
                                }
                            }
                            // Reuses the same RecyclerView for sub-categories and retitles the
                            // screen, so the next tap on apply takes the subAdapter branch.
                            viewBinding.recyclerView.adapter = subAdapter
                            viewBinding.tvTitle.text = viewModel.businessCategorySelected?.name
                            viewBinding.btnApply.text = getString(R.string.apply)


                        }
                    } else {

                        // Drops placeholders: names equal to "any" ignoring case, and names equal
                        // to the category's name with matching case. Example: category "Food" with
                        // ["Any", "Food", "Pizza", "Sushi"] leaves ["Pizza", "Sushi"], so the
                        // sorted list is shown.
                        val list = LinkedList<BusinessSubCategory>()

                        for (businessCategory in businessSubCategoriesFromCategory) {
                            if (!businessCategory.name.equals(
                                    "any",
                                    true
                                ) && !businessCategory.name.equals(
                                    viewModel.businessCategorySelected?.name,
                                    false
                                )
                            ) {
                                list.add(businessCategory)
                            }
                        }

                        // One remaining real entry is committed without asking, while two or more
                        // go to a sorted list for the user to pick from.
                        if (list.isNotEmpty() && list.size > 0) {
                            if (list.size == 1) {
                                val ids = ArrayList<Int>()
                                list[0].id?.let { ids.add(it) }
                                mainViewModel.businessCategorySelected =
                                    viewModel.businessCategorySelected
                                mainViewModel.listSubCategoryIdSelected = ids

                                navigateUp()

                            } else {
                                // sort() uses BusinessSubCategory's natural ordering, so that type
                                // has to be Comparable.
                                list.sort()

                                subAdapter =
                                    SubCategoryBusinessAdapter(viewModel, list) {
                                        if (viewModel.listSubCategoryIdSelected?.size!! > 0) {
                                            viewBinding.btnApply.setBackgroundColor(
                                                ContextCompat.getColor(
                                                    requireActivity(),
                                                    R.color.colorPrimary
                                                )
                                            )
                                        } else {
                                            viewBinding.btnApply.setBackgroundColor(
                                                ContextCompat.getColor(
                                                    requireActivity(),
                                                    R.color.bg_basket
                                                )
                                            )
                                        }
                                    }
                                viewBinding.recyclerView.adapter = subAdapter
                                viewBinding.tvTitle.text = viewModel.businessCategorySelected?.name
                                viewBinding.btnApply.text = getString(R.string.apply)

                            }
                        } else {
                            // Only placeholders came back, so the category is committed alone with
                            // an empty id list.
                            mainViewModel.businessCategorySelected =
                                viewModel.businessCategorySelected
                            mainViewModel.listSubCategoryIdSelected = ArrayList()

                            navigateUp()

                        }


                    }

                } else {

                    // The category has no sub-categories at all, so it gets the same category-only
                    // commit with an empty list.
                    mainViewModel.businessCategorySelected =
                        viewModel.businessCategorySelected
                    mainViewModel.listSubCategoryIdSelected = ArrayList()

                    navigateUp()

                }

            } else {
                // Shown when apply is tapped before any category has been chosen.
                Toast.makeText(
                    requireActivity(),
                    requireActivity().getString(R.string.text_alert_select_category),
                    Toast.LENGTH_LONG
                ).show()


            }
        }


    }


    /**
     * isLoading, isSuccess and isError are each checked on their own, so a single emission could
     * run more than one branch.
     */
    private fun getCategories() {
        viewModel.findBusinessCategories(
            mainViewModel.prefs.company?.deliveryZoneType!!,
            args.latLng!!
        ).observe(owner) { business ->
            if (business.isLoading) {
                isLoading = true
            }
            if (business.isSuccess) {
                business.data?.let {
                    // With exactly one category there is nothing to choose: it is preselected and
                    // getSubCategories(true) skips the category list. The spinner stays on until
                    // that call settles.
                    if (it.size == 1) {

                        viewModel.businessCategorySelected = it[0]

                        getSubCategories(true)

                    } else {
                        // The cast sorts the received list in place, which works only if the
                        // emitted list really is mutable.
                        isLoading = false
                        (it as MutableList).sort()


                        // Built once so the RecyclerView keeps its adapter and layout manager; the
                        // adapter's Boolean is forwarded as onlyOneCategory.
                        if (adapter == null) {
                            adapter = CategoryBusinessAdapter(
                                viewModel,
                                it,
                                viewBinding.recyclerView,
                                {b -> getSubCategories(b) },
                                {
                                    // Colours the apply button colorPrimary once a category is
                                    // selected and bg_basket while none is.
                                    if (viewModel.businessCategorySelected != null) {
                                        viewBinding.btnApply.setBackgroundColor(
                                            ContextCompat.getColor(
                                                requireActivity(),
                                                R.color.colorPrimary
                                            )
                                        )
                                    } else {
                                        viewBinding.btnApply.setBackgroundColor(
                                            ContextCompat.getColor(
                                                requireActivity(),
                                                R.color.bg_basket
                                            )
                                        )

                                    }
                                }


                            )
                            viewBinding.recyclerView.adapter = adapter
                            // Only set alongside the first adapter; later refreshes keep it.
                            viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)

                        } else {
                            adapter?.setItems(it)
                        }
                    }
                }

            }

            // Clears the spinner and shows a generic error toast; no retry is attempted.
            if (business.isError) {
                isLoading = false
                showToast(R.string.response_error)
            }
        }

    }


    /**
     * Loads sub-categories for the selected category, whose id is force-unwrapped, so a category
     * must be chosen before this call. With onlyOneCategory false it caches the result and labels
     * the button "next" when applyFilters would show a list, and "apply" when the tap will commit.
     * With true it shows the sub-category list directly or closes via a dialog.
     */
    fun getSubCategories(onlyOneCategory: Boolean) {
        viewModel.findBusinessSubCategories(
            mainViewModel.prefs.company?.deliveryZoneType!!,
            args.latLng!!,
            viewModel.businessCategorySelected?.id!!
        ).observe(owner) { business ->
            if (business.isLoading) {
                isLoading = true
            }
            if (business.isSuccess) {
                business.data?.let {

                    if (!onlyOneCategory) {
                        isLoading = false
                        // Cached for applyFilters, which repeats the same filtering when the
                        // button is tapped.
                        businessSubCategoriesFromCategory = it

                        if (it.isNotEmpty()) {
                            if (it.size == 1) {

                                val any = it[0]

                                // A lone entry with a real name still leads to a list screen in
                                // applyFilters, hence "next"; a placeholder is committed directly,
                                // hence "apply".
                                if (!any.name.equals("any", true) && !any.name.equals(
                                        viewModel.businessCategorySelected?.name,
                                        true
                                    )
                                ) {
                                    viewBinding.btnApply.text = getString(R.string.next)

                                } else {
                                    viewBinding.btnApply.text = getString(R.string.apply)

                                }
                            } else {

                                // Both comparisons here ignore case. Example: category "Food" with
                                // ["ANY", "food", "Pizza"] keeps only "Pizza", so the label
                                // becomes "apply".
                                val list = LinkedList<BusinessSubCategory>()

                                for (businessCategory in it) {
                                    if (!businessCategory.name.equals(
                                            "any",
                                            true
                                        ) && !businessCategory.name.equals(
                                            viewModel.businessCategorySelected?.name,
                                            true
                                        )
                                    ) {
                                        list.add(businessCategory)
                                    }
                                }

                                // The label matches what applyFilters will do with the same data:
                                // one entry commits, two or more open a list, and none commits the
                                // category alone.
                                if (list.isNotEmpty() && list.size > 0) {
                                    if (list.size == 1) {
                                        viewBinding.btnApply.text = getString(R.string.apply)

                                    } else {
                                        viewBinding.btnApply.text = getString(R.string.next)

                                    }
                                } else {
                                    viewBinding.btnApply.text = getString(R.string.apply)


                                }


                            }


                        } else {
                            viewBinding.btnApply.text = getString(R.string.apply)

                        }


                    } else {

                        // Direct path used when there was only one category, so the category
                        // screen is skipped.
                        val list = LinkedList<BusinessSubCategory>()

                        for (businessCategory in it) {
                            if (!businessCategory.name.equals(
                                    "any",
                                    true
                                ) && !businessCategory.name.equals(
                                    viewModel.businessCategorySelected?.name,
                                    true
                                )
                            ) {
                                list.add(businessCategory)
                            }
                        }

                        // Needs at least two real entries to justify a list. Example: ["Any",
                        // "Pizza"] under "Food" leaves one, so the dialog below is shown instead.
                        if (list.isNotEmpty() && list.size > 1) {

                            isLoading = false
                            list.sort()

                            // Only the first load builds the adapter; later emissions go through
                            // setItems.
                            if (subAdapter == null) {
                                subAdapter = SubCategoryBusinessAdapter(viewModel, list) {
                                    if (viewModel.listSubCategoryIdSelected?.size!! > 0) {
                                        viewBinding.btnApply.setBackgroundColor(
                                            ContextCompat.getColor(
                                                requireActivity(),
                                                R.color.colorPrimary
                                            )
                                        )
                                    } else {
                                        viewBinding.btnApply.setBackgroundColor(
                                            ContextCompat.getColor(
                                                requireActivity(),
                                                R.color.bg_basket
                                            )
                                        )
                                    }
                                }
                                // Setting subAdapter also switches applyFilters to its commit
                                // branch.
                                viewBinding.recyclerView.adapter = subAdapter
                                viewBinding.recyclerView.layoutManager =
                                    LinearLayoutManager(context)

                            } else {
                                subAdapter?.setItems(it)
                            }

                            // The title shows the auto-selected category, since the user never
                            // picked it.
                            viewBinding.tvTitle.text = viewModel.businessCategorySelected?.name
                            viewBinding.btnApply.text = getString(R.string.apply)
                            

                        } else {
                            // The dialog cannot be cancelled, so its OK button is the only way
                            // out, and that button navigates up.
                            isLoading = false

                            // requireActivity() throws IllegalStateException if the fragment is
                            // detached when the result arrives; the catch logs it instead of
                            // crashing.
                            try {
                                val builder: AlertDialog.Builder =
                                    AlertDialog.Builder(requireActivity())
                                builder.setMessage(
                                    resources.getString(R.string.text_no_filtering_available)
                                )
                                    .setCancelable(false)
                                    .setPositiveButton(
                                        resources.getString(R.string.alert_ok)
                                    ) { _, _ -> navigateUp() }.create().show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                    }
                }
            }

            // Same handling as the category request: the spinner is cleared and an error toast is
            // shown.
            if (business.isError) {
                isLoading = false
                showToast(R.string.response_error)
            }
        }

    }


    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentBranchFiltersCategoryBusinessBinding {
        // attachToParent is false because the fragment adds the returned root view to the
        // container itself.
        return FragmentBranchFiltersCategoryBusinessBinding.inflate(inflater, container, false)
    }

    override fun bindViewBinding(view: View): FragmentBranchFiltersCategoryBusinessBinding {
        // Binds to a view that already exists instead of inflating a new one.
        return FragmentBranchFiltersCategoryBusinessBinding.bind(view)
    }

}
