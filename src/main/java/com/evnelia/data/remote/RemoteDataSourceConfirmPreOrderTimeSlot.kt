/*
 * Confirms a pre-order time slot for a customer. It builds the same kind of request as booking,
 * but as a ConfirmPreOrderTimeSlotRequest sent to the confirm endpoint, with a boolean response.
 */
package com.evnelia.data.remote

import com.evnelia.models.PreOrderTimeSlot
import com.evnelia.models.dto.ConfirmPreOrderTimeSlotRequest
import retrofit2.Response

internal suspend fun fetchConfirmPreOrderTimeSlot(
    customerId: Int,
    timeSlot: PreOrderTimeSlot?,
    apiService: ApiService
): Response<Boolean> {
    return blockingServiceCall {
        val request = ConfirmPreOrderTimeSlotRequest()
        request.customerId = customerId
        request.preOrderTimeSlot = timeSlot
        apiService.confirmPreOrderTimeSlot(request)
    }
}
