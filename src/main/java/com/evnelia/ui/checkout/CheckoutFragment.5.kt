package com.evnelia.ui.checkout

import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.databinding.FragmentCheckoutBinding
import com.evnelia.extentions.formatMoney
import com.evnelia.extentions.removeWS
import com.evnelia.models.Address
import com.evnelia.models.Branch
import com.evnelia.models.Company
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder
import com.evnelia.models.DeliveryZone
import com.evnelia.models.ShoppingCart
import com.evnelia.utils.PostCodeSplitter
import java.math.BigDecimal

class CheckoutFragment :
    BaseNavFragment<CheckoutFragmentViewModel, FragmentCheckoutBinding>() {

    private var orderType: String? = null
    private lateinit var customer: Customer
    private lateinit var branch: Branch
    private lateinit var company: Company
    private lateinit var shoppingCart: ShoppingCart

    private var address: Address? = null

    private var isReOrder: Boolean = false

    private var paymentType: String = ""

    private var customerOrder = CustomerOrder()

    private inner class OnDeliveryZoneHelper {

        fun onSuccess(list: List<DeliveryZone>?) {

            val amount = shoppingCart.value

            // Only the first returned zone is used; an empty or null list means the area is not
            // served.
            val deliveryZone = list?.firstOrNull()

            if (deliveryZone == null) {
                this@CheckoutFragment.onError(R.string.dont_deliver_to_area)
                return
            }

            // Re-orders skip both minimum checks and go straight to posting once the delivery
            // charge is set.
            if (!isReOrder) {
                if (!validateMinimumDeliveryAmountByDeliveryZone(amount, deliveryZone)) {
                    val message = "${getString(R.string.value_minimum_is)} ${formatMoney(deliveryZone.minimumDelivery)}. ${
                        getString(R.string.please_continue_shopping)
                    }"
                    onError(message)
                    return
                }
            }

            // Only delivery orders pay a zone charge; every other order type gets zero so no stale
            // charge stays on the order.
            if (orderType == "DELIVERY") {
                customerOrder.deliveryCharge =
                    getDeliveryChargeByDeliveryZoneAndAmount(amount, deliveryZone)
            } else {
                customerOrder.deliveryCharge = BigDecimal.ZERO
            }
            if (!isReOrder) {
                val minimumAmountToPaidByPaymentMethod =
                    validateMinimumAmountPaymentMethod(amount, orderType!!, paymentType)

                // A positive result is the minimum the cart falls short of; zero means the minimum
                // is met or does not apply.
                if (minimumAmountToPaidByPaymentMethod!! > BigDecimal.ZERO) {
                    val amountValue = formatMoney(minimumAmountToPaidByPaymentMethod!!)
                    val message =
                        getString(
                            R.string.the_minimum_amount,
                            paymentType,
                            orderType,
                            amountValue
                        )

                    onError(message)

                    return
                } else {
                    postData()
                }
            } else {
                postData()
            }
        }

        fun onError() {
            this@CheckoutFragment.onError(R.string.response_error)
        }
    }


    private fun checkDeliveryZones() {

        // Without a selected order address there is nothing to look up, so the order is treated as
        // outside the delivery area.
        if (customerOrder.customerOrderAddress?.id == null) {
            onError(R.string.dont_deliver_to_area)
            return
        }

        val address: Address? = customer.addresses?.find {
            it.id == customerOrder.customerOrderAddress?.id
        }

        address?.addressFields?.find {
            it.fieldName.lowercase() == "coordinates"
        }?.let { addressField ->
            val coordinates =
                addressField.fieldValue.removeWS().split(",")
            // Needs at least two parts, because findDeliveryZones reads index 0 as longitude and
            // index 1 as latitude. Example: "-0.12, 51.5" becomes ["-0.12", "51.5"]. Anything past
            // the second part is ignored.
            if (coordinates.size > 1) {

                findDeliveryZones(
                    coordinates = coordinates,
                    zipcode = null,
                    postcode = null,
                    city = null,
                    area = null
                )

                return
            }
        }

        // Also reached when the address is not among the customer's saved addresses, has no
        // coordinates field, or the coordinates hold fewer than two values.
        onError(R.string.dont_deliver_to_area)
    }


    private fun findDeliveryZones(
        coordinates: List<String>? = null, zipcode: String?,
        postcode: String?,
        city: String?,
        area: String?
    ) {
        viewModel.findDeliveryZones(
            0,
            1,
            deliveryZoneType = company.deliveryZoneType!!,
            branchId = branch.id,
            userLongitude = coordinates?.get(0),
            userLatitude = coordinates?.get(1),
            zipcode = zipcode,
            city = city,
            area = area,
            postcode = postcode,
        ).observe(owner) {
            // States other than success and error are ignored, so the helper only runs for final
            // results.
            when {
                it.isSuccess -> OnDeliveryZoneHelper().onSuccess(it.data)
                it.isError -> OnDeliveryZoneHelper().onError()
            }
        }
    }


    // Drops the last three characters (the inward code) and keeps the outward code.
    private fun getOutCodeFromPostCode(postCode: String?): String {

        // Null or blank input gives an empty outward code. A non-blank code shorter than three
        // characters makes substring throw, because the end index goes negative. Example: "SW1A
        // 1AA" has length 8, so endIndex is 5, giving "SW1A " and then "SW1A" once whitespace is
        // removed.
        return if (postCode.isNullOrBlank()) {
            ""
        } else {
            postCode.substring(
                startIndex = 0,
                endIndex = postCode.length.minus(3)
            ).removeWS()
        }
    }

    private fun getMinOrder(): String {

        val customerOrderAddressFields =
            customerOrder.customerOrderAddress?.customerOrderAddressFields

        when (company.deliveryZoneType) {
            "ZIPCODE" -> {
                val zipcode = customerOrderAddressFields
                    ?.find {
                        it.fieldName.lowercase() == "zipcode"
                    }?.fieldValue.orEmpty()

                // A postcode held in the main view model takes priority over the one stored on the
                // order address.
                val postcode =
                    if (mainViewModel.postCode.isNullOrBlank())
                        zipcode
                    else
                        mainViewModel.postCode!!
                getDeliveryZone(branch, postcode)?.let {
                    return formatMoney(it.minimumDelivery)
                }

            }

            "ZIPCODE2" -> {
                val postCode =
                    customerOrderAddressFields
                        ?.find {
                            it.fieldName.lowercase() == "postcode"
                        }?.fieldValue.orEmpty()

                // ZIPCODE2 zones are matched by outward code only, so the inward part is stripped
                // first.
                val outCode = getOutCodeFromPostCode(postCode)
                getMinDeliveryAmount(outCode).let {
                    return formatMoney(it)
                }
            }

            "CITYAREA" -> {
                val area = customerOrderAddressFields
                    ?.find {
                        it.fieldName.lowercase() == "area"
                    }?.fieldValue.orEmpty()

                val city = customerOrderAddressFields
                    ?.find {
                        it.fieldName.lowercase() == "city"
                    }?.fieldValue.orEmpty()

                // Area and city chosen in the main view model take priority over the values stored
                // on the address fields.
                val areaFromApi = mainViewModel.area?.area ?: area

                val cityFromApi = mainViewModel.city.value?.city ?: city

                getDeliveryZone(
                    branch, cityFromApi,
                    areaFromApi
                )?.let {
                    return formatMoney(it.minimumDelivery)
                }
            }

            else -> ""
        }

        // Reached when no zone matches or the zone type is unknown; the caller gets an empty
        // string, not a formatted zero.
        return ""
    }


    private fun getDeliveryZone(branch: Branch, city: String, area: String): DeliveryZone? {
        return branch.deliveryZones?.find {
            // Both city and area must match, ignoring case; a zone with a null city or area never
            // matches.
            it.city?.lowercase() == city.lowercase() && it.area?.lowercase() == area.lowercase()
        }
    }


    private fun getDeliveryZone(branch: Branch, zipCode: String): DeliveryZone? {
        return branch.deliveryZones?.find {
            it.zipCode?.lowercase() == zipCode.lowercase()
        }
    }


    private fun getMinDeliveryAmount(outCode: String): BigDecimal {

        val deliveryZone = branch.deliveryZones?.find {
            it.firstPartZipCode?.lowercase() == outCode.lowercase()
        }

        // With no zone matching the outward code there is no minimum, so zero is returned.
        return deliveryZone?.minimumDelivery ?: BigDecimal.ZERO
    }

    private fun validateMinimumAmountPaymentMethod(value: BigDecimal): BigDecimal {
        // Collection and curb-side orders have no payment minimum.
        if (orderType == "COLLECTION" || orderType == "CURB-SIDE") {
            return BigDecimal.ZERO
        }

        // The outward code is taken from the branch postcode, not from the customer's address.
        val poScodeSplitter = PostCodeSplitter().split(branch.postCode)

        val outCode = poScodeSplitter?.outCode.orEmpty()

        branch.deliveryZones?.forEach { deliveryZone ->

            if (deliveryZone.firstPartZipCode?.lowercase() == outCode.lowercase()) {

                val minimumDelivery = deliveryZone.minimumDelivery

                // Returns at the first matching zone whose minimum exceeds the value; matching
                // zones the value already meets are skipped.
                if (value < minimumDelivery) {
                    return minimumDelivery
                }
            }
        }

        return BigDecimal.ZERO
    }

}
