/*
 * Stand-in for the Places SDK compatibility library (com.google.android.libraries.places:
 * places-compat, not served by the package registry): Places.getGeoDataClient and the two
 * GeoDataClient look-ups the app makes. Place names are searched with the geocoding call that the
 * app's ApiService already makes (GET maps/api/geocode/json, which the build can send to the
 * company-API stand-in), so a search finds the places that geocoder knows by part of their name;
 * the prediction's place id is the place's postal code, and getPlaceById geocodes it again for
 * its coordinates.
 */
package com.google.android.libraries.places.compat

import android.content.Context
import com.evnelia.data.local.AppPrefs
import com.evnelia.data.remote.ApiService
import com.evnelia.models.geocoder.AddressComponentType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import java.util.concurrent.Executors

object Places {
    @JvmStatic
    fun getGeoDataClient(context: Context): GeoDataClient = GeoDataClient
}

object GeoDataClient {
    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "places-geocoding").apply { isDaemon = true } }

    fun getAutocompletePredictions(
        query: String,
        bounds: LatLngBounds?,
        filter: AutocompleteFilter?
    ): Task<AutocompletePredictionBufferResponse> = Tasks.call(executor) {
        AutocompletePredictionBufferResponse(geocode(query, filter?.country, true).map { AutocompletePrediction(it.id, it.address) })
    }

    fun getPlaceById(vararg placeIds: String): Task<PlaceBufferResponse> = Tasks.call(executor) {
        val places = placeIds.mapNotNull { id -> geocode(id, null, false).firstOrNull()?.let { Place(id, it.latLng) } }
        if (places.isEmpty()) throw IllegalArgumentException("No place for id ${placeIds.joinToString()}")
        PlaceBufferResponse(places)
    }

    private class Found(val id: String, val address: String, val latLng: LatLng)

    /**
     * The geocoder's matches, in its order (partial ones only when asked); the country narrows the
     * search when given.
     */
    private fun geocode(text: String, country: String?, partial: Boolean): List<Found> {
        if (text.isBlank()) return emptyList()
        val koin = GlobalContext.get()
        val response = runBlocking {
            koin.get<ApiService>().hitGoogleMapAPI(text, country?.let { "country:$it" }, koin.get<AppPrefs>().googleApiKey)
        }
        val body = response.body()
        if (!response.isSuccessful || body == null || !body.status.equals("OK", true)) return emptyList()
        return body.results.orEmpty().filter { (partial || !it.partialMatch) && it.geometry?.location != null }.map { result ->
            val location = result.geometry.location
            val address = result.addressComponents.orEmpty().mapNotNull { it.longName }.distinct().joinToString(", ")
            val postalCode = result.addressComponents?.firstOrNull { it.types?.contains(AddressComponentType.POSTAL_CODE) == true }?.longName
            Found(postalCode ?: text, address.ifEmpty { text }, LatLng(location.lat, location.lng))
        }
    }
}
