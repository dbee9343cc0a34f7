/*
 * Lists the navigation actions available from the forgot-password screen. Every function forwards
 * its arguments unchanged to the matching MainNavigationDirections function, so these are the
 * app's global actions rather than ones specific to this screen. Optional parameters default to
 * null for objects, false for flags, 0 for a position or branch id, and -1 for category ids. The
 * returned NavDirections is what a caller hands to a NavController.
 */
package com.evnelia.ui.user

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
 * The private constructor means the class is used only through its companion functions.
 */
class ForgotPasswordFragmentDirections private constructor() {
  companion object {
    /**
     * Only product is required. For example, actionToAddItemFragment(p) sends null branch,
     * category and orderItem, false for isUpdateBasket and position 0.
     */
    fun actionToAddItemFragment(
      product: Product,
      branch: Branch? = null,
      category: Category? = null,
      orderItem: OrderItem? = null,
      isUpdateBasket: Boolean = false,
      position: Int = 0
    ): NavDirections = MainNavigationDirections.actionToAddItemFragment(product, branch, category,
        orderItem, isUpdateBasket, position)

    fun actionToBranchInfoFragment(branchId: Int = 0): NavDirections =
        MainNavigationDirections.actionToBranchInfoFragment(branchId)

    fun actionToBasketFragment(): NavDirections = MainNavigationDirections.actionToBasketFragment()

    fun actionToAuthFragment(isCheckout: Boolean = false, isSignUp: Boolean = false): NavDirections
        = MainNavigationDirections.actionToAuthFragment(isCheckout, isSignUp)

    /**
     * Both category ids default to -1 when not given, and latLng and postCode default to null.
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

    /**
     * The sub-category array and the parent business category are both required, and only latLng
     * may be left out.
     */
    fun actionToHomeSubCategoryFragment(
      businessSubCategories: Array<BusinessSubCategory>,
      businessCategory: BusinessCategory,
      latLng: LatLng? = null
    ): NavDirections = MainNavigationDirections.actionToHomeSubCategoryFragment(businessSubCategories,
        businessCategory, latLng)

    /**
     * customerOrder is the only required parameter but sits after optional ones, so a caller that
     * skips viaMenuDrawer and branch must pass it by name, as in
     * actionToConfirmationFragment(customerOrder = order).
     */
    fun actionToConfirmationFragment(
      viaMenuDrawer: Boolean = false,
      branch: Branch? = null,
      customerOrder: CustomerOrder,
      customer: Customer? = null,
      isSendOrder: Boolean = false
    ): NavDirections = MainNavigationDirections.actionToConfirmationFragment(viaMenuDrawer, branch,
        customerOrder, customer, isSendOrder)

    /**
     * businessSubCategoryIds is a nullable IntArray that defaults to null, while
     * businessCategoryId defaults to -1.
     */
    fun actionToBranchFiltersCuisinesFragment(
      latLng: LatLng? = null,
      businessCategoryId: Int = -1,
      businessSubCategoryIds: IntArray? = null
    ): NavDirections = MainNavigationDirections.actionToBranchFiltersCuisinesFragment(latLng,
        businessCategoryId, businessSubCategoryIds)
  }
}
