/*
 * Gives the add-item screen its navigation actions by forwarding every call, with its arguments in
 * the same order, to the matching global action in MainNavigationDirections, so each returned
 * NavDirections is the one that global action builds. The private constructor leaves the companion
 * object as the only entry point, and the defaults declared here are what a caller gets when it
 * omits an argument.
 */
package com.evnelia.ui.add_item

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

class AddItemFragmentDirections private constructor() {
  companion object {
    /**
     * Only product is required; branch, category and orderItem default to null, isUpdateBasket to
     * false and position to 0, and all six reach the global action unchanged.
     */
    fun actionToAddItemFragment(
        product: Product,
        branch: Branch? = null,
        category: Category? = null,
        orderItem: OrderItem? = null,
        isUpdateBasket: Boolean = false,
        position: Int = 0
    ): NavDirections =
        MainNavigationDirections.actionToAddItemFragment(product, branch, category, orderItem,
        isUpdateBasket, position)

    fun actionToBranchInfoFragment(branchId: Int = 0): NavDirections =
        MainNavigationDirections.actionToBranchInfoFragment(branchId)

    fun actionToBasketFragment(): NavDirections = MainNavigationDirections.actionToBasketFragment()

    fun actionToAuthFragment(isCheckout: Boolean = false, isSignUp: Boolean = false):
        NavDirections = MainNavigationDirections.actionToAuthFragment(isCheckout, isSignUp)

    /**
     * Both category ids default to -1 and the location arguments to null; they are forwarded as
     * given, so any meaning of these values is decided by the receiving side.
     */
    fun actionToBranchListFragment(
        businessCategoryId: Int = -1,
        businessSubCategoryId: Int = -1,
        latLng: LatLng? = null,
        postCode: String? = null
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
        latLng: LatLng? = null
    ): NavDirections = MainNavigationDirections.actionToHomeSubCategoryFragment(businessSubCategories,
        businessCategory, latLng)

    /**
     * customerOrder has no default yet follows defaulted parameters, so a call that leaves out
     * viaMenuDrawer or branch must pass customerOrder by name.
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
     * businessSubCategoryIds is a nullable IntArray that defaults to null and is passed on without
     * change.
     */
    fun actionToBranchFiltersCuisinesFragment(
        latLng: LatLng? = null,
        businessCategoryId: Int = -1,
        businessSubCategoryIds: IntArray? = null
    ): NavDirections = MainNavigationDirections.actionToBranchFiltersCuisinesFragment(latLng,
        businessCategoryId, businessSubCategoryIds)
  }
}
