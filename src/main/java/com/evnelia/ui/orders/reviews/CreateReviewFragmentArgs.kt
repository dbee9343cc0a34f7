/*
 * Converts the review screen's three object arguments to and from a Bundle. toBundle stores each
 * object with putParcelable or putSerializable, according to the interface its class implements.
 * fromBundle reads them back by the same keys. It throws IllegalArgumentException for a missing
 * key or a null value, and UnsupportedOperationException for a class implementing neither
 * interface. The keys match those the confirmation screen's review action writes, so that bundle
 * is exactly what fromBundle expects.
 */
package com.evnelia.ui.orders.reviews

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evnelia.models.Branch
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder
import java.io.Serializable

/**
 * The review screen's arguments: the branch reviewed, the order the review is for and the customer who writes it.
 */
data class CreateReviewFragmentArgs(
  val branch: Branch,
  val customerOrder: CustomerOrder,
  val customer: Customer
) : NavArgs {
  /**
   * Writes branch, customerOrder and customer in that order; if a class fails the interface check,
   * the objects after it are never added.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(Branch::class.java)) {
      result.putParcelable("branch", this.branch as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Branch::class.java)) {
      result.putSerializable("branch", this.branch as Serializable)
    } else {
      throw UnsupportedOperationException(Branch::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
      result.putParcelable("customerOrder", this.customerOrder as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
      result.putSerializable("customerOrder", this.customerOrder as Serializable)
    } else {
      throw UnsupportedOperationException(CustomerOrder::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(Customer::class.java)) {
      result.putParcelable("customer", this.customer as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Customer::class.java)) {
      result.putSerializable("customer", this.customer as Serializable)
    } else {
      throw UnsupportedOperationException(Customer::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun fromBundle(bundle: Bundle): CreateReviewFragmentArgs {
      // Set before any read so that Parcelable entries are unmarshalled with a class loader that
      // can find the app's model classes.
      bundle.classLoader = CreateReviewFragmentArgs::class.java.classLoader
      val __branch : Branch?
      if (bundle.containsKey("branch")) {
        // The interface check is on the declared class. When it passes, bundle.get returns the
        // stored object, and the cast to Branch? lets a stored null reach the null check below.
        if (Parcelable::class.java.isAssignableFrom(Branch::class.java) ||
            Serializable::class.java.isAssignableFrom(Branch::class.java)) {
          __branch = bundle.get("branch") as Branch?
        } else {
          throw UnsupportedOperationException(Branch::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null is reported apart from an absent key, so the two messages
        // tell the cases apart.
        if (__branch == null) {
          throw IllegalArgumentException("Argument \"branch\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"branch\" is missing and does not have an android:defaultValue")
      }
      val __customerOrder : CustomerOrder?
      if (bundle.containsKey("customerOrder")) {
        if (Parcelable::class.java.isAssignableFrom(CustomerOrder::class.java) ||
            Serializable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
          __customerOrder = bundle.get("customerOrder") as CustomerOrder?
        } else {
          throw UnsupportedOperationException(CustomerOrder::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__customerOrder == null) {
          throw IllegalArgumentException("Argument \"customerOrder\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"customerOrder\" is missing and does not have an android:defaultValue")
      }
      // Same sequence as branch: key present, then class supported, then value non-null.
      val __customer : Customer?
      if (bundle.containsKey("customer")) {
        if (Parcelable::class.java.isAssignableFrom(Customer::class.java) ||
            Serializable::class.java.isAssignableFrom(Customer::class.java)) {
          __customer = bundle.get("customer") as Customer?
        } else {
          throw UnsupportedOperationException(Customer::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__customer == null) {
          throw IllegalArgumentException("Argument \"customer\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"customer\" is missing and does not have an android:defaultValue")
      }
      // Reached only after all three checks pass, so the nullable locals are smart-cast to
      // non-null here.
      return CreateReviewFragmentArgs(__branch, __customerOrder, __customer)
    }
  }
}
