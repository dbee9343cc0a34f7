/*
 * Carries the optional map point, post code and category number that a destination receives, and
 * converts them to and from an Android Bundle under fixed string keys. toBundle always writes all
 * three keys. fromBundle reads each key only if it is present and otherwise falls back to the
 * constructor's defaults (null, null, -1), so a value written by toBundle reads back unchanged.
 */
package com.evnelia.ui.branch_list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

data class BranchListGeoLocationFragmentArgs(
    val latLng: LatLng? = null,
    val postCode: String? = null,
    val categoryId: Int = -1,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // LatLng implements Parcelable, so this branch is the one taken. The Serializable branch,
        // and the case where no latLng key is written at all, only matter for a type that is
        // neither.
        if (Parcelable::class.java.isAssignableFrom(LatLng::class.java)) {
            result.putParcelable("latLng", this.latLng)
        } else if (Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
            result.putSerializable("latLng", this.latLng as Serializable?)
        }
        result.putString("postCode", this.postCode)
        result.putInt("categoryId", this.categoryId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BranchListGeoLocationFragmentArgs {
            // The class loader must be set before any read so that the Parcelable LatLng can be
            // unmarshalled with this app's classes.
            bundle.classLoader = BranchListGeoLocationFragmentArgs::class.java.classLoader
            val __latLng: LatLng?
            if (bundle.containsKey("latLng")) {
                if (!Parcelable::class.java.isAssignableFrom(LatLng::class.java) &&
                    !Serializable::class.java.isAssignableFrom(
                        LatLng::class.java
                    )
                ) {
                    throw UnsupportedOperationException(LatLng::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                __latLng = bundle.get("latLng") as LatLng?
            } else {
                __latLng = null
            }
            val __postCode: String? = if (bundle.containsKey("postCode")) {
                bundle.getString("postCode")
            } else {
                null
            }
            // A missing key yields -1, which matches the constructor default, so an absent value
            // and an omitted argument look the same to callers.
            val __categoryId: Int = if (bundle.containsKey("categoryId")) {
                bundle.getInt("categoryId")
            } else {
                -1
            }
            return BranchListGeoLocationFragmentArgs(__latLng, __postCode, __categoryId)
        }
    }
}
