/*
 * Holds the support screen's navigation arguments and converts them to and from a Bundle.
 * viaMenuDrawer defaults to true and branch defaults to null, both in the constructor and when a
 * key is missing from the bundle. Branch is stored as Parcelable or Serializable, depending on
 * which interface its class implements, checked by reflection at runtime.
 */
package com.evnelia.ui.support

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evnelia.models.Branch
import java.io.Serializable

data class SupportFragmentArgs(
  val viaMenuDrawer: Boolean = true,
  val branch: Branch? = null
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("viaMenuDrawer", this.viaMenuDrawer)
    // If Branch implements neither interface, the branch key is left out, and fromBundle then
    // yields null.
    if (Parcelable::class.java.isAssignableFrom(Branch::class.java)) {
      result.putParcelable("branch", this.branch as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Branch::class.java)) {
      result.putSerializable("branch", this.branch as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    @Suppress("IMPLICIT_CAST_TO_ANY", "DEPRECATION")
    fun fromBundle(bundle: Bundle): SupportFragmentArgs {
      // Setting the class loader lets the bundle unmarshal Branch using the app's classes.
      bundle.classLoader = SupportFragmentArgs::class.java.classLoader
      val __viaMenuDrawer : Boolean
      if (bundle.containsKey("viaMenuDrawer")) {
        __viaMenuDrawer = bundle.getBoolean("viaMenuDrawer")
      } else {
        __viaMenuDrawer = true
      }
      val __branch : Branch?
      if (bundle.containsKey("branch")) {
        if (Parcelable::class.java.isAssignableFrom(Branch::class.java) ||
            Serializable::class.java.isAssignableFrom(Branch::class.java)) {
          // A key that is present but holds null yields a null branch.
          __branch = bundle.get("branch") as Branch?
        } else {
          throw UnsupportedOperationException(Branch::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __branch = null
      }
      return SupportFragmentArgs(__viaMenuDrawer, __branch)
    }
  }
}
