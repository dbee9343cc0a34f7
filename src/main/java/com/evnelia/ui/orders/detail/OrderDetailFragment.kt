/*
 * Shows one customer order passed in through navigation arguments: header and expected time,
 * charges and discounts, taxes, status, order type, address, payment type and the ordered items.
 * initView fills every view in a single pass, first storing the order argument in customerOrder
 * and then calling private setters that all read it, so that assignment has to come first. It also
 * observes the view model's company and, based on the company type and two remote config strings,
 * may hide the support card. initListeners sends that card to the support screen with the branch
 * argument and wires the back button.
 */
package com.evnelia.ui.orders.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentOrderDetailBinding
import com.evnelia.databinding.ItemPaymentSummaryBinding
import com.evnelia.extentions.formatMoney
import com.evnelia.extentions.isNotZero
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.then
import com.evnelia.models.Company
import com.evnelia.models.CustomerOrder
import com.evnelia.models.OrderItem
import com.evnelia.ui.basket.BasketAdapter
import com.evnelia.ui.orders.OrdersViewModel
import com.evnelia.utils.Util
import java.util.Locale
import kotlin.math.roundToInt
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * This screen will represent detail order info
 *
 * @constructor Create empty Order detail fragment
 */
class OrderDetailFragment :
    BaseNavFragment<OrdersViewModel, FragmentOrderDetailBinding>() {
    override val viewModel: OrdersViewModel by viewModel()
    private val args: OrderDetailFragmentArgs by navArgs()
    /**
     * Assigned only inside the getCompany observer, so it stays null until the first emission.
     */
    private var company: Company? = null
    /**
     * Assigned at the top of initView; any setter run before that throws because the property is
     * uninitialized.
     */
    private lateinit var customerOrder: CustomerOrder

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentOrderDetailBinding {
        return FragmentOrderDetailBinding.inflate(inflater, container, false)
    }

    override fun bindViewBinding(view: View): FragmentOrderDetailBinding {
        return FragmentOrderDetailBinding.bind(view)
    }

    override fun initView() {
        super.initView()
        customerOrder = args.customerOrder
        viewBinding.tvName.text = args.branch.name
        viewBinding.tvTimeOrder.text =
            customerOrder.orderDate?.let { Util.getDate("yyyy-MM-dd HH:mm", it) } ?: ""
        // Only collection and curb-side orders relabel these two headers; every other type keeps
        // the layout's text.
        if (customerOrder.orderType == "COLLECTION" || customerOrder.orderType == "CURB-SIDE") {
            viewBinding.deliveredFrom.text = ("${getString(R.string.storeinfo_collection)} ${getString(R.string.from)}")
            viewBinding.detailsOrdersDeliveredTo.text = ("${getString(R.string.storeinfo_collection)} ${getString(R.string.location)}")
        }
        viewBinding.tvTransId.text = "# ${customerOrder.id}"
        // Covers both null and empty, so an order with no time hides the whole expected-time row.
        if (customerOrder.orderTime.isNullOrEmpty()) {
            viewBinding.relativeExpected.setVisible(false)
        } else {
            viewBinding.tvTimeOrderNine.isAllCaps = true
            customerOrder.orderTime?.let {
                // Replacement order matters: "ASAP (AROUND" must be replaced before the bare
                // "ASAP", or the longer phrase would be split. For example "ASAP (AROUND 30
                // minutes)" becomes the asap_around string, " 30 " and the minutes string, shown
                // upper case through isAllCaps.
                viewBinding.tvTimeOrderNine.text = it.replace("ASAP (AROUND", resources.getString(R.string.asap_around))
                    .replace("minutes)", resources.getString(R.string.minutes))
                    .replace("ASAP", resources.getString(R.string.asap))
                    .replace("or earlier", resources.getString(R.string.or_earlier))
            }
        }
        viewBinding.relativeInstruction.setVisible(!customerOrder.specialInstructions.isNullOrEmpty())
        viewBinding.tvInstruction.text = customerOrder.specialInstructions ?: ""
        // Each charge row's visibility follows isNotZero, but its amount text is set even when the
        // row is hidden.
        viewBinding.relativeDeliveryCharge.setVisible(customerOrder.deliveryCharge.isNotZero()) // delivery
        viewBinding.tvDeliveryCharge.text = formatMoney(customerOrder.deliveryCharge)
        viewBinding.relativeDeliveryTip.setVisible(customerOrder.driverTip.isNotZero()) // tip
        viewBinding.tvDriverTip.text = formatMoney(customerOrder.driverTip)
        // The discount fields are nullable, so "?.isNotZero() == true" hides the row for null as
        // well as zero; shown values get a leading minus sign.
        viewBinding.tvOrderDiscount.setVisible(customerOrder.orderDiscount?.isNotZero() == true) // discount
        viewBinding.tvOrderDiscountValues.text = "-${formatMoney(customerOrder.orderDiscount)}"
        viewBinding.lnOrderPromoCode.setVisible(customerOrder.promoCodeDiscount?.isNotZero() == true) // Promocode
        viewBinding.tvOrderPromoCode.text = "-${formatMoney(customerOrder.promoCodeDiscount)}"
        // VipDiscount
        viewBinding.relativeVipDiscount.setVisible(customerOrder.vipDiscount?.isNotZero() == true)
        viewBinding.tvVipDiscount.text = "-${formatMoney(customerOrder.vipDiscount)}"

        // Total sub item
        viewBinding.tvSubTotal.text = formatMoney(customerOrder.amount)
        viewBinding.tvTotal.text = formatMoney(customerOrder.subTotal)
        setTaxes()
        setStatus()
        setOrderType()
        setAddress()
        setPaymentType()
        // Item rows come from the order's own item list; nothing is reloaded from the view model.
        with(viewBinding.recyclerView) {
            layoutManager = LinearLayoutManager(this@OrderDetailFragment.context)
            adapter = BasketAdapter(
                customerOrder.orderItems as ArrayList<OrderItem>,
                true,
                true
            )
        }

        // Runs on every company emission. It only ever hides confirmCardPhone and never shows it
        // again. For a PORTAL company the card is hidden when both config strings are empty, or
        // when zendesk is empty and contact_support has use_branch_data false or missing with
        // neither phone nor email. A non-empty zendesk keeps it visible.
        viewModel.getCompany.observe(viewLifecycleOwner) { c ->
            company = c
            val remoteConfig = Firebase.remoteConfig
            if (company?.companyType == "PORTAL") {
                if (remoteConfig.getString("contact_support")
                        .isEmpty() && remoteConfig.getString("zendesk").isEmpty()
                ) {
                    viewBinding.confirmCardPhone.visibility = View.GONE
                } else if (remoteConfig.getString("contact_support")
                        .isNotEmpty() && remoteConfig.getString("zendesk")
                        .isEmpty()
                ) {
                    with(
                        JSONObject(remoteConfig.getString("contact_support"))
                    ) {
                        if (!this.optBoolean("use_branch_data")) {
                            if (optString("phone").isEmpty() && optString(
                                    "email"
                                ).isEmpty()
                            ) {
                                viewBinding.confirmCardPhone.visibility = View.GONE
                            }
                        }

                    }
                }
            }

            // For a RESTAURANT company only the email is checked. A missing phone alone does not
            // hide the card.
            if (company?.companyType == "RESTAURANT" && remoteConfig.getString(
                    "contact_support"
                ).isNotEmpty() && remoteConfig.getString("zendesk").isEmpty()
            ) {
                with(
                    JSONObject(remoteConfig.getString("contact_support"))
                ) {
                    if (!this.optBoolean("use_branch_data")) {
                        if (optString("email").isEmpty()) {
                            viewBinding.confirmCardPhone.visibility = View.GONE
                        }
                    }

                }
            }
        }
    }

    /**
     * Keeps only taxes whose orderType matches the order's. Each one inflates a summary row and
     * appends it to lnTaxes, so rows are added in list order.
     */
    private fun setTaxes() {
        val orderType = customerOrder.orderType
        customerOrder.customerOrderTaxes?.filter { orderType == it.orderType }
            ?.forEach { tax ->
                val binding = ItemPaymentSummaryBinding.inflate(
                    layoutInflater,
                    viewBinding.lnTaxes,
                    false
                )
                // When chargeMode is 2 the rate is treated as a fraction and shown as a rounded
                // percentage. A label "VAT" with rate 0.175 gives 17.5, which rounds to "VAT
                // (18%)"; any other mode shows the label alone.
                binding.titleTv.text = "${tax.taxLabel}${
                    if (tax.chargeMode == 2) {
                        " (${
                            (tax.rate!!.toFloat() * 100).roundToInt()
                        }%)"
                    } else {
                        ""
                    }
                }"
                binding.amountTv.text = formatMoney(tax.taxAmount)
                viewBinding.lnTaxes.addView(binding.root)
            }

    }

    private fun setPaymentType() {
        // Known payment codes map to localized strings; any other value, including null, is shown
        // as it is.
        when (customerOrder.paymentType) {
            "CARD" -> viewBinding.detailsOrdersPayCardNumber.text =
                getString(R.string.card)
            "CASH" -> viewBinding.detailsOrdersPayCardNumber.text =
                getString(R.string.cash)
            "CARDTERMINAL" -> viewBinding.detailsOrdersPayCardNumber.text =
                getString(R.string.card_terminal)
            else -> {
                viewBinding.detailsOrdersPayCardNumber.text = customerOrder.paymentType
            }
        }
    }

    private fun setAddress() {
        // For collection and curb-side orders the address is the branch's, not the customer's.
        if (customerOrder.orderType == "COLLECTION" || customerOrder.orderType == "CURB-SIDE") {
            var address = ""
            args.branch.let {
                address += it.addressLine1 ?: ""
                // City and country are added as one line only when both are non-null, so one
                // without the other drops both.
                if (it.city != null && it.country != null) {
                    address += "\n${it.city}, ${it.country}"
                }
                if (!it.postCode.isNullOrEmpty()) {
                    // The separator is picked by whether anything has been written yet. This is
                    // meant to keep the post code from starting with a blank line when
                    // addressLine1 and city are absent.
                    address += "${address.isEmpty().then("") ?: "\n"}${args.branch.postCode}"
                }
            }
            viewBinding.tvAddress1.text = address
        } else {
            var address = ""
            // Only the first two fields build the street line, joined by ", ". From index 2 on,
            // only fields named postCode or zipCode are kept, on a new line. For example ["12 High
            // St", "Flat 3", "Leeds", postCode "LS1"] gives "12 High St, Flat 3" and then "LS1",
            // and the city is dropped.
            customerOrder.customerOrderAddress?.customerOrderAddressFields?.forEachIndexed { index, it ->
                if (index < 2) {
                    if (address.isEmpty()) {
                        // The first field is taken even when empty. In that case the next
                        // non-empty field starts the line without a comma.
                        address = it.fieldValue
                    } else {
                        address += if (it.fieldValue.isNotEmpty()) ", ${it.fieldValue}" else ""
                    }
                } else {
                    if (it.fieldName == "postCode" || it.fieldName == "zipCode") {
                        address += "${address.isEmpty().then("") ?: "\n"}${it.fieldValue}"
                    }
                }
            }
            viewBinding.tvAddress1.text = address
        }
    }

    private fun setOrderType() {
        // Labels are upper-cased with Locale.ROOT. An unknown type is shown raw, and a null type
        // leaves the text null because of the safe call.
        viewBinding.tvOrderType.text = when (customerOrder.orderType) {
            "DELIVERY" -> {
                getString(R.string.delivery)
            }
            "COLLECTION" -> {
                getString(R.string.storeinfo_collection)
            }
            "CURB-SIDE" -> {
                getString(R.string.storeinfo_curb_side)
            }
            else -> {
                customerOrder.orderType
            }
        }?.uppercase(Locale.ROOT)
    }

    private fun setStatus() {
        // Maps status codes to localized labels and upper-cases them with Locale.ROOT. Unknown
        // codes are shown raw.
        viewBinding.tvStatus.text = when (customerOrder.orderConfirmationStatus) {
            "ONITSWAY" -> {
                getString(R.string.on_it_way)
            }
            "ACCEPTED" -> {
                getString(R.string.accepted)
            }
            "AUTOCONFIRMED" -> {
                getString(R.string.autoconfirmed)
            }
            "PENDING" -> {
                getString(R.string.pending)
            }
            "REJECTED" -> {
                getString(R.string.rejected)
            }
            "COMPLETED" -> {
                getString(R.string.completed)
            }
            "READYTOPICKUP" -> {
                // The same READYTOPICKUP code reads as in-progress for delivery and catering
                // orders and as ready-to-pickup for every other type.
                if (customerOrder.orderType == "DELIVERY" || customerOrder.orderType == "CATERING") {
                    getString(R.string.in_progress)
                } else {
                    getString(R.string.ready_to_pickup)
                }
            }
            else -> {
                customerOrder.orderConfirmationStatus
            }
        }?.uppercase(Locale.ROOT)
    }

    override fun initListeners() {
        super.initListeners()
        // Opens the support screen for this order's branch, passing false as the first argument.
        viewBinding.confirmCardPhone.setOnClickListener {
            navigate(
                OrderDetailFragmentDirections.actionToSupportFragment(
                    false, args.branch
                )
            )
        }
        viewBinding.icBack.setOnClickListener { navigateUp() }
    }
}
