/*
 * Supplies the navigation actions for the branch info screen. Each function returns a
 * NavDirections by passing its arguments unchanged to the function of the same name on
 * MainNavigationDirections. The returned object is meant for NavController.navigate. Nothing here
 * keeps state, and each default value is handed on as written, so every caller reaches the same
 * destinations with the same defaults as the shared navigation directions.
 */
package com.evnelia.ui.branch_list.branch

import androidx.navigation.NavDirections
import com.google.android.gms.maps.model.LatLng
import com.evnelia.MainNavigationDirections
import com.evnelia.models.Branch
import com.evnelia.models.BusinessCategory
import com.evnelia.models.BusinessSubCategory
import com.evnelia.models.Category
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder
import com.evnelia.models.OrderItem
import com.evnelia.models.Product

/**
 * The private constructor means no instance can be made, so these actions are reached only through
 * the companion object as static-style calls.
 */
class BranchInfoFragmentDirections private constructor() {
  companion object {
    /**
     * Only product is required; branch, category and orderItem default to null, isUpdateBasket to
     * false and position to 0, and all of them are forwarded in the same order.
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

    /**
     * branchId defaults to 0 when the caller leaves it out.
     */
    public fun actionToBranchInfoFragment(branchId: Int = 0): NavDirections =
        MainNavigationDirections.actionToBranchInfoFragment(branchId)

    public fun actionToBasketFragment(): NavDirections =
        MainNavigationDirections.actionToBasketFragment()

    public fun actionToAuthFragment(isCheckout: Boolean = false, isSignUp: Boolean = false):
        NavDirections = MainNavigationDirections.actionToAuthFragment(isCheckout, isSignUp)

    /**
     * Both category ids default to -1 rather than 0, and latLng and postCode default to null, so
     * callers can leave out any filter they do not use.
     */
    public
        fun actionToBranchListFragment(businessCategoryId: Int = -1,
        businessSubCategoryId: Int = -1, latLng: LatLng? = null, postCode: String? = null):
        NavDirections = MainNavigationDirections.actionToBranchListFragment(businessCategoryId,
        businessSubCategoryId, latLng, postCode)

    /**
     * The branch is required here, unlike in actionToAddItemFragment, where it may be null.
     */
    public
        fun actionToBranchMenuFragment(branch: Branch, isCollection: Boolean = false): NavDirections
        = MainNavigationDirections.actionToBranchMenuFragment(branch, isCollection)

    public fun actionToHomeMapFragment(): NavDirections =
        MainNavigationDirections.actionToHomeMapFragment()

    public fun actionToBranchSearchStoreFragment(): NavDirections =
        MainNavigationDirections.actionToBranchSearchStoreFragment()

    public
        fun actionToHomePostCodeLatLongFragment(latLng: LatLng? = null): NavDirections =
        MainNavigationDirections.actionToHomePostCodeLatLongFragment(latLng)

    public
        fun actionToHomeCategoryCircleFragment(latLng: LatLng? = null): NavDirections =
        MainNavigationDirections.actionToHomeCategoryCircleFragment(latLng)

    /**
     * The sub-category list and its parent category are both required; only latLng may be left
     * out.
     */
    public
        fun actionToHomeSubCategoryFragment(businessSubCategories: Array<BusinessSubCategory>,
        businessCategory: BusinessCategory, latLng: LatLng? = null): NavDirections =
        MainNavigationDirections.actionToHomeSubCategoryFragment(businessSubCategories,
        businessCategory, latLng)

    /**
     * customerOrder is required but sits between optional parameters, so a caller that skips
     * viaMenuDrawer or branch must pass customerOrder by name.
     */
    public fun
        actionToConfirmationFragment(viaMenuDrawer: Boolean = false, branch: Branch? = null,
        customerOrder: CustomerOrder, customer: Customer? = null, isSendOrder: Boolean = false):
        NavDirections = MainNavigationDirections.actionToConfirmationFragment(viaMenuDrawer, branch,
        customerOrder, customer, isSendOrder)

    /**
     * businessSubCategoryIds is a nullable IntArray, and null is what is forwarded when no
     * sub-categories are chosen.
     */
    public fun
        actionToBranchFiltersCuisinesFragment(latLng: LatLng? = null, businessCategoryId: Int = -1,
        businessSubCategoryIds: IntArray? = null): NavDirections =
        MainNavigationDirections.actionToBranchFiltersCuisinesFragment(latLng, businessCategoryId,
        businessSubCategoryIds)
  }
}
