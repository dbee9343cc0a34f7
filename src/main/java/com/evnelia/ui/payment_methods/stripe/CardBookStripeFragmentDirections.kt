/*
 * Builds the navigation actions offered from the card book screen. One private action type carries
 * a payment method, customer order, customer and branch to the add-card screen, and packs them
 * into a Bundle when its arguments are read. Every other companion function forwards its
 * parameters unchanged to MainNavigationDirections for app-wide destinations. Each function
 * returns a NavDirections that pairs an action id with those arguments.
 */
package com.evnelia.ui.payment_methods.stripe

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.android.gms.maps.model.LatLng
import com.evnelia.MainNavigationDirections
import com.evnelia.R
import com.evnelia.models.Branch
import com.evnelia.models.BusinessCategory
import com.evnelia.models.BusinessSubCategory
import com.evnelia.models.Category
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder
import com.evnelia.models.OrderItem
import com.evnelia.models.PaymentMethod
import com.evnelia.models.Product
import java.io.Serializable

/**
 * The private constructor leaves the companion functions as the only entry point.
 */
class CardBookStripeFragmentDirections private constructor() {
  /**
   * As a data class, two actions with equal payment method, order, customer and branch compare
   * equal.
   */
  private data class ActionToAddCardStripeFragment(
    val paymentMethod: PaymentMethod? = null,
    val customerOrder: CustomerOrder,
    val customer: Customer,
    val branch: Branch,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_addCardStripeFragment

    /**
     * Suppresses the warning on the casts to Parcelable and Serializable; each cast runs only
     * after isAssignableFrom has confirmed that the declared class implements that interface.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a class implementing both is stored with
        // putParcelable. The payment method is optional: a null value is stored as null, and if
        // PaymentMethod implements neither interface the key is left out instead of failing.
        if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
          result.putParcelable("paymentMethod", this.paymentMethod as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
          result.putSerializable("paymentMethod", this.paymentMethod as Serializable?)
        }
        // Order, customer and branch are required, so a class implementing neither interface makes
        // getArguments throw UnsupportedOperationException; this happens when the arguments are
        // read, not when the action is built.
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
        if (Parcelable::class.java.isAssignableFrom(Branch::class.java)) {
          result.putParcelable("branch", this.branch as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Branch::class.java)) {
          result.putSerializable("branch", this.branch as Serializable)
        } else {
          throw UnsupportedOperationException(Branch::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A new Bundle is built on every call, so changes to a returned Bundle do not affect later
        // calls.
        return result
      }
  }

  companion object {
    /**
     * This is the only function here that builds this screen's own action; the rest delegate.
     */
    public fun actionToAddCardStripeFragment(
      paymentMethod: PaymentMethod? = null,
      customerOrder: CustomerOrder,
      customer: Customer,
      branch: Branch,
    ): NavDirections = ActionToAddCardStripeFragment(paymentMethod, customerOrder, customer,
        branch)

    /**
     * Omitted arguments take the defaults declared here, such as position 0 and isUpdateBasket
     * false, and are passed on explicitly.
     */
    public fun actionToAddItemFragment(
      product: Product,
      branch: Branch? = null,
      category: Category? = null,
      orderItem: OrderItem? = null,
      isUpdateBasket: Boolean = false,
      position: Int = 0,
    ): NavDirections = MainNavigationDirections.actionToAddItemFragment(product, branch, category,
        orderItem, isUpdateBasket, position)

    public fun actionToBranchInfoFragment(branchId: Int = 0): NavDirections =
        MainNavigationDirections.actionToBranchInfoFragment(branchId)

    public fun actionToBasketFragment(): NavDirections =
        MainNavigationDirections.actionToBasketFragment()

    public fun actionToAuthFragment(isCheckout: Boolean = false, isSignUp: Boolean = false):
        NavDirections = MainNavigationDirections.actionToAuthFragment(isCheckout, isSignUp)

    /**
     * Both category ids default to -1 and the location filters default to null before being
     * forwarded.
     */
    public fun actionToBranchListFragment(
      businessCategoryId: Int = -1,
      businessSubCategoryId: Int = -1,
      latLng: LatLng? = null,
      postCode: String? = null,
    ): NavDirections =
        MainNavigationDirections.actionToBranchListFragment(businessCategoryId,
        businessSubCategoryId, latLng, postCode)

    public fun actionToBranchMenuFragment(branch: Branch, isCollection: Boolean = false):
        NavDirections = MainNavigationDirections.actionToBranchMenuFragment(branch, isCollection)

    public fun actionToHomeMapFragment(): NavDirections =
        MainNavigationDirections.actionToHomeMapFragment()

    public fun actionToBranchSearchStoreFragment(): NavDirections =
        MainNavigationDirections.actionToBranchSearchStoreFragment()

    public fun actionToHomePostCodeLatLongFragment(latLng: LatLng? = null): NavDirections =
        MainNavigationDirections.actionToHomePostCodeLatLongFragment(latLng)

    public fun actionToHomeCategoryCircleFragment(latLng: LatLng? = null): NavDirections =
        MainNavigationDirections.actionToHomeCategoryCircleFragment(latLng)

    public fun actionToHomeSubCategoryFragment(
      businessSubCategories: Array<BusinessSubCategory>,
      businessCategory: BusinessCategory,
      latLng: LatLng? = null,
    ): NavDirections =
        MainNavigationDirections.actionToHomeSubCategoryFragment(businessSubCategories,
        businessCategory, latLng)

    /**
     * customerOrder is the only required argument; the branch, customer and flags fall back to
     * null or false.
     */
    public fun actionToConfirmationFragment(
      viaMenuDrawer: Boolean = false,
      branch: Branch? = null,
      customerOrder: CustomerOrder,
      customer: Customer? = null,
      isSendOrder: Boolean = false,
    ): NavDirections = MainNavigationDirections.actionToConfirmationFragment(viaMenuDrawer, branch,
        customerOrder, customer, isSendOrder)

    /**
     * The subcategory id array is forwarded as it is, and is null by default.
     */
    public fun actionToBranchFiltersCuisinesFragment(
      latLng: LatLng? = null,
      businessCategoryId: Int = -1,
      businessSubCategoryIds: IntArray? = null,
    ): NavDirections =
        MainNavigationDirections.actionToBranchFiltersCuisinesFragment(latLng, businessCategoryId,
        businessSubCategoryIds)
  }
}
