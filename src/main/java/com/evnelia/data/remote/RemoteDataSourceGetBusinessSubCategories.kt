/*
 * Loads business subcategories by building a query map that always holds companyID, type and
 * active, adding the optional filters only when they are present.
 */
package com.evnelia.data.remote

import com.evnelia.models.BusinessSubCategory
import retrofit2.Response

internal suspend fun fetchBusinessSubCategories(
    companyId: Int,
    latitude: Double?,
    longitude: Double?,
    businessCategoryID: Int?,
    type: String?,
    active: Int,
    apiService: ApiService
): Response<List<BusinessSubCategory>> {
    return blockingServiceCall {
        val map = HashMap<String, String>()
        map["companyID"] = companyId.toString()
        // Latitude and longitude are checked separately, so one can be sent without the other.
        if (latitude != null) {
            map["latitude"] = latitude.toString()
        }
        if (longitude != null) {
            map["longitude"] = longitude.toString()
        }
        if (businessCategoryID != null) {
            map["businessCategoryID"] = businessCategoryID.toString()
        }
        // A null type makes type!! throw NullPointerException, so the request is never sent.
        map["type"] = type!!
        map["active"] = active.toString()
        apiService.getBusinessSubCategories(map)
    }
}
