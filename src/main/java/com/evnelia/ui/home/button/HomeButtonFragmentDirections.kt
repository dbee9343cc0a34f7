/*
 * Builds the navigation actions for the home button screen: each companion function forwards its
 * arguments unchanged and in the same order to the matching global action in
 * MainNavigationDirections and returns that NavDirections. No function adds logic of its own, so
 * the only behaviour defined here is which arguments a caller may omit and what default each one
 * then gets. A changed default here changes what every caller that leaves that argument out sends
 * to the destination.
 */
package com.evnelia.ui.home.button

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
 * The private constructor prevents instances, so the actions are reached only through the
 * companion object.
 */
class HomeButtonFragmentDirections private constructor() {
  companion object {
    /**
     * Only product is required; branch, category and orderItem default to null, isUpdateBasket to
     * false and position to 0.
     */
    fun actionToAddItemFragment(
      product: Product,
      branch: Branch? = null,
      category: Category? = null,
      orderItem: OrderItem? = null,
      isUpdateBasket: Boolean = false,
      position: Int = 0,
    ): NavDirections = MainNavigationDirections.actionToAddItemFragment(product, branch, category,
        orderItem, isUpdateBasket, position)

    fun actionToBranchInfoFragment(branchId: Int = 0): NavDirections =
        MainNavigationDirections.actionToBranchInfoFragment(branchId)

    fun actionToBasketFragment(): NavDirections =
        MainNavigationDirections.actionToBasketFragment()

    fun actionToAuthFragment(isCheckout: Boolean = false, isSignUp: Boolean = false):
        NavDirections = MainNavigationDirections.actionToAuthFragment(isCheckout, isSignUp)

    /**
     * Both ids default to -1 and are passed on as -1 rather than being turned into null here, so
     * the destination decides how to read that value; latLng and postCode default to null.
     */
    fun actionToBranchListFragment(
      businessCategoryId: Int = -1,
      businessSubCategoryId: Int = -1,
      latLng: LatLng? = null,
      postCode: String? = null,
    ): NavDirections = MainNavigationDirections.actionToBranchListFragment(businessCategoryId,
        businessSubCategoryId, latLng, postCode)

    fun actionToBranchMenuFragment(branch: Branch, isCollection: Boolean = false):
        NavDirections = MainNavigationDirections.actionToBranchMenuFragment(branch, isCollection)

    fun actionToHomeMapFragment(): NavDirections =
        MainNavigationDirections.actionToHomeMapFragment()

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
     * customerOrder has no default yet comes after defaulted parameters, so a caller that skips
     * viaMenuDrawer or branch has to pass customerOrder, and anything after it, by name.
     */
    fun actionToConfirmationFragment(
      viaMenuDrawer: Boolean = false,
      branch: Branch? = null,
      customerOrder: CustomerOrder,
      customer: Customer? = null,
      isSendOrder: Boolean = false,
    ): NavDirections = MainNavigationDirections.actionToConfirmationFragment(viaMenuDrawer,
        branch, customerOrder, customer, isSendOrder)

    /**
     * The sub-category ids travel as a nullable IntArray that defaults to null, unlike the single
     * Int id used by actionToBranchListFragment; each value is forwarded unchanged.
     */
    fun actionToBranchFiltersCuisinesFragment(
      latLng: LatLng? = null,
      businessCategoryId: Int = -1,
      businessSubCategoryIds: IntArray? = null,
    ): NavDirections = MainNavigationDirections.actionToBranchFiltersCuisinesFragment(latLng,
        businessCategoryId, businessSubCategoryIds)
  }
}
