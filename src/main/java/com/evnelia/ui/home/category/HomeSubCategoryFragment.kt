/*
 * Shows the sub categories passed in through navigation arguments as a grid and, when one is
 * tapped, navigates to a branch list for the parent category and that sub category. The arguments
 * feed three places: the title text, the adapter's list and the grid's column count. initView sets
 * the title and builds the grid, and initListeners wires the back icon to the activity's back
 * handling.
 */
package com.evnelia.ui.home.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.core.ui.BaseViewModel
import com.evnelia.databinding.FragmentBusinessSubCategoryBinding
import com.evnelia.models.BusinessSubCategory
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeSubCategoryFragment :
    BaseNavFragment<BaseViewModel, FragmentBusinessSubCategoryBinding>() {

    override val viewModel: BaseViewModel by viewModel()
    private val args: HomeSubCategoryFragmentArgs by navArgs()
    /**
     * Built on first access, which happens inside setUpRecyclerView, so args are only read once
     * the fragment is showing; the array is copied into a list for the adapter.
     */
    private val adapter by lazy {
        HomeSubCategoryAdapter(args.businessSubCategories.toList()) {
            clickListener(it)
        }
    }

    override fun initView() {
        super.initView()
        viewBinding.apply {
            tvTitle.text = args.businessCategory.name
            setUpRecyclerView()
        }
    }

    override fun initListeners() {
        super.initListeners()
        viewBinding.icBack.setOnClickListener { requireActivity().onBackPressed() }
    }

    /**
     * The parent category id and the tapped item's id go together into the branch list action,
     * e.g. category 5 with sub category 12 gives the pair (5, 12).
     */
    private fun clickListener(data: BusinessSubCategory) {
        // A sub category with a null id is ignored, so tapping it does nothing.
        data.id?.let {
            navigate(
                HomeCategoryCircleFragmentDirections.actionToBranchListFragment(
                    args.businessCategory.id,
                    it
                )
            )
        }
    }

    private fun setUpRecyclerView() {
        viewBinding.rvBusinessCategory.apply {
            adapter = this@HomeSubCategoryFragment.adapter
            // Two or four sub categories use two columns, any other count uses three
            layoutManager = GridLayoutManager(context, when (args.businessSubCategories.size) {
                4 -> 2
                2 -> args.businessSubCategories.size
                else -> 3
            })
            adapter?.notifyDataSetChanged()
        }
    }

    override fun bindViewBinding(view: View) = FragmentBusinessSubCategoryBinding.bind(view)

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentBusinessSubCategoryBinding {
        return FragmentBusinessSubCategoryBinding.inflate(inflater, container, false)
    }
}
