/*
 * Builds the NavDirections the confirmation screen hands to the navigation controller for its four
 * outgoing actions. Each action is a private data class that pairs a destination action id with a
 * Bundle, which getArguments builds on demand. Callers obtain one only through the companion's
 * functions, which expose just the NavDirections interface. Object arguments are written with
 * putParcelable when their class implements Parcelable, and with putSerializable when it
 * implements only Serializable. They go under the keys that the receiving screens' args classes
 * read back.
 */
package com.evnelia.ui.orders.confirmation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.evnelia.R
import com.evnelia.models.Branch
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder
import java.io.Serializable

/**
 * The confirmation screen's local actions: support, a review of the order, the order's details and the order history.
 */
class OrderConfirmationFragmentDirections private constructor() {
  /**
   * Both arguments have defaults, so a caller passing nothing opens support with viaMenuDrawer
   * true and no branch.
   */
  private data class ActionToSupportFragment(
    val viaMenuDrawer: Boolean = true,
    val branch: Branch? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_supportFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("viaMenuDrawer", this.viaMenuDrawer)
      // Branch is optional here, so this block never throws. A null branch is stored as a null
      // value under the key, and a Branch class implementing neither interface just leaves the key
      // out.
      if (Parcelable::class.java.isAssignableFrom(Branch::class.java)) {
        result.putParcelable("branch", this.branch as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Branch::class.java)) {
        result.putSerializable("branch", this.branch as Serializable?)
      }
      return result
    }
  }

  /**
   * All three objects are required, matching CreateReviewFragmentArgs.fromBundle, which throws on
   * a missing key or a null value under these same keys.
   */
  private data class ActionToCreateReviewFragment(
    val branch: Branch,
    val customerOrder: CustomerOrder,
    val customer: Customer
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_createReviewFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // The check inspects the declared class, not the instance, so the same branch of this if is
      // taken on every call. A class implementing neither interface makes getArguments throw, and
      // the navigate call fails with it.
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
  }

  /**
   * isFromHistory has no default, so the caller must state it; OrderDetailFragmentArgs.fromBundle
   * throws if that key is absent.
   */
  private data class ActionToOrderDetailFragment(
    val isFromHistory: Boolean,
    val branch: Branch,
    val customerOrder: CustomerOrder,
    val customer: Customer
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_orderDetailFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // Always written, even when false, because the detail screen checks that the key is present
      // before reading it.
      result.putBoolean("isFromHistory", this.isFromHistory)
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
  }

  /**
   * Only primitives, so no interface checks are needed and getArguments cannot throw.
   */
  private data class ActionToOrderHistoryFragment(
    val checkout: Boolean = false,
    val tabIndex: Int = 0
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_orderHistoryFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("checkout", this.checkout)
      // Example: actionToOrderHistoryFragment(tabIndex = 1) yields a bundle with checkout false
      // and tabIndex 1.
      result.putInt("tabIndex", this.tabIndex)
      return result
    }
  }

  /**
   * The only way to obtain these directions. Each default here mirrors the data class default, so
   * callers can leave out the same arguments.
   */
  companion object {
    fun actionToSupportFragment(
      viaMenuDrawer: Boolean = true,
      branch: Branch? = null
    ): NavDirections = ActionToSupportFragment(viaMenuDrawer, branch)

    fun actionToCreateReviewFragment(
      branch: Branch,
      customerOrder: CustomerOrder,
      customer: Customer
    ): NavDirections = ActionToCreateReviewFragment(branch, customerOrder, customer)

    fun actionToOrderDetailFragment(
      isFromHistory: Boolean,
      branch: Branch,
      customerOrder: CustomerOrder,
      customer: Customer
    ): NavDirections = ActionToOrderDetailFragment(isFromHistory, branch, customerOrder, customer)

    fun actionToOrderHistoryFragment(
      checkout: Boolean = false,
      tabIndex: Int = 0
    ): NavDirections = ActionToOrderHistoryFragment(checkout, tabIndex)
  }
}
