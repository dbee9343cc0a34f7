/*
 * Shows a branch's reviews as one page of its parent info screen. initView fills a header with the
 * branch's stored score and review count, or hides it when either is zero. When the shared view
 * model reports the company, reviews are requested for that company and branch. The result drives
 * the parent's progress indicator and turns errors into a toast. On success only ENABLED reviews
 * are kept, sorted by customer order id from highest down, and handed to a new ReviewAdapter.
 */
package com.evnelia.ui.branch_list.branch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentReviewStoreBinding
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.showToast
import com.evnelia.models.Branch
import com.evnelia.models.Review
import com.evnelia.utils.Log
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A page of BranchInfoFragment's pager: the branch comes in the arguments, so the framework can
 * recreate the page through the no-argument constructor.
 */
internal class ReviewFragment : BaseNavFragment<BranchInfoViewModel, FragmentReviewStoreBinding>() {
    /**
     * Works only while hosted by BranchInfoFragment; any other parent makes this cast throw.
     */
    private val branchInfoFragment get() = requireParentFragment() as BranchInfoFragment
    /**
     * Read once, on first use; without a "branch" argument it stays null, the header is hidden and
     * no reviews are requested.
     */
    private val branch by lazy { arguments?.getSerializable("branch") as Branch? }

    override val viewModel: BranchInfoViewModel by viewModel()
    private var adapter: ReviewAdapter? = null
    private var customerOrderLoadCount = 0
    private var companyId = 0

    override fun initView() {
        super.initView()
        val count = branch?.reviewCount ?: 0
        val score = branch?.reviewScore ?: 0.0F
        // Both values must be non-zero, so a branch with reviews but a zero score also hides the
        // summary.
        if (count != 0 && score != 0.0F) {
            viewBinding.rateNumStar.rating = score
            viewBinding.tvCountReviews.text = String.format("($count ${getString(R.string.reviews)})")
            // Two decimals, so a score of 4.5 shows as 4.50.
            viewBinding.tvNumStar.text = String.format("%.2f", score.toDouble())
        } else {
            viewBinding.lnRateTotal.setVisible(false)
        }
    }

    override fun initViewModel() {
        super.initViewModel()
        mainViewModel.getCompany.observe(owner) {
            companyId = it.id ?: 0
            // The request is made only when both ids exist, and each new company value sends a new
            // request.
            branch?.id?.let { idB ->
                it?.id?.let { idC ->
                    viewModel.findReviews(idC, idB)
                }
            }
        }

        viewModel.findReviews.observe(owner) {
            branchInfoFragment.setProgress(it.isLoading)
            if (it.isError) {
                showToast(it.message)
                Log.d(it.error?.message.toString())
            }
            if (it.isSuccess) {
                val reviews = it.data?.filterTo(ArrayList()) { item -> item.status == "ENABLED" } as ArrayList<Review>
                // With no enabled reviews the list keeps whatever adapter it already had, which is
                // none on the first load.
                if (reviews.isNotEmpty()) {
                    setUpRecyclerView(reviews)
                }
            }
        }
    }

    private fun getCustomerOrder(customerOrderId: Int) {
        viewModel.getCustomerOrder(customerOrderId, "all").observe(owner){
            if (it.isLoading) {
                customerOrderLoadCount++
            } else if (it.isError || it.isSuccess) {
                customerOrderLoadCount--
                if (it.data != null) {
                    adapter?.setCustomerOderData(it.data)
                } else {
                    Log.d(it.error?.message.toString())
                }
            }
            branchInfoFragment.setProgress(customerOrderLoadCount > 0)
        }
    }

    private fun setUpRecyclerView(reviewLists: ArrayList<Review>){
        if (reviewLists.size > 1){
            reviewLists.sortByDescending {
                it.customerOrderId
            }
        }

        // Each successful load replaces the adapter, so later setCustomerOderData calls reach only
        // the newest list.
        adapter = reviewLists.let {
            ReviewAdapter(reviewLists)
        }

        viewBinding.rvComments.adapter = adapter
        viewBinding.rvComments.layoutManager = LinearLayoutManager(context)
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentReviewStoreBinding {
        return FragmentReviewStoreBinding.inflate(inflater, container, false)
    }

    override fun bindViewBinding(view: View): FragmentReviewStoreBinding {
        return FragmentReviewStoreBinding.bind(view)
    }
}
