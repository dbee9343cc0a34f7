/*
 * Supplies navigation targets for the branch search store screen by forwarding each call, with its
 * arguments unchanged and in the same order, to the matching action in MainNavigationDirections.
 * Callers therefore get the same NavDirections that the app-wide graph builds. The private
 * constructor leaves the companion object as the only way in, so every function is called
 * statically. The default values let callers leave out optional arguments, and those defaults are
 * passed on as they are.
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

class BranchSearchStoreFragmentDirections private constructor() {
  companion object {
    /**
     * Only product is required. The other arguments default to null, false or 0 and are forwarded
     * as given.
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

    fun actionToBasketFragment(): NavDirections = MainNavigationDirections.actionToBasketFragment()

    fun actionToAuthFragment(isCheckout: Boolean = false, isSignUp: Boolean = false):
        NavDirections = MainNavigationDirections.actionToAuthFragment(isCheckout, isSignUp)

    /**
     * When no ids are supplied, the receiving screen gets -1 for both category ids and null for
     * latLng and postCode.
     */
    fun actionToBranchListFragment(
      businessCategoryId: Int = -1,
      businessSubCategoryId: Int = -1,
      latLng: LatLng? = null,
      postCode: String? = null,
    ): NavDirections = MainNavigationDirections.actionToBranchListFragment(businessCategoryId,
        businessSubCategoryId, latLng, postCode)

    /**
     * A branch is always required here, and isCollection defaults to false.
     */
    fun actionToBranchMenuFragment(branch: Branch, isCollection: Boolean = false): NavDirections =
        MainNavigationDirections.actionToBranchMenuFragment(branch, isCollection)

    fun actionToHomeMapFragment(): NavDirections =
        MainNavigationDirections.actionToHomeMapFragment()

    fun actionToBranchSearchStoreFragment(): NavDirections =
        MainNavigationDirections.actionToBranchSearchStoreFragment()

    fun actionToHomePostCodeLatLongFragment(latLng: LatLng? = null): NavDirections =
        MainNavigationDirections.actionToHomePostCodeLatLongFragment(latLng)

    fun actionToHomeCategoryCircleFragment(latLng: LatLng? = null): NavDirections =
        MainNavigationDirections.actionToHomeCategoryCircleFragment(latLng)

    /**
     * The sub-category array and its parent category are required, while latLng may be null.
     */
    fun actionToHomeSubCategoryFragment(
      businessSubCategories: Array<BusinessSubCategory>,
      businessCategory: BusinessCategory,
      latLng: LatLng? = null,
    ): NavDirections = MainNavigationDirections.actionToHomeSubCategoryFragment(
        businessSubCategories, businessCategory, latLng)

    /**
     * customerOrder is required but sits between defaulted parameters. A caller that skips
     * viaMenuDrawer or branch must therefore pass it by name.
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
     * businessSubCategoryIds defaults to null rather than an empty array, and businessCategoryId
     * defaults to -1.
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
