package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.math.BigDecimal

/**
 * Every parameter has a default, so CustomerOrder() gives an empty order to fill in. A plain class
 * rather than a data class: order items may point back at their order, and generated
 * equals/hashCode would recurse through that cycle.
 */
@JsonClass(generateAdapter = true)
class CustomerOrder(
    var id: Int? = null,
    var customerType: String? = null,
    var transId: String? = null,
    var ipAddress: String? = null,
    var orderDate: String? = null,
    var specialInstructions: String? = null,
    var customerPhone: String? = null,
    var customerFirstName: String? = null,
    var customerLastName: String? = null,
    var orderStatus: String? = null,
    var billingStatus: String? = null,
    var printingStatus: String? = null,
    var creditStatus: String? = null,
    var phoneNotify: Boolean = false,
    var sendFax: Boolean = false,
    var sendSms: Boolean = false,
    var preOrdered: Boolean = false,
    var orderType: String? = null,
    var paymentType: String? = null,
    var orderTime: String? = null,
    var promoCode: String? = null,
    var sitePreference: String? = null,
    var paymentGateway: String? = null,
    var paymentGatewayReference: String? = null,
    var orderConfirmationStatus: String? = null,
    var orderConfirmationStatusMessage: String? = null,
    var deliveryCharge: BigDecimal = BigDecimal.ZERO,
    var surCharge: BigDecimal? = null,
    var driverTip: BigDecimal = BigDecimal.ZERO,
    var amount: BigDecimal? = null,
    var subTotal: BigDecimal? = null,
    var orderDiscount: BigDecimal? = null,
    var promoCodeDiscount: BigDecimal? = null,
    var vipDiscount: BigDecimal? = null,
    var orderCredit: BigDecimal? = null,
    var review: Review? = null,
    var customerOrderAddress: CustomerOrderAddress? = null,
    var customerOrderTaxes: List<CustomerOrderTax>? = null,
    var customerId: Int? = null,
    var branchId: Int = 0,
    var firstCustomerOrder: Boolean = false,
    var orderItems: List<OrderItem>? = null,
    var location: String? = null
) : Serializable
