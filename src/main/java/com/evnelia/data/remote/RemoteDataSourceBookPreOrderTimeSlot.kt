/*
 * Books a pre-order time slot for a customer by putting the customer id and slot into a
 * BookPreOrderTimeSlotRequest and sending it through ApiService inside blockingServiceCall, which
 * returns the boolean response.
 */
package com.evnelia.data.remote

import com.evnelia.models.PreOrderTimeSlot
import com.evnelia.models.dto.BookPreOrderTimeSlotRequest
import retrofit2.Response

internal suspend fun fetchBookPreOrderTimeSlot(
    customerId: Int,
    timeSlot: PreOrderTimeSlot?,
    apiService: ApiService
): Response<Boolean> {
    return blockingServiceCall {
        val request = BookPreOrderTimeSlotRequest()
        request.customerId = customerId
        request.preOrderTimeSlot = timeSlot
        apiService.bookPreOrderTimeSlot(request)
    }
}
