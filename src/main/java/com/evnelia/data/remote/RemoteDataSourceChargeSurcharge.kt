/*
 * Asks the server to apply a surcharge to an order. The order and chosen payment method go into a
 * ChargeSurchargeDTO, and the request runs through blockingServiceCall, which returns the updated
 * CustomerOrder response.
 */
package com.evnelia.data.remote

import com.evnelia.models.CustomerOrder
import com.evnelia.models.PaymentMethod
import com.evnelia.models.dto.ChargeSurchargeDTO
import retrofit2.Response

internal suspend fun fetchChargeSurcharge(
    customerOrder: CustomerOrder?,
    paymentMethod: PaymentMethod?,
    apiService: ApiService
): Response<CustomerOrder> {
    return blockingServiceCall {
        val dto = ChargeSurchargeDTO()
        dto.customerOrder = customerOrder
        dto.paymentMethod = paymentMethod
        apiService.chargeSurcharge(dto)
    }
}
