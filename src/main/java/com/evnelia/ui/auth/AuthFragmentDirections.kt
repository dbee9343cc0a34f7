/*
 * Builds the navigation actions that lead away from the auth screen. Two actions, privacy terms
 * detail and forgot password, are private data classes that pack their argument into a fresh
 * Bundle. Checkout is a bare ActionOnlyNavDirections with no arguments. Every other function
 * forwards its parameters and defaults unchanged to MainNavigationDirections. Callers reach all of
 * these only through the companion object.
 */
package com.evnelia.ui.auth

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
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
import com.evnelia.models.Product

/**
 * The private constructor means the class is never instantiated; its companion functions are the
 * only entry points.
 */
class AuthFragmentDirections private constructor() {
  companion object {
    /**
     * With no argument given, the Bundle carries type = 1 under the key "type".
     */
    fun actionToPrivacyTermsDetailFragment(type: Int = 1): NavDirections =
        ActionToPrivacyTermsDetailFragment(type)

    /**
     * The default is an empty string, but callers may pass null explicitly, and that null is
     * carried through to the Bundle.
     */
    fun actionToForgotPassword(email: String? = ""): NavDirections =
        ActionToForgotPassword(email)

    /**
     * Only the action id is supplied, so the destination receives no arguments.
     */
    fun actionToCheckoutFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_checkoutFragment)

    /**
     * Only product is required; every other value is forwarded with the defaults declared here.
     */
    fun actionToAddItemFragment(
      product: Product,
      branch: Branch? = null,
      category: Category? = null,
      orderItem: OrderItem? = null,
      isUpdateBasket: Boolean = false,
      position: Int = 0
    ): NavDirections =
        MainNavigationDirections.actionToAddItemFragment(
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
     * The -1 ids and the null location and post code are passed through as-is, so the receiving
     * side decides what they mean.
     */
    fun actionToBranchListFragment(
      businessCategoryId: Int = -1,
      businessSubCategoryId: Int = -1,
      latLng: LatLng? = null,
      postCode: String? = null
    ): NavDirections = MainNavigationDirections.actionToBranchListFragment(businessCategoryId,
        businessSubCategoryId, latLng, postCode)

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
      latLng: LatLng? = null
    ): NavDirections = MainNavigationDirections.actionToHomeSubCategoryFragment(businessSubCategories,
        businessCategory, latLng)

    /**
     * customerOrder has no default, so callers must name it, or place it positionally after
     * viaMenuDrawer and branch.
     */
    fun actionToConfirmationFragment(
      viaMenuDrawer: Boolean = false,
      branch: Branch? = null,
      customerOrder: CustomerOrder,
      customer: Customer? = null,
      isSendOrder: Boolean = false
    ): NavDirections = MainNavigationDirections.actionToConfirmationFragment(viaMenuDrawer, branch,
        customerOrder, customer, isSendOrder)

    fun actionToBranchFiltersCuisinesFragment(
      latLng: LatLng? = null,
      businessCategoryId: Int = -1,
      businessSubCategoryIds: IntArray? = null
    ): NavDirections = MainNavigationDirections.actionToBranchFiltersCuisinesFragment(latLng,
        businessCategoryId, businessSubCategoryIds)
  }

  /**
   * As a data class, two instances with the same type compare equal.
   */
  private data class ActionToPrivacyTermsDetailFragment(
    val type: Int = 1
  ) : NavDirections {
    /**
     * Each call builds a new Bundle, so changing the returned Bundle never affects this object.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("type", this.type)
      return result
    }

    override fun getActionId(): Int = R.id.action_to_privacyTermsDetailFragment
  }

  private data class ActionToForgotPassword(
    val email: String? = ""
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      // Bundle.putString accepts null, so a null email is stored as a null entry under "email"
      // rather than left out.
      result.putString("email", this.email)
      return result
    }

    override fun getActionId(): Int = R.id.action_to_forgotPassword
  }
}
