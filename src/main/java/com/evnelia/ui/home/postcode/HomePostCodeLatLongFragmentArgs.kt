/*
 * Wraps an optional map coordinate for the post-code screen: toBundle stores it under the key
 * "latLng" and fromBundle reads the same key back, so both must keep that key.
 */
package com.evnelia.ui.home.postcode

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

data class HomePostCodeLatLongFragmentArgs(
    val latLng: LatLng? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that is both goes in as Parcelable; a null latLng
        // still writes the key with a null value.
        if (Parcelable::class.java.isAssignableFrom(LatLng::class.java)) {
            result.putParcelable("latLng", this.latLng as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
            result.putSerializable("latLng", this.latLng as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomePostCodeLatLongFragmentArgs {
            // Set before reading so the stored LatLng is unpacked with this app's class loader.
            bundle.classLoader = HomePostCodeLatLongFragmentArgs::class.java.classLoader
            val __latLng : LatLng?
            if (bundle.containsKey("latLng")) {
                if (Parcelable::class.java.isAssignableFrom(LatLng::class.java) ||
                    Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
                    __latLng = bundle.get("latLng") as LatLng?
                } else {
                    throw UnsupportedOperationException(LatLng::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __latLng = null
            }
            return HomePostCodeLatLongFragmentArgs(
                __latLng
            )
        }
    }
}
