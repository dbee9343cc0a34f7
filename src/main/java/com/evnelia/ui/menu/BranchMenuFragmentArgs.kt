/*
 * Converts the branch menu screen's navigation arguments to and from a Bundle. toBundle writes the
 * branch under "branch" as Parcelable or Serializable, depending on which interface Branch
 * implements, and writes the flag under "isCollection". fromBundle reads the same two keys back,
 * requires "branch", and defaults the flag to false.
 */
package com.evnelia.ui.menu

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evnelia.models.Branch
import java.io.Serializable

data class BranchMenuFragmentArgs(
    val branch: Branch,
    val isCollection: Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The interface is checked on the class at runtime, so a Branch that implements both is
        // stored as Parcelable. If it implements neither, the method throws instead of leaving the
        // argument out.
        if (Parcelable::class.java.isAssignableFrom(Branch::class.java)) {
            result.putParcelable("branch", this.branch as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Branch::class.java)) {
            result.putSerializable("branch", this.branch as Serializable)
        } else {
            throw UnsupportedOperationException(
                    Branch::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        result.putBoolean("isCollection", this.isCollection)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BranchMenuFragmentArgs {
            // The class loader is set before reading so the bundle can unparcel the app's Branch
            // class; otherwise unmarshalling it can fail.
            bundle.classLoader = BranchMenuFragmentArgs::class.java.classLoader
            val __branch : Branch?
            if (bundle.containsKey("branch")) {
                if (Parcelable::class.java.isAssignableFrom(Branch::class.java) ||
                        Serializable::class.java.isAssignableFrom(Branch::class.java)) {
                    // bundle.get returns Parcelable and Serializable values alike; any other value
                    // type stored under "branch" makes this cast throw ClassCastException.
                    __branch = bundle.get("branch") as Branch?
                } else {
                    throw UnsupportedOperationException(Branch::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__branch == null) {
                    throw IllegalArgumentException("Argument \"branch\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"branch\" is missing and does " +
                        "not have an android:defaultValue")
            }
            val __isCollection : Boolean
            // A missing key falls back to false, matching the constructor default, so callers that
            // never set the flag read false.
            if (bundle.containsKey("isCollection")) {
                __isCollection = bundle.getBoolean("isCollection")
            } else {
                __isCollection = false
            }
            return BranchMenuFragmentArgs(__branch, __isCollection)
        }
    }
}
