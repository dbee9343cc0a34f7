/*
 * Shows a customer's order history in a RecyclerView, one row per CustomerOrder in the list it is
 * given, and a tap on a row passes that order to the listener. A loading flag, set by showProgress
 * and cleared by hideProgress, turns the last position into a progress row, and each change
 * redraws the whole list. Order rows turn raw order fields into display text: a year-month-day
 * date, a coloured HTML status label, a localized payment label and the subtotal as currency.
 */
package com.evnelia.ui.orders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.evnelia.R
import com.evnelia.models.CustomerOrder
import com.evnelia.utils.Util
import java.math.BigDecimal
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OrderHistoryListAdapter(
    private val context: Context,
    private val customerOrders: ArrayList<CustomerOrder>,
    private val listener: (CustomerOrder) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes returned by getItemViewType and checked again in onCreateViewHolder and
     * onBindViewHolder.
     */
    private val viewTypeFORECAST = 1
    private val viewTypePROGRESS = 2
    /**
     * While true, the last position is drawn as a progress row instead of an order.
     */
    private var isLoading = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than viewTypeFORECAST gets the progress layout.
        return if (viewType == viewTypeFORECAST) {
            ViewHolder(inflater.inflate(R.layout.item_history_order, parent, false))
        } else {
            ViewHolderProgress(
                inflater.inflate(
                    R.layout.item_history_order_progress,
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            viewTypeFORECAST -> {
                ViewHolder(holder.itemView).bind(position, customerOrders[position])
            }
            viewTypePROGRESS -> {
                ViewHolderProgress(holder.itemView)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The progress row takes the place of the last order rather than being added after it,
        // because getItemCount stays at customerOrders.size. With 5 orders and loading on,
        // positions 0 to 3 are orders and position 4 is the spinner.
        return if (position == customerOrders.size - 1 && isLoading) viewTypePROGRESS else viewTypeFORECAST
    }

    fun getItem(position: Int): CustomerOrder {
        return customerOrders[position]
    }

    /**
     * notifyDataSetChanged rebinds every row so the last position can switch view type.
     */
    fun showProgress() {
        isLoading = true
        notifyDataSetChanged()
    }

    fun hideProgress() {
        isLoading = false
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return customerOrders.size
    }

    /**
     * Ids are positions, so an order's id changes whenever the list shifts.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var tvName: TextView = itemView.findViewById(R.id.tv_name)
        private var tvOrderDate: TextView = itemView.findViewById(R.id.tv_order_date)
        private var tvPrice: TextView = itemView.findViewById(R.id.tv_price)
        private var tvStatus: TextView = itemView.findViewById(R.id.tv_status)
        var tvPaymentType: TextView = itemView.findViewById(R.id.tv_payment_type)

        fun bind(position: Int, customerOrder: CustomerOrder) {
            val formatter: DateFormat =
                SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            // Starts as the current time, so a date that fails to parse is shown as today.
            var date: Date? = Date()

            tvName.text = customerOrder.location
            itemView.setOnClickListener { listener(customerOrder) }
            //Date format
            try {
                // The date is parsed and formatted with the same pattern. DateFormat.parse reads
                // only the leading text that matches, so any time part after the date is dropped.
                date = formatter.parse(getItem(position).orderDate.toString())
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            tvOrderDate.text = formatter.format(date ?: Date())

            tvStatus.text = getItem(position).orderStatus
            val orderConformationStatus: String? =
                if (getItem(position).orderConfirmationStatus != null) {
                    // Known confirmation codes map to localized labels wrapped in font colour
                    // tags, orange for PENDING and green for the rest. READYTOPICKUP reads as in
                    // progress for DELIVERY and CATERING orders. Any other code gives an empty
                    // label.
                    when (getItem(position).orderConfirmationStatus) {
                        "ACCEPTED" -> ("<font color='#82c446'>" + context.getString(
                            R.string.accepted
                        ) + "</font>")
                        "AUTOCONFIRMED" -> ("<font color='#82c446'>" + context.getString(
                            R.string.processed
                        ) + "</font>")
                        "READYTOPICKUP" -> (
                                if (getItem(position).orderType == "DELIVERY" || getItem(
                                        position
                                    ).orderType == "CATERING"
                                ) "<font color='#82c446'>" + context.getString(R.string.in_progress) + "</font>"
                                else "<font color='#82c446'>" + context.getString(R.string.ready_to_pickup) + "</font>")
                        "PENDING" -> ("<font color='#FFA500'>" + context.getString(
                            R.string.pending
                        ) + "</font>")
                        "ONITSWAY" -> ("<font color='#82c446'>" + context.getString(
                            R.string.on_it_way
                        ) + "</font>")
                        else -> ""
                    }
                } else ""

            // The whole label, markup included, is uppercased. HTML tag names are
            // case-insensitive, so the colour still applies. A null or unmapped status leaves only
            // the status prefix and a space.
            tvStatus.text = HtmlCompat.fromHtml(
                context.getString(R.string.order_status) + " " + orderConformationStatus?.uppercase(
                    Locale.ROOT
                ),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            // Unrecognised payment types are shown as the raw value. A null value is printed by %s
            // as the text null.
            val paymentStatus: String? = when (getItem(position).paymentType) {
                "CASH" -> context.getString(R.string.cash)
                "CARD" -> context.getString(R.string.card_paid)
                "CARDTERMINAL" -> context.getString(R.string.card_terminal)
                else -> getItem(position).paymentType
            }

            tvPaymentType.text =
                String.format("%s %s", context.getString(R.string.payment_status), paymentStatus)
            // REJECTED and COMPLETED are not in the mapping above. They replace the label here, in
            // red and green.
            if ("REJECTED" == getItem(position).orderConfirmationStatus) {
                tvStatus.text = HtmlCompat.fromHtml(
                    context.getString(R.string.order_status) + " <font color='red'>" + context.getString(
                        R.string.rejected
                    ) + "</font>",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            } else if ("COMPLETED" == getItem(position).orderConfirmationStatus) {
                tvStatus.text = HtmlCompat.fromHtml(
                    context.getString(R.string.order_status) + " <font color='#82c446'>" + context.getString(
                        R.string.completed
                    ) + "</font>",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }

            // Each missing amount counts as zero, so a null field never makes the add calls below
            // fail.
            val deliveryCharge = getItem(position).deliveryCharge ?: BigDecimal.ZERO
            val orderDiscount = getItem(position).orderDiscount ?: BigDecimal.ZERO
            val surCharge = getItem(position).surCharge ?: BigDecimal.ZERO
            val orderPrice = getItem(position).subTotal ?: BigDecimal.ZERO
            // The full total is computed but only the subtotal is shown
            val currency: BigDecimal?
            currency = orderPrice.add(deliveryCharge)?.add(orderDiscount)?.add(surCharge)
            // Only orderPrice, which is the subtotal or zero, is passed to the currency formatter.
            tvPrice.text = Util.convertStringCurrencyFormatter(context, orderPrice)
        }
    }

    /**
     * Holds only the spinner. No data is bound to it.
     */
    inner class ViewHolderProgress(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
    }

}
