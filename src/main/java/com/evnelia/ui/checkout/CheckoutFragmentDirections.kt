/*
 * Builds the navigation actions the checkout screen can take, each as a NavDirections that pairs a
 * destination action id with a Bundle of arguments. Four actions have their own private data
 * classes here. These hold the typed arguments and pack them into a Bundle only when getArguments
 * is called. The remaining factory functions pass their arguments straight to
 * MainNavigationDirections. Callers reach everything through the companion object, because the
 * outer class cannot be constructed.
 */
package com.evnelia.ui.checkout

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.android.gms.maps.model.LatLng
import com.evnelia.MainNavigationDirections
import com.evnelia.R
import com.evnelia.models.Address
import com.evnelia.models.Branch
import com.evnelia.models.BusinessCategory
import com.evnelia.models.BusinessSubCategory
import com.evnelia.models.Category
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder
import com.evnelia.models.OrderItem
import com.evnelia.models.PreOrderTimeSlot
import com.evnelia.models.Product
import java.io.Serializable

class CheckoutFragmentDirections private constructor() {
  /**
   * Because this is a data class, two instances built from equal customer, order, branch, slot and
   * flags compare equal.
   */
  private data class ActionToOrderSummaryFragment(
    val customer: Customer,
    val customerOrder: CustomerOrder,
    val branch: Branch,
    val preOrderTimeSlot: PreOrderTimeSlot? = null,
    val isGooglePay: Boolean = false,
    val isPaymentElement: Boolean = false,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_orderSummaryFragment

    /**
     * Each cast runs only after isAssignableFrom has confirmed that the model class implements
     * that interface. The suppression therefore silences a compile-time warning for casts that
     * hold at run time.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a model implementing both interfaces is stored with
        // putParcelable. The test looks at the declared class, not the runtime instance.
        if (Parcelable::class.java.isAssignableFrom(Customer::class.java)) {
          result.putParcelable("customer", this.customer as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Customer::class.java)) {
          result.putSerializable("customer", this.customer as Serializable)
        } else {
          // If a required argument's class implements neither interface, getArguments throws. The
          // failure therefore appears when the arguments are read, not when the factory creates
          // this object.
          throw UnsupportedOperationException(Customer::class.java.name +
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
        if (Parcelable::class.java.isAssignableFrom(Branch::class.java)) {
          result.putParcelable("branch", this.branch as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Branch::class.java)) {
          result.putSerializable("branch", this.branch as Serializable)
        } else {
          throw UnsupportedOperationException(Branch::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Unlike the three required arguments, this one has no throwing else branch, so the key
        // would be left out if PreOrderTimeSlot implemented neither interface. A null slot is
        // still written under the key, with a null value.
        if (Parcelable::class.java.isAssignableFrom(PreOrderTimeSlot::class.java)) {
          result.putParcelable("preOrderTimeSlot", this.preOrderTimeSlot as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PreOrderTimeSlot::class.java)) {
          result.putSerializable("preOrderTimeSlot", this.preOrderTimeSlot as Serializable?)
        }
        // Both flags are written on every call, so the destination finds false rather than a
        // missing key when the defaults are used.
        result.putBoolean("isGooglePay", this.isGooglePay)
        result.putBoolean("isPaymentElement", this.isPaymentElement)
        return result
      }
  }

  /**
   * Carries only the isSelect flag, so the Bundle it produces always has exactly that one key.
   */
  private data class ActionToAddressListFragment(
    val isSelect: Boolean = false,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_addressListFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("isSelect", this.isSelect)
        return result
      }
  }

