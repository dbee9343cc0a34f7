/*
 * Carries the branch list screen's navigation arguments to and from a Bundle: two category ids, an
 * optional map position and an optional post code. toBundle writes each field under its own name
 * and fromBundle reads them back, so the keys in both must match. Missing ids default to -1, and a
 * missing latLng or postCode defaults to null, which matches the constructor defaults.
 */
package com.evnelia.ui.branch_list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

data class BranchListFragmentArgs(
    val businessCategoryId: Int = -1,
    val businessSubCategoryId: Int = -1,
    val latLng: LatLng? = null,
    val postCode: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putInt("businessCategoryId", this.businessCategoryId)
        __result.putInt("businessSubCategoryId", this.businessSubCategoryId)
        // LatLng is stored as Parcelable when its class implements that interface, and otherwise
        // as Serializable. If it implements neither, latLng is not written at all.
        if (Parcelable::class.java.isAssignableFrom(LatLng::class.java)) {
            __result.putParcelable("latLng", this.latLng as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
            __result.putSerializable("latLng", this.latLng as Serializable?)
        }
        __result.putString("postCode", this.postCode)
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BranchListFragmentArgs {
            // The class loader is set so that a Parcelable LatLng can be unpacked from the bundle.
            bundle.setClassLoader(BranchListFragmentArgs::class.java.classLoader)
            val __businessCategoryId : Int
            if (bundle.containsKey("businessCategoryId")) {
                __businessCategoryId = bundle.getInt("businessCategoryId")
            } else {
                __businessCategoryId = -1
            }
            val __businessSubCategoryId : Int
            if (bundle.containsKey("businessSubCategoryId")) {
                __businessSubCategoryId = bundle.getInt("businessSubCategoryId")
            } else {
                __businessSubCategoryId = -1
            }
            val __latLng : LatLng?
            if (bundle.containsKey("latLng")) {
                // A present latLng key needs the same type check, and if LatLng fits neither type,
                // reading it throws UnsupportedOperationException.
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
            val __postCode : String?
            if (bundle.containsKey("postCode")) {
                // A key that is present but holds null still gives a null postCode.
                __postCode = bundle.getString("postCode")
            } else {
                __postCode = null
            }
            return BranchListFragmentArgs(__businessCategoryId, __businessSubCategoryId,
                    __latLng, __postCode)
        }
    }
}
