/*
 * Pairs a customer order with a payment method; both nullable, initially null.
 */
package com.evnelia.models.dto

import com.evnelia.models.CustomerOrder
import com.evnelia.models.PaymentMethod
import java.io.Serializable

class ChargeSurchargeDTO : Serializable {
    var customerOrder: CustomerOrder? = null
    var paymentMethod: PaymentMethod? = null
}
