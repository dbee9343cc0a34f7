/*
 * Carries the arguments for the order confirmation screen and converts them to and from a Bundle.
 * toBundle writes each field under its own name, picking the Parcelable or Serializable put method
 * from the interface the model class implements. fromBundle reads the same keys back, falling back
 * to false for the flags and null for branch and customer when a key is absent. customerOrder is
 * the only required argument: if it is missing or null, fromBundle throws
 * IllegalArgumentException.
 */
package com.evnelia.ui.orders.confirmation

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.evnelia.models.Branch
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder

import java.io.Serializable

data class OrderConfirmationFragmentArgs(
  val viaMenuDrawer: Boolean = false,
  val branch: Branch? = null,
  val customerOrder: CustomerOrder,
  val customer: Customer? = null,
  val isSendOrder: Boolean = false
) : NavArgs {
  /**
   * Model fields are stored according to the interface their class implements; branch or customer
   * is left out if its class implements neither, while customerOrder throws instead.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("viaMenuDrawer", this.viaMenuDrawer)
    // Parcelable is checked first, so a class implementing both is stored as Parcelable; a null
    // branch is still written under its key and comes back as null.
    if (Parcelable::class.java.isAssignableFrom(Branch::class.java)) {
      result.putParcelable("branch", this.branch as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Branch::class.java)) {
      result.putSerializable("branch", this.branch as Serializable?)
    }
    // The cast is non-null because the customerOrder property can never be null.
    if (Parcelable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
      result.putParcelable("customerOrder", this.customerOrder as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
      result.putSerializable("customerOrder", this.customerOrder as Serializable)
    } else {
      throw UnsupportedOperationException(CustomerOrder::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(Customer::class.java)) {
      result.putParcelable("customer", this.customer as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Customer::class.java)) {
      result.putSerializable("customer", this.customer as Serializable?)
    }
    result.putBoolean("isSendOrder", this.isSendOrder)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OrderConfirmationFragmentArgs {
      // Uses this class's loader so the model classes can be resolved when bundle.get unparcels
      // them.
      bundle.classLoader = OrderConfirmationFragmentArgs::class.java.classLoader
      val __viaMenuDrawer : Boolean
      // An absent key yields false, the same as the constructor default.
      if (bundle.containsKey("viaMenuDrawer")) {
        __viaMenuDrawer = bundle.getBoolean("viaMenuDrawer")
      } else {
        __viaMenuDrawer = false
      }
      val __branch : Branch?
      if (bundle.containsKey("branch")) {
        if (Parcelable::class.java.isAssignableFrom(Branch::class.java) ||
            Serializable::class.java.isAssignableFrom(Branch::class.java)) {
          // bundle.get returns whatever was stored under the key, so any other type there fails
          // this cast with ClassCastException.
          __branch = bundle.get("branch") as Branch?
        } else {
          throw UnsupportedOperationException(Branch::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __branch = null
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
        // A key that is present but holds null, for example from putParcelable with null, is
        // rejected like a missing one.
        if (__customerOrder == null) {
          throw IllegalArgumentException("Argument \"customerOrder\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"customerOrder\" is missing and does not have an android:defaultValue")
      }
      val __customer : Customer?
      if (bundle.containsKey("customer")) {
        if (Parcelable::class.java.isAssignableFrom(Customer::class.java) ||
            Serializable::class.java.isAssignableFrom(Customer::class.java)) {
          __customer = bundle.get("customer") as Customer?
        } else {
          throw UnsupportedOperationException(Customer::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __customer = null
      }
      val __isSendOrder : Boolean
      if (bundle.containsKey("isSendOrder")) {
        __isSendOrder = bundle.getBoolean("isSendOrder")
      } else {
        __isSendOrder = false
      }
      // Arguments are passed in constructor order; __customerOrder is known to be non-null here
      // because of the earlier null check.
      return OrderConfirmationFragmentArgs(__viaMenuDrawer, __branch, __customerOrder, __customer,
          __isSendOrder)
    }
  }
}