  private data class ActionToAddressAddFragment(
    val address: Address? = null,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_addressAddFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // Uses the same interface test as the order summary action, but there is no throwing
        // branch for Address. The default null address is still put under the key, with a null
        // value.
        if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
          result.putParcelable("address", this.address as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Address::class.java)) {
          result.putSerializable("address", this.address as Serializable?)
        }
        return result
      }
  }

  /**
   * isCheckout is written on every call, and it is false unless the caller sets it.
   */
  private data class ActionToUserProfileFragment(
    val isCheckout: Boolean = false,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_userProfileFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("isCheckout", this.isCheckout)
        return result
      }
  }

  /**
   * The first four functions wrap the private classes above. Every later function delegates to
   * MainNavigationDirections, so the action ids and argument packing for those actions are defined
   * there, not in this file.
   */
  companion object {
    fun actionToOrderSummaryFragment(
      customer: Customer,
      customerOrder: CustomerOrder,
      branch: Branch,
      preOrderTimeSlot: PreOrderTimeSlot? = null,
      isGooglePay: Boolean = false,
      isPaymentElement: Boolean = false,
    ): NavDirections = ActionToOrderSummaryFragment(
        customer,
        customerOrder,
        branch,
        preOrderTimeSlot,
        isGooglePay,
        isPaymentElement
      )

    fun actionToAddressListFragment(isSelect: Boolean = false): NavDirections =
        ActionToAddressListFragment(isSelect)

    fun actionToAddressAddFragment(address: Address? = null): NavDirections =
        ActionToAddressAddFragment(address)

    fun actionToUserProfileFragment(isCheckout: Boolean = false): NavDirections =
        ActionToUserProfileFragment(isCheckout)

    /**
     * Forwards all six arguments in the same order. With the defaults, the item action receives
     * null branch, category and orderItem, isUpdateBasket false and position 0.
     */
    fun actionToAddItemFragment(
      product: Product,
      branch: Branch? = null,
      category: Category? = null,
      orderItem: OrderItem? = null,
      isUpdateBasket: Boolean = false,
      position: Int = 0,
    ): NavDirections = MainNavigationDirections.actionToAddItemFragment(
        product,
        branch,
        category,
        orderItem,
        isUpdateBasket,
        position
    )

    fun actionToBranchInfoFragment(branchId: Int = 0): NavDirections =
        MainNavigationDirections.actionToBranchInfoFragment(branchId)

    fun actionToBasketFragment(): NavDirections = MainNavigationDirections.actionToBasketFragment()

    fun actionToAuthFragment(isCheckout: Boolean = false, isSignUp: Boolean = false): NavDirections
        = MainNavigationDirections.actionToAuthFragment(isCheckout, isSignUp)

    /**
     * The -1 ids and null location and post code are forwarded unchanged. This file gives them no
     * meaning of its own.
     */
    fun actionToBranchListFragment(
      businessCategoryId: Int = -1,
      businessSubCategoryId: Int = -1,
      latLng: LatLng? = null,
      postCode: String? = null,
    ): NavDirections =
        MainNavigationDirections.actionToBranchListFragment(businessCategoryId, businessSubCategoryId,
        latLng, postCode)

    fun actionToBranchMenuFragment(branch: Branch, isCollection: Boolean = false): NavDirections =
        MainNavigationDirections.actionToBranchMenuFragment(branch, isCollection)

    fun actionToHomeMapFragment(): NavDirections = MainNavigationDirections.actionToHomeMapFragment()

    fun actionToBranchSearchStoreFragment(): NavDirections =
        MainNavigationDirections.actionToBranchSearchStoreFragment()

    fun actionToHomePostCodeLatLongFragment(latLng: LatLng? = null): NavDirections =
        MainNavigationDirections.actionToHomePostCodeLatLongFragment(latLng)

    fun actionToHomeCategoryCircleFragment(latLng: LatLng? = null): NavDirections =
        MainNavigationDirections.actionToHomeCategoryCircleFragment(latLng)

    fun actionToHomeSubCategoryFragment(
      businessSubCategories: Array<BusinessSubCategory>,
      businessCategory: BusinessCategory,
      latLng: LatLng? = null,
    ): NavDirections = MainNavigationDirections.actionToHomeSubCategoryFragment(businessSubCategories,
        businessCategory, latLng)

    /**
     * customerOrder has no default but sits after defaulted parameters. A caller must either pass
     * viaMenuDrawer and branch first or name it, for example
     * actionToConfirmationFragment(customerOrder = order).
     */
    fun actionToConfirmationFragment(
      viaMenuDrawer: Boolean = false,
      branch: Branch? = null,
      customerOrder: CustomerOrder,
      customer: Customer? = null,
      isSendOrder: Boolean = false,
    ): NavDirections = MainNavigationDirections.actionToConfirmationFragment(viaMenuDrawer, branch,
        customerOrder, customer, isSendOrder)

    /**
     * A null businessSubCategoryIds is not the same as an empty IntArray, and both are forwarded
     * exactly as given.
     */
    fun actionToBranchFiltersCuisinesFragment(
      latLng: LatLng? = null,
      businessCategoryId: Int = -1,
      businessSubCategoryIds: IntArray? = null,
    ): NavDirections =
        MainNavigationDirections.actionToBranchFiltersCuisinesFragment(latLng, businessCategoryId,
        businessSubCategoryIds)
  }
}
