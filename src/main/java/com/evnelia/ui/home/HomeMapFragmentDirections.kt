/*
 * Builds the navigation directions that the home map screen hands to a NavController. The action
 * to the category circle screen is defined here as a private data class that packs an optional
 * LatLng into a Bundle. Every other factory forwards its arguments unchanged to
 * MainNavigationDirections, so those destinations and argument keys are defined there. The class
 * cannot be instantiated and is used only through its companion.
 */
package com.evnelia.ui.home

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
import com.evnelia.models.Product

/**
 * The private constructor leaves the companion functions as the only way to obtain directions.
 */
class HomeMapFragmentDirections private constructor() {
  /**
   * As a data class, two instances holding the same latLng compare equal, and both resolve to the
   * same fixed action id.
   */
  private data class ActionToHomeCategoryCircleFragment(
    val latLng: LatLng? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_homeCategoryCircleFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The latLng key is always written, so the destination receives an explicit null when no
        // location was given; the cast works because LatLng implements Parcelable.
        result.putParcelable("latLng", this.latLng as Parcelable?)
        return result
      }
  }

  companion object {
    /**
     * Returns the NavDirections interface, so callers never see the private class.
     */
    fun actionToHomeCategoryCircleFragment(latLng: LatLng? = null): NavDirections =
        ActionToHomeCategoryCircleFragment(latLng)

    /**
     * Every argument after product has a default, so passing only a product gives null branch,
     * category and orderItem, isUpdateBasket false and position 0.
     */
    fun actionToAddItemFragment(
      product: Product,
      branch: Branch? = null,
      category: Category? = null,
      orderItem: OrderItem? = null,
      isUpdateBasket: Boolean = false,
      position: Int = 0
    ) =
        MainNavigationDirections.actionToAddItemFragment(product, branch, category, orderItem,
            isUpdateBasket, position)

    fun actionToBranchInfoFragment(branchId: Int = 0) =
        MainNavigationDirections.actionToBranchInfoFragment(branchId)

    fun actionToBasketFragment() =
        MainNavigationDirections.actionToBasketFragment()

    fun actionToAuthFragment(isCheckout: Boolean = false, isSignUp: Boolean = false) =
        MainNavigationDirections.actionToAuthFragment(isCheckout, isSignUp)

    /**
     * The defaults of -1 for both ids and null for latLng and postCode are forwarded as they are,
     * without any check that a filter was set.
     */
    fun actionToBranchListFragment(
      businessCategoryId: Int = -1,
      businessSubCategoryId: Int = -1,
      latLng: LatLng? = null,
      postCode: String? = null
    ) =
        MainNavigationDirections.actionToBranchListFragment(businessCategoryId,
            businessSubCategoryId, latLng, postCode)

    fun actionToBranchMenuFragment(branch: Branch, isCollection: Boolean = false) =
        MainNavigationDirections.actionToBranchMenuFragment(branch, isCollection)

    fun actionToHomeMapFragment() =
        MainNavigationDirections.actionToHomeMapFragment()

    fun actionToBranchSearchStoreFragment() =
        MainNavigationDirections.actionToBranchSearchStoreFragment()

    fun actionToHomePostCodeLatLongFragment(latLng: LatLng? = null) =
        MainNavigationDirections.actionToHomePostCodeLatLongFragment(latLng)

    fun actionToHomeSubCategoryFragment(
      businessSubCategories: Array<BusinessSubCategory>,
      businessCategory: BusinessCategory,
      latLng: LatLng? = null
    ) =
        MainNavigationDirections.actionToHomeSubCategoryFragment(businessSubCategories,
            businessCategory, latLng)

    /**
     * customerOrder has no default but comes after defaulted parameters, so a caller that skips
     * viaMenuDrawer or branch must name it, as in actionToConfirmationFragment(customerOrder =
     * order).
     */
    fun actionToConfirmationFragment(
      viaMenuDrawer: Boolean = false,
      branch: Branch? = null,
      customerOrder: CustomerOrder,
      customer: Customer? = null,
      isSendOrder: Boolean = false
    ) =
        MainNavigationDirections.actionToConfirmationFragment(viaMenuDrawer, branch, customerOrder,
            customer, isSendOrder)

    fun actionToBranchFiltersCuisinesFragment(
      latLng: LatLng? = null,
      businessCategoryId: Int = -1,
      businessSubCategoryIds: IntArray? = null
    ) =
        MainNavigationDirections.actionToBranchFiltersCuisinesFragment(latLng, businessCategoryId,
            businessSubCategoryIds)
  }
}
