/*
 * Supplies the sub-category screen with navigation actions, each of which forwards its arguments
 * unchanged to the same-named function in MainNavigationDirections and returns that result. No
 * state is kept between calls. The defaults declared here (null locations, -1 ids, false flags)
 * are what gets forwarded whenever a caller omits an argument.
 */
package com.evnelia.ui.home.category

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
 * The private constructor means the class is never instantiated; callers use only the companion
 * functions.
 */
class HomeSubCategoryFragmentDirections private constructor() {
  companion object {
    /**
     * Only product is required, so a call that passes just a product forwards null branch,
     * category and order item, false for isUpdateBasket and 0 for position.
     */
    fun actionToAddItemFragment(
      product: Product,
      branch: Branch? = null,
      category: Category? = null,
      orderItem: OrderItem? = null,
      isUpdateBasket: Boolean = false,
      position: Int = 0
    ) = MainNavigationDirections.actionToAddItemFragment(product, branch, category, orderItem,
        isUpdateBasket, position)

    fun actionToBranchInfoFragment(branchId: Int = 0) =
        MainNavigationDirections.actionToBranchInfoFragment(branchId)

    fun actionToBasketFragment() = MainNavigationDirections.actionToBasketFragment()

    fun actionToAuthFragment(isCheckout: Boolean = false, isSignUp: Boolean = false) =
        MainNavigationDirections.actionToAuthFragment(isCheckout, isSignUp)

    /**
     * When an id is omitted, -1 is forwarded for it. For example, actionToBranchListFragment(3)
     * passes 3, -1, null, null.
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

    fun actionToHomeMapFragment() = MainNavigationDirections.actionToHomeMapFragment()

    fun actionToBranchSearchStoreFragment() =
        MainNavigationDirections.actionToBranchSearchStoreFragment()

    fun actionToHomePostCodeLatLongFragment(latLng: LatLng? = null) =
        MainNavigationDirections.actionToHomePostCodeLatLongFragment(latLng)

    fun actionToHomeCategoryCircleFragment(latLng: LatLng? = null) =
        MainNavigationDirections.actionToHomeCategoryCircleFragment(latLng)

    /**
     * The sub-category array and its parent business category have no defaults, so both must be
     * supplied; only latLng may be left out.
     */
    fun actionToHomeSubCategoryFragment(
      businessSubCategories: Array<BusinessSubCategory>,
      businessCategory: BusinessCategory,
      latLng: LatLng? = null
    ) = MainNavigationDirections.actionToHomeSubCategoryFragment(businessSubCategories,
        businessCategory, latLng)

    /**
     * customerOrder has no default but comes after defaulted parameters, so a caller that skips
     * viaMenuDrawer or branch must pass customerOrder by name.
     */
    fun actionToConfirmationFragment(
      viaMenuDrawer: Boolean = false,
      branch: Branch? = null,
      customerOrder: CustomerOrder,
      customer: Customer? = null,
      isSendOrder: Boolean = false
    ) = MainNavigationDirections.actionToConfirmationFragment(viaMenuDrawer, branch, customerOrder,
        customer, isSendOrder)

    /**
     * The id array is forwarded as given, and it stays null when omitted.
     */
    fun actionToBranchFiltersCuisinesFragment(
      latLng: LatLng? = null,
      businessCategoryId: Int = -1,
      businessSubCategoryIds: IntArray? = null
    ) = MainNavigationDirections.actionToBranchFiltersCuisinesFragment(latLng, businessCategoryId,
        businessSubCategoryIds)
  }
}
