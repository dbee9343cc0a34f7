/*
 * Offers the navigation actions reachable from the delete-account screen. Each function forwards
 * its arguments unchanged to the matching action in MainNavigationDirections, so every route is
 * defined in one place. The default values are repeated here so that callers can leave out the
 * same arguments as the shared version allows. The private constructor and companion object mean
 * the functions are called on the class, without an instance.
 */
package com.evnelia.ui.user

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

class DeleteAccountFragmentDirections private constructor() {
  companion object {
    /**
     * Only product is required. Leaving out the rest gives no branch, category or order item,
     * isUpdateBasket false and position 0.
     */
    fun actionToAddItemFragment(
      product: Product,
      branch: Branch? = null,
      category: Category? = null,
      orderItem: OrderItem? = null,
      isUpdateBasket: Boolean = false,
      position: Int = 0,
    ) = MainNavigationDirections.actionToAddItemFragment(product, branch, category, orderItem,
        isUpdateBasket, position)

    /**
     * Without an argument the action is built with branchId 0.
     */
    fun actionToBranchInfoFragment(branchId: Int = 0) =
        MainNavigationDirections.actionToBranchInfoFragment(branchId)

    fun actionToBasketFragment() = MainNavigationDirections.actionToBasketFragment()

    fun actionToAuthFragment(isCheckout: Boolean = false, isSignUp: Boolean = false) =
        MainNavigationDirections.actionToAuthFragment(isCheckout, isSignUp)

    /**
     * Both IDs default to -1 and the location and post code to null. These values are forwarded as
     * given, with no checks here.
     */
    fun actionToBranchListFragment(
      businessCategoryId: Int = -1,
      businessSubCategoryId: Int = -1,
      latLng: LatLng? = null,
      postCode: String? = null,
    ) = MainNavigationDirections.actionToBranchListFragment(businessCategoryId,
        businessSubCategoryId, latLng, postCode)

    fun actionToBranchMenuFragment(
      branch: Branch,
      isCollection: Boolean = false,
    ) = MainNavigationDirections.actionToBranchMenuFragment(branch, isCollection)

    fun actionToHomeMapFragment() = MainNavigationDirections.actionToHomeMapFragment()

    fun actionToBranchSearchStoreFragment() =
        MainNavigationDirections.actionToBranchSearchStoreFragment()

    fun actionToHomePostCodeLatLongFragment(latLng: LatLng? = null) =
        MainNavigationDirections.actionToHomePostCodeLatLongFragment(latLng)

    fun actionToHomeCategoryCircleFragment(latLng: LatLng? = null) =
        MainNavigationDirections.actionToHomeCategoryCircleFragment(latLng)

    /**
     * The sub-category array and the category are required, while the location may be null.
     */
    fun actionToHomeSubCategoryFragment(
      businessSubCategories: Array<BusinessSubCategory>,
      businessCategory: BusinessCategory,
      latLng: LatLng? = null,
    ) = MainNavigationDirections.actionToHomeSubCategoryFragment(businessSubCategories,
        businessCategory, latLng)

    /**
     * customerOrder has no default but comes after defaulted parameters. A caller that leaves out
     * viaMenuDrawer or branch must pass it by name, for example
     * actionToConfirmationFragment(customerOrder = order).
     */
    fun actionToConfirmationFragment(
      viaMenuDrawer: Boolean = false,
      branch: Branch? = null,
      customerOrder: CustomerOrder,
      customer: Customer? = null,
      isSendOrder: Boolean = false,
    ) = MainNavigationDirections.actionToConfirmationFragment(viaMenuDrawer, branch, customerOrder,
        customer, isSendOrder)

    /**
     * A null businessSubCategoryIds is forwarded as null, not as an empty array.
     */
    fun actionToBranchFiltersCuisinesFragment(
      latLng: LatLng? = null,
      businessCategoryId: Int = -1,
      businessSubCategoryIds: IntArray? = null,
    ) = MainNavigationDirections.actionToBranchFiltersCuisinesFragment(latLng, businessCategoryId,
        businessSubCategoryIds)
  }
}
