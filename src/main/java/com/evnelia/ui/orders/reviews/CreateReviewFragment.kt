/*
 * Shows a review form for the branch, order and customer passed as navigation arguments. On send
 * it checks the three star ratings, builds a Review from them and those arguments, and observes
 * the view model's create call. The send button stays disabled while the request runs and is
 * re-enabled only on error. On success a flag in the shared main view model is set before
 * navigating up.
 */
package com.evnelia.ui.orders.reviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentCreateReviewBinding
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.showToast
import com.evnelia.models.Review
import com.evnelia.ui.orders.OrdersViewModel
import java.math.BigDecimal
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Rates one order of a branch: food quality, delivery service and value for money (1 to 5 stars
 * each) and an optional comment, posted as a review; after it is posted the screen goes back and
 * the confirmation screen hides its review button.
 */
class CreateReviewFragment : BaseNavFragment<OrdersViewModel, FragmentCreateReviewBinding>() {

    override val viewModel: OrdersViewModel by viewModel()
    /**
     * Read lazily from the fragment's arguments. The first access throws unless all three entries
     * are present and non-null.
     */
    private val args: CreateReviewFragmentArgs by navArgs()

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentCreateReviewBinding.inflate(inflater, container, false)

    override fun bindViewBinding(view: View) = FragmentCreateReviewBinding.bind(view)

    override fun initView() {
        super.initView()
        viewBinding.tvName.text = args.branch.name
    }

    override fun initListeners() {
        super.initListeners()
        viewBinding.icBack.setOnClickListener { navigateUp() }
        viewBinding.btnSend.setOnClickListener { sendReview() }
    }

    private fun sendReview() {
        val foodQuality = viewBinding.rateFoodQuality.rating
        val deliveryService = viewBinding.rateDeliveryService.rating
        val valueForMoney = viewBinding.rateValueForMoney.rating
        // Every rating needs at least one star; the comment may stay empty.
        if (foodQuality < 1 || deliveryService < 1 || valueForMoney < 1) {
            showToast(R.string.review_rate_all)
            return
        }
        // Every field comes from the navigation arguments, except the trimmed comment and the
        // three ratings.
        val review = Review().apply {
            branchId = args.branch.id
            companyId = args.branch.companyId
            customerId = args.customer.id
            customerOrderId = args.customerOrder.id
            customerFirstName = args.customer.firstName
            orderDate = args.customerOrder.orderDate
            comment = viewBinding.edtComment.text.toString().trim()
            // The rating bar gives a Float and toInt drops the fraction, so a rating of 3.5 is
            // stored as 3.
            this.foodQuality = BigDecimal(foodQuality.toInt())
            this.deliveryService = BigDecimal(deliveryService.toInt())
            this.valueForMoney = BigDecimal(valueForMoney.toInt())
        }
        // Disabled before observing, so a second tap cannot post another review while this request
        // is running.
        viewBinding.btnSend.isEnabled = false
        viewModel.createReview(review).observe(owner) { resource ->
            viewBinding.progress.setVisible(resource.isLoading)
            if (resource.isSuccess) {
                // Set before navigateUp, so the value is already in the shared main view model
                // when this screen leaves.
                mainViewModel.isReview.value = true
                showToast(R.string.review_thanks)
                navigateUp()
            } else if (resource.isError) {
                viewBinding.btnSend.isEnabled = true
                // The resource's own message is shown when it has one; otherwise the generic error
                // string is used.
                showToast(resource.message ?: getString(R.string.response_error))
            }
        }
    }
}
