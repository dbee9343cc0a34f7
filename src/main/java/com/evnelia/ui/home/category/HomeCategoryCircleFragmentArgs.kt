/*
 * Carries an optional LatLng to the category screen through a Bundle under the key latLng.
 * toBundle writes it as Parcelable or, failing that, Serializable. fromBundle reads it back,
 * giving null when the key is absent.
 */
package com.evnelia.ui.home.category

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

data class HomeCategoryCircleFragmentArgs(
    val latLng: LatLng? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // If LatLng supported neither form, nothing would be written, and fromBundle would then
        // find no key and yield null.
        if (Parcelable::class.java.isAssignableFrom(LatLng::class.java)) {
            result.putParcelable("latLng", this.latLng)
        } else if (Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
            result.putSerializable("latLng", this.latLng as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomeCategoryCircleFragmentArgs {
            // The class loader is set so the stored object can be unmarshalled into this app's
            // LatLng class.
            bundle.classLoader = HomeCategoryCircleFragmentArgs::class.java.classLoader
            val __latLng : LatLng?
            if (bundle.containsKey("latLng")) {
                if (!Parcelable::class.java.isAssignableFrom(LatLng::class.java) &&
                    !Serializable::class.java.isAssignableFrom(LatLng::class.java)
                ) {
                    // Reached only when the key exists but the type cannot be stored in a Bundle.
                    throw UnsupportedOperationException(LatLng::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                __latLng = bundle.get("latLng") as LatLng?
            } else {
                __latLng = null
            }
            return HomeCategoryCircleFragmentArgs(__latLng)
        }
    }
}
