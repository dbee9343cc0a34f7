/*
 * Loads pre-ordering sessions for a branch, filtered by language and order type.
 */
package com.evnelia.data.remote

import com.evnelia.models.PreOrderSession
import retrofit2.Response

internal suspend fun fetchPreOrderingTimes(
    branchId: Int,
    language: String?,
    orderType: String?,
    apiService: ApiService
): Response<List<PreOrderSession>> {
    return blockingServiceCall {
        val map: HashMap<String, String> = HashMap()
        map["branchID"] = branchId.toString()
        // Both language and orderType must be non-null, or !! throws NullPointerException before
        // the request is made.
        map["language"] = language!!
        map["orderType"] = orderType!!
        apiService.getPreOrderingTimes(map)
    }
}
