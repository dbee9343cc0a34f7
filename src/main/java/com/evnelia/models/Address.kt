/*
 * Serializable address made of named fields, read through Moshi. Lookups scan addressFields by
 * name, and coordinates and postcode are derived from those entries. With a null list, each lookup
 * returns null.
 */
package com.evnelia.models

import com.google.android.gms.maps.model.LatLng
import com.evnelia.extentions.removeWS
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class Address : Serializable {
    var id: Int? = null
    var addressFields: ArrayList<AddressField>? = null
    var isDefault: Boolean? = false
    var isArchive: Boolean? = false
    var customerId: Int? = null
    /**
     * Matching ignores case, so "Coordinates" finds a field named "coordinates"; the first match
     * wins.
     */
    fun getAddressFieldValue(fieldName: String): String? {
        return addressFields?.firstOrNull {
            it.fieldName.equals(fieldName, true)
        }?.fieldValue
    }

    fun getCoordinates(): LatLng? {
        val coordinatesString = getAddressFieldValue("coordinates")
        return if (coordinatesString != null) {
            // The value must hold at least two comma-separated numbers; after removeWS,
            // "51.5,-0.1" splits into LatLng(51.5, -0.1).
            val arrayList = coordinatesString.removeWS().split(",")
            LatLng(arrayList[0].toDouble(), arrayList[1].toDouble())
        } else {
            null
        }
    }

    fun getPostZipCode(): AddressField? {
        // Whichever field named postcode or zipcode comes first in the list is returned,
        // case-insensitively.
        return addressFields?.firstOrNull { it.fieldName.lowercase() == "postcode" || it.fieldName.lowercase() == "zipcode" }
    }
}
