/*
 * Shows one row for each delivery zone of a company. The zone label is laid out according to the
 * company's deliveryZoneType, and the fee line is worked out from three amounts on the zone:
 * deliveryFee, lessThanFreeDeliveryCharge and minimumFreeDelivery. The adapter passes the single
 * Company it was given to every ViewHolder it creates. Binding reads the list entry at the
 * requested position, and the row count is the list size.
 */
package com.evnelia.ui.branch_list.branch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evnelia.R
import com.evnelia.databinding.ItemDeliveryTimezonesBinding
import com.evnelia.extentions.isNotZero
import com.evnelia.extentions.setVisible
import com.evnelia.models.Company
import com.evnelia.models.DeliveryZone
import com.evnelia.utils.Util

internal class InfoAdapter(
    private val deliveryZonez: ArrayList<DeliveryZone>,
    private val company: Company
) : RecyclerView.Adapter<InfoAdapter.ViewHolder>() {

    /**
     * The ViewHolder keeps the company so that each bind can choose a layout from its
     * deliveryZoneType.
     */
    class ViewHolder(
        private val containerView: ItemDeliveryTimezonesBinding,
        private val company: Company
    ) : RecyclerView.ViewHolder(containerView.root) {
        fun onBind(item: DeliveryZone): Unit = with(containerView) {
            with(itemView.context) {
                // A deliveryZoneType that matches none of these strings sets none of the zone
                // views.
                when (company.deliveryZoneType) {
                    "RADIUS_MILES" -> {
                        // Both radius types hide the zipcode row and set no zone text.
                        lnZipcode.setVisible(false)
                    }
                    "CITYAREA" -> {
                        containerView.tvZone.text = itemView.context.getString(R.string.zones)
                        // The area and city are joined with a slash; for example, area "North" and
                        // city "Leeds" give "North / Leeds".
                        containerView.tvPostCode.text =
                            String.format("%s / %s", item.area, item.city)
                    }
                    "RADIUS_KILOMETRES" -> {
                        containerView.lnZipcode.setVisible(false)
                    }
                    "ZIPCODE" -> {
                        tvPostCode.text = item.zipCode
                    }
                    "ZIPCODE2" -> {
                        // The two parts are joined with two spaces; for example, "AB1" and "2CD"
                        // give "AB1  2CD".
                        containerView.tvPostCode.text = String.format(
                            "%s  %s",
                            item.firstPartZipCode,
                            item.secondPartZipCode
                        )
                    }
                }
                // The fee text is chosen by isNotZero checks. If deliveryFee and
                // lessThanFreeDeliveryCharge are both non-zero and differ (for example 2 and 3),
                // the row uses delivery_fee_part. If deliveryFee is non-zero and the two are
                // equal, or the charge is zero, the row shows just the fee. If deliveryFee is zero
                // but the charge is not, it uses delivery_fee_full. If both are zero, it shows
                // free_delivery.
                if (item.deliveryFee.isNotZero()) {
                    if (item.lessThanFreeDeliveryCharge.isNotZero()) {
                        if (item.lessThanFreeDeliveryCharge != item.deliveryFee) {
                            // The four format arguments are deliveryFee, minimumFreeDelivery,
                            // lessThanFreeDeliveryCharge and minimumFreeDelivery again, so the
                            // string resource's placeholders must expect that order.
                            tvDeliveryFee.text = itemView.context.getString(
                                R.string.delivery_fee_part,
                                Util.convertStringCurrencyFormatter(
                                    itemView.context,
                                    item.deliveryFee
                                ),
                                Util.convertStringCurrencyFormatter(
                                    itemView.context,
                                    item.minimumFreeDelivery
                                ),
                                Util.convertStringCurrencyFormatter(
                                    itemView.context,
                                    item.lessThanFreeDeliveryCharge
                                ),
                                Util.convertStringCurrencyFormatter(
                                    itemView.context,
                                    item.minimumFreeDelivery
                                )
                            )
                        } else {
                            // When both charges are equal (for example 2 and 2), only the single
                            // formatted fee is shown.
                            tvDeliveryFee.text =
                                Util.convertStringCurrencyFormatter(this, item.deliveryFee)
                        }
                    } else {
                        tvDeliveryFee.text =
                            Util.convertStringCurrencyFormatter(this, item.deliveryFee)
                    }
                } else {
                    if (item.lessThanFreeDeliveryCharge.isNotZero())
                        // The three format arguments are minimumFreeDelivery,
                        // lessThanFreeDeliveryCharge and minimumFreeDelivery again.
                        tvDeliveryFee.text = getString(
                            R.string.delivery_fee_full,
                            Util.convertStringCurrencyFormatter(this, item.minimumFreeDelivery),
                            Util.convertStringCurrencyFormatter(
                                this,
                                item.lessThanFreeDeliveryCharge
                            ),
                            Util.convertStringCurrencyFormatter(this, item.minimumFreeDelivery)
                        )
                    else
                        containerView.tvDeliveryFee.text = getString(R.string.free_delivery)
                }
            }
        }
    }

    /**
     * The item is inflated with attachToParent false, because RecyclerView attaches the view to
     * the parent itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder = ViewHolder(
        ItemDeliveryTimezonesBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ), company = company
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position indexes the list directly, so it must stay below getItemCount, which is the
        // list size.
        holder.onBind(deliveryZonez[position])
    }

    override fun getItemCount(): Int = deliveryZonez.size
}
