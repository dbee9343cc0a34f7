/*
 * Builds the navigation actions that leave the card checkout screen, each as a NavDirections
 * holding an action id and an argument Bundle. The companion object is the only entry point, since
 * the constructor is private. Most of its factories pass their arguments unchanged to the matching
 * MainNavigationDirections call. The pay-by-checkout action is handled here instead: a private
 * data class keeps its four arguments and writes them into a fresh Bundle each time navigation
 * asks for them. No state is shared between calls.
 */
package com.evnelia.ui.payment_methods.checkout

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
import com.evnelia.models.PreOrderTimeSlot
import com.evnelia.models.Product
import java.io.Serializable

class CardBookCheckOutFragmentDirections private constructor() {
  /**
   * Being a data class, two instances with the same four field values count as equal and have the
   * same hash code.
   */
  private data class ActionToPayByCheckOutFragment(
    public val paymentMethod: PaymentMethod? = null,
    public val customerOrder: CustomerOrder,
    public val preOrderTimeSlot: PreOrderTimeSlot? = null,
    public val reuseCard: Boolean = false,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_to_payByCheckOutFragment

    /**
     * Each cast only runs inside the branch whose isAssignableFrom check has already shown that
     * the class implements the target interface.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a class implementing both goes in as a
        // Parcelable. If it implements neither, the key is simply left out, because paymentMethod
        // is optional.
        if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
          result.putParcelable("paymentMethod", this.paymentMethod as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
          result.putSerializable("paymentMethod", this.paymentMethod as Serializable?)
        }
        // customerOrder has no default and no nullable type, so unlike the optional arguments it
        // must be stored. When its class implements neither interface, the Bundle cannot be built
        // and this throws.
        if (Parcelable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
          result.putParcelable("customerOrder", this.customerOrder as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
          result.putSerializable("customerOrder", this.customerOrder as Serializable)
        } else {
          throw UnsupportedOperationException(CustomerOrder::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Works the same way as paymentMethod: a null value is still written under its key, and an
        // unsupported class is skipped without error.
        if (Parcelable::class.java.isAssignableFrom(PreOrderTimeSlot::class.java)) {
          result.putParcelable("preOrderTimeSlot", this.preOrderTimeSlot as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PreOrderTimeSlot::class.java)) {
          result.putSerializable("preOrderTimeSlot", this.preOrderTimeSlot as Serializable?)
        }
        // Always written, so the receiving side sees false when the caller left the default.
        result.putBoolean("reuseCard", this.reuseCard)
        return result
      }
  }

  public companion object {
    /**
     * Only customerOrder is required. For example, actionToPayByCheckOutFragment(customerOrder =
     * order) produces a Bundle with null paymentMethod and preOrderTimeSlot and reuseCard set to
     * false.
     */
    public fun actionToPayByCheckOutFragment(
      paymentMethod: PaymentMethod? = null,
      customerOrder: CustomerOrder,
      preOrderTimeSlot: PreOrderTimeSlot? = null,
      reuseCard: Boolean = false,
    ): NavDirections = ActionToPayByCheckOutFragment(paymentMethod, customerOrder, preOrderTimeSlot,
        reuseCard)

    /**
     * Defaults of null, false and 0 are passed through unchanged, so the shared action receives
     * the same values it would get if called directly.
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

    public
        /**
         * The -1 defaults for both category ids are forwarded as they are, with no checks here.
         */
        fun actionToBranchListFragment(businessCategoryId: Int = -1, businessSubCategoryId: Int = -1,
        latLng: LatLng? = null, postCode: String? = null): NavDirections =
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

    public fun
        actionToHomeSubCategoryFragment(businessSubCategories: Array<BusinessSubCategory>,
        businessCategory: BusinessCategory, latLng: LatLng? = null): NavDirections =
        MainNavigationDirections.actionToHomeSubCategoryFragment(businessSubCategories,
        businessCategory, latLng)

    /**
     * customerOrder is the only required argument and is passed on unchanged.
     */
    public fun actionToConfirmationFragment(
      viaMenuDrawer: Boolean = false,
      branch: Branch? = null,
      customerOrder: CustomerOrder,
      customer: Customer? = null,
      isSendOrder: Boolean = false,
    ): NavDirections = MainNavigationDirections.actionToConfirmationFragment(viaMenuDrawer, branch,
        customerOrder, customer, isSendOrder)

    public
        /**
         * A null businessSubCategoryIds array is forwarded as null, not as an empty array.
         */
        fun actionToBranchFiltersCuisinesFragment(latLng: LatLng? = null, businessCategoryId: Int
        = -1, businessSubCategoryIds: IntArray? = null): NavDirections =
        MainNavigationDirections.actionToBranchFiltersCuisinesFragment(latLng, businessCategoryId,
        businessSubCategoryIds)
  }
}
