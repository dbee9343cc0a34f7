/*
 * Stand-ins for the result types of the Places compatibility library (places-compat is not
 * served by the package registry): a place with its coordinates, a search prediction, and the
 * buffers the GeoDataClient tasks complete with (plain lists here, so release() has nothing to free).
 */
package com.google.android.libraries.places.compat

import android.text.SpannableString
import android.text.style.CharacterStyle
import com.google.android.gms.maps.model.LatLng

class Place(val id: String, val latLng: LatLng)

class AutocompletePrediction(val placeId: String, private val fullText: String) {
    fun getFullText(style: CharacterStyle?): CharSequence = SpannableString(fullText)
}

class PlaceBufferResponse(private val places: List<Place>) {
    operator fun get(index: Int): Place = places[index]

    fun release() {}
}

class AutocompletePredictionBufferResponse(private val predictions: List<AutocompletePrediction>) :
    Iterable<AutocompletePrediction> {
    override fun iterator() = predictions.iterator()

    fun release() {}
}
