/*
 * Carries the sub category screen's navigation arguments and converts them to and from a Bundle.
 * toBundle writes the array, the category and the optional location under fixed string keys.
 * fromBundle reads the same keys back, throwing IllegalArgumentException when the array or
 * category is missing or null, and using null when the location key is absent. The key strings in
 * both methods must stay identical for a round trip to work.
 */
package com.evnelia.ui.home.category

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.google.android.gms.maps.model.LatLng
import com.evnelia.models.BusinessCategory
import com.evnelia.models.BusinessSubCategory
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class HomeSubCategoryFragmentArgs(
  val businessSubCategories: Array<BusinessSubCategory>,
  val businessCategory: BusinessCategory,
  val latLng: LatLng? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putParcelableArray("businessSubCategories", this.businessSubCategories)
    // The branch is chosen from BusinessCategory's class, not from the instance; if the class is
    // neither Parcelable nor Serializable, building the bundle fails with
    // UnsupportedOperationException.
    if (Parcelable::class.java.isAssignableFrom(BusinessCategory::class.java)) {
      result.putParcelable("businessCategory", this.businessCategory as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(BusinessCategory::class.java)) {
      result.putSerializable("businessCategory", this.businessCategory as Serializable)
    } else {
      throw UnsupportedOperationException(BusinessCategory::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Unlike the category, a LatLng type that fits neither branch is left out without an error,
    // and a null latLng is still written, so the key exists holding null.
    if (Parcelable::class.java.isAssignableFrom(LatLng::class.java)) {
      result.putParcelable("latLng", this.latLng as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
      result.putSerializable("latLng", this.latLng as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): HomeSubCategoryFragmentArgs {
      // Lets the bundle find the app's own model classes when it unparcels the stored values.
      bundle.classLoader = HomeSubCategoryFragmentArgs::class.java.classLoader
      val __businessSubCategories : Array<BusinessSubCategory>?
      if (bundle.containsKey("businessSubCategories")) {
        // getParcelableArray returns a general Parcelable array, so each element is cast one by
        // one into a typed array; an element of another type throws ClassCastException.
        val __array = bundle.getParcelableArray("businessSubCategories")
        __businessSubCategories = if (__array != null) {
              __array.map{
          it as BusinessSubCategory
        }.toTypedArray()
            } else {
              null
            }
      } else {
        throw IllegalArgumentException("Required argument \"businessSubCategories\" is missing and does not have an android:defaultValue")
      }
      // Reached when the key exists but holds null.
      if (__businessSubCategories == null) {
        throw IllegalArgumentException("Argument \"businessSubCategories\" is marked as non-null but was passed a null value.")
      }
      val __businessCategory : BusinessCategory?
      if (bundle.containsKey("businessCategory")) {
        if (Parcelable::class.java.isAssignableFrom(BusinessCategory::class.java) ||
            Serializable::class.java.isAssignableFrom(BusinessCategory::class.java)) {
          __businessCategory = bundle.get("businessCategory") as BusinessCategory?
        } else {
          throw UnsupportedOperationException(BusinessCategory::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"businessCategory\" is missing and does not have an android:defaultValue")
      }
      if (__businessCategory == null) {
        throw IllegalArgumentException("Argument \"businessCategory\" is marked as non-null but was passed a null value.")
      }
      val __latLng : LatLng?
      if (bundle.containsKey("latLng")) {
        if (Parcelable::class.java.isAssignableFrom(LatLng::class.java) ||
            Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
          // A key present with a null value gives a null latLng, the same result as an absent key.
          __latLng = bundle.get("latLng") as LatLng?
        } else {
          throw UnsupportedOperationException(LatLng::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __latLng = null
      }
      return HomeSubCategoryFragmentArgs(__businessSubCategories, __businessCategory, __latLng)
    }
  }
}
