/*
 * Holds the three navigation arguments of the business category filter screen and converts them to
 * and from a Bundle under the keys latLng, businessCategoryId and businessSubCategoryIds. toBundle
 * and fromBundle use the same keys, so a round trip restores the same values, and a key missing
 * from the Bundle falls back to the constructor defaults of null or -1.
 */
package com.evnelia.ui.branch_list.filters_categories

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.google.android.gms.maps.model.LatLng

import java.io.Serializable

data class BranchFiltersCategoryBusinessFragmentArgs(
    val latLng: LatLng? = null,
    val businessCategoryId: Int = -1,
    val businessSubCategoryIds: IntArray? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Whichever interface LatLng implements picks the Bundle setter; a null latLng is still
        // written under its key, so fromBundle finds the key and reads back null.
        if (Parcelable::class.java.isAssignableFrom(LatLng::class.java)) {
            result.putParcelable("latLng", this.latLng as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
            result.putSerializable("latLng", this.latLng as Serializable?)
        }
        result.putInt("businessCategoryId", this.businessCategoryId)
        // A null array is also stored under its key, and getIntArray then returns null.
        result.putIntArray("businessSubCategoryIds", this.businessSubCategoryIds)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BranchFiltersCategoryBusinessFragmentArgs {
            // The class loader is set first so that the Bundle can rebuild the LatLng object when
            // it is read below.
            bundle.classLoader =
                BranchFiltersCategoryBusinessFragmentArgs::class.java.classLoader
            var latLng: LatLng? = null
            val hasLatLng = bundle.containsKey("latLng")
            if (hasLatLng) {
                if (Parcelable::class.java.isAssignableFrom(LatLng::class.java) ||
                    Serializable::class.java.isAssignableFrom(LatLng::class.java)
                ) {
                    latLng = bundle["latLng"] as LatLng?
                } else {
                    // Reached only if LatLng implements neither interface, so the stored value
                    // could not have been written by toBundle.
                    throw UnsupportedOperationException(LatLng::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            var businessCategoryId = -1
            // An absent key keeps the default; for example, a Bundle holding only latLng yields
            // businessCategoryId -1 and businessSubCategoryIds null.
            if (bundle.containsKey("businessCategoryId")) {
                businessCategoryId = bundle.getInt("businessCategoryId")
            }
            var businessSubCategoryIds: IntArray? = null
            if (bundle.containsKey("businessSubCategoryIds")) {
                businessSubCategoryIds = bundle.getIntArray("businessSubCategoryIds")
            }
            return BranchFiltersCategoryBusinessFragmentArgs(
                latLng,
                businessCategoryId,
                businessSubCategoryIds
            )
        }
    }
}
