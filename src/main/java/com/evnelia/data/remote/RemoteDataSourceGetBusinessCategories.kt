/*
 * Loads business categories for a company and delivery zone type, narrowed by location when one is
 * given.
 */
package com.evnelia.data.remote

import com.google.android.gms.maps.model.LatLng
import com.evnelia.models.BusinessCategory
import retrofit2.Response

internal suspend fun fetchBusinessCategories(
    latLng: LatLng?,
    apiService: ApiService,
    companyId: Int,
    deliveryZoneType: String?
): Response<List<BusinessCategory>> {
    return blockingServiceCall {
        // With a location, latitude and longitude go out as decimal strings; without one, the
        // overload that takes only company and zone type is used.
        if (latLng != null)
            apiService.getBusinessCategories(
                companyId, deliveryZoneType, latLng.latitude.toString(), latLng.longitude.toString()
            )
        else
            apiService.getBusinessCategories(companyId, deliveryZoneType)
    }
}
