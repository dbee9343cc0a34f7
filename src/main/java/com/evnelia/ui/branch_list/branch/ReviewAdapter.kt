/*
 * Lists a branch's reviews, one card per Review, showing a star rating averaged from three scores,
 * the comment, the customer's first name and the order date. Rows bind by position from the list
 * the adapter was built with, and setCustomerOderData later fills name and date into one matching
 * review and redraws only that row.
 */
package com.evnelia.ui.branch_list.branch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evnelia.databinding.ItemReviewBinding
import com.evnelia.models.CustomerOrder
import com.evnelia.models.Review
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class ReviewAdapter(
    private val reviews: ArrayList<Review>
) : RecyclerView.Adapter<ReviewAdapter.ViewHolder>(){

    class ViewHolder(
        private val containerView: ItemReviewBinding
        ) : RecyclerView.ViewHolder( containerView.root ) {
        fun onBind(item: Review) {
            containerView.rateBar.apply {
                // The rating is the plain mean of the three scores, so 5, 4 and 3 give 4.0; each
                // of the three must be non-null or binding throws.
                rating = (item.deliveryService!!.toFloat() +
                        item.foodQuality!!.toFloat() +
                        item.valueForMoney!!.toFloat()
                        ) / 3
            }

            containerView.tvComment.text = item.comment

            if (!item.customerFirstName.isNullOrEmpty()) {
                containerView.tvName.text = item.customerFirstName
            } else {
                containerView.tvName.text = ""
            }

            // Parsing and then formatting with one pattern keeps only the leading year-month-day
            // part of the stored text, because parse ignores anything after it.
            if (!item.orderDate.isNullOrBlank()) {
                val simpleDateFormatPattern = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)

                var date = Date()
                try {
                    date = simpleDateFormatPattern.parse(item.orderDate.toString())
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                containerView.tvOrderDate.text = simpleDateFormatPattern.format(date).toString()
            } else {
                containerView.tvOrderDate.text = ""
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemReviewBinding.inflate(
            LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(reviews[position])
    }

    fun setCustomerOderData(customerOrder: CustomerOrder) {
        // Only the first review with that order id is updated; if none matches, nothing changes
        // and no row is redrawn.
        val review = reviews.firstOrNull { it.customerOrderId == customerOrder.id }
        review?.apply {
            customerFirstName = customerOrder.customerFirstName
            orderDate = customerOrder.orderDate
            notifyItemChanged(reviews.indexOf(review))
        }
    }

    override fun getItemCount(): Int {
        return reviews.size
    }
}
