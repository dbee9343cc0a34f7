/*
 * Reverse-geocodes a LatLng with the platform Geocoder in the device's default locale, requesting
 * a single result. Both methods catch any exception, print it and return null, so an empty result,
 * a lookup failure or a missing postal code all reach the caller as null.
 */
package com.evnelia.utils

import android.content.Context
import android.location.Address
import android.location.Geocoder

import com.google.android.gms.maps.model.LatLng

import java.util.Locale

class GoogleApiUtils {

    companion object {

        /**
         * Joins every address line of the first result with no separator, from index 0 through
         * maxAddressLineIndex inclusive; an index of -1 gives an empty string.
         */
        fun latLngToAddress(context: Context, latLng: LatLng): String? {
            val geocoder = Geocoder(context, Locale.getDefault())
            try {
                val addresses = geocoder.getFromLocation(
                    latLng.latitude, latLng.longitude, 1
                )

                if ((addresses != null)) {
                    // A non-null but empty list throws IndexOutOfBoundsException here, and the
                    // catch turns that into null.
                    val returnedAddress: Address = addresses[0]
                    val strReturnedAddress = StringBuilder("")
                    for (i in 0..returnedAddress.maxAddressLineIndex) {
                        strReturnedAddress.append(returnedAddress.getAddressLine(i))
                    }
                    return strReturnedAddress.toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Returns the first result's postalCode, which can itself be null; a null or empty list
         * fails inside the try and also gives null.
         */
        fun getPostCode(context: Context, latLng: LatLng): String? {
            val geocoder = Geocoder(context, Locale.getDefault())
            return try {
                geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)[0].postalCode
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
