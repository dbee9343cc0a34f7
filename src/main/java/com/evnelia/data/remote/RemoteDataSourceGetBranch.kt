/*
 * Loads one branch by id, passing a noCache query flag and a store-selection marker to
 * ApiService.getBranch.
 */
package com.evnelia.data.remote

import com.evnelia.models.Branch
import retrofit2.Response

internal suspend fun fetchBranch(
    noCache: Boolean,
    apiService: ApiService,
    id: Int,
    isSelectStore: Boolean?
): Response<Branch> {
    return blockingServiceCall {
        val map: HashMap<String, String> = HashMap()
        map["noCache"] = noCache.toString()
        // Only true sends STORE_SELECTED; both false and null send an empty string.
        val storeSelected = if (isSelectStore == true)
            "STORE_SELECTED" else ""
        apiService.getBranch(id, map, storeSelected)
    }
}
