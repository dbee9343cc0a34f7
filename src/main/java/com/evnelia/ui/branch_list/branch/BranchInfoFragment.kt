/*
 * Loads one branch by the id from its navigation arguments and shows it in a ViewPager2 with an
 * info page and, when the branch has reviews, a reviews page. initViewModel observes the branch
 * request on mainViewModel: the progress view follows the loading flag, an error shows a toast,
 * and a success with data builds the pager. TabLayoutMediator labels the tabs, and a page callback
 * copies the selected tab's label into the title.
 */
package com.evnelia.ui.branch_list.branch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentBranchInfoBinding
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.showToast
import com.evnelia.models.Branch
import org.koin.androidx.viewmodel.ext.android.viewModel

class BranchInfoFragment : BaseNavFragment<BranchInfoViewModel, FragmentBranchInfoBinding>() {

    override val viewModel: BranchInfoViewModel by viewModel()

    private val args by navArgs<BranchInfoFragmentArgs>()

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentBranchInfoBinding =
        FragmentBranchInfoBinding.inflate(inflater, container, false)

    override fun bindViewBinding(view: View): FragmentBranchInfoBinding =
        FragmentBranchInfoBinding.bind(view)

    override fun initListeners() {
        super.initListeners()

        viewBinding.ivBack.setOnClickListener {
            navigateUp()
        }
    }

    override fun initViewModel() {
        super.initViewModel()

        mainViewModel.getBranch(args.branchId).observe(owner) {
            viewBinding.progress.setVisible(it.isLoading)

            // An error wins over any data; data is used only on a success with a non-null branch.
            if (it.isError) {
                showToast(it.message)
            } else {
                if (it.isSuccess) {
                    it.data?.let { branch ->
                        initViewPager(branch)
                    }
                }
            }
        }
    }

    private fun initViewPager(branch: Branch) {
        val reviewCount = branch.reviewCount

        viewBinding.viewPager.adapter = Adapter(this, branch, reviewCount)
        TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewPager) { tab, position ->
            tab.text = getString(
                if (position == 0) R.string.store_info else R.string.store_reviews
            )
        }.attach()

        // Mirrors Adapter.getItemCount: tabs show only when there are two pages, e.g. hasReviews
        // true and reviewCount 3; a null hasReviews counts as false.
        viewBinding.tabLayout.setVisible(branch.hasReviews == true && reviewCount != 0)

        viewBinding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // getTabAt returns null past the last tab, which would clear the title.
                viewBinding.tvTitle.text = viewBinding.tabLayout.getTabAt(position)?.text
            }
        })
    }

    fun setProgress(isVisible: Boolean) {
        viewBinding.progress.setVisible(isVisible)
    }

    private class Adapter(
        private val fragment: BranchInfoFragment,
        private val branch: Branch,
        private val countReview: Int = 0
    ) :
        FragmentStateAdapter(fragment) {

        /**
         * E.g. hasReviews true with countReview 4 gives info and reviews; a null flag or a count
         * of 0 gives info only.
         */
        override fun getItemCount(): Int =
            if (branch.hasReviews == true && countReview != 0) 2 else 1

        override fun createFragment(position: Int): Fragment =
            (if (position == 0) InfoFragment() else ReviewFragment()).apply {
                arguments = bundleOf("branch" to branch)
            }
    }
}
