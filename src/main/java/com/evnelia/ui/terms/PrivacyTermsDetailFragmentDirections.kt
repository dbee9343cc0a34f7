/*
 * Builds the navigation actions available from the privacy-terms detail screen. Each function
 * forwards its arguments, in order and unchanged, to the matching MainNavigationDirections
 * function and returns the NavDirections that function builds. No state is kept, so the functions
 * can be called in any order and any number of times, and each call yields a fresh NavDirections
 * for a navigate call.
 */
package com.evnelia.ui.terms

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
 * The private constructor means the class is never instantiated, so callers reach these actions
 * only through the companion functions.
 */
class PrivacyTermsDetailFragmentDirections private constructor() {
    companion object {
      /**
       * Only product is required; the defaults (no branch, category or order item, not an update,
       * position 0) go through as-is, so omitted values get whatever handling the global action
       * gives them.
       */
      fun actionToAddItemFragment(
        product: Product,
        branch: Branch? = null,
        category: Category? = null,
        orderItem: OrderItem? = null,
        isUpdateBasket: Boolean = false,
        position: Int = 0,
      ): NavDirections = MainNavigationDirections.actionToAddItemFragment(product, branch,
          category, orderItem, isUpdateBasket, position)

      /**
       * branchId defaults to 0 and is passed through unchanged, with no check on its value here.
       */
      fun actionToBranchInfoFragment(branchId: Int = 0): NavDirections =
          MainNavigationDirections.actionToBranchInfoFragment(branchId)

      fun actionToBasketFragment(): NavDirections = MainNavigationDirections.actionToBasketFragment()

      fun actionToAuthFragment(isCheckout: Boolean = false, isSignUp: Boolean = false):
          NavDirections = MainNavigationDirections.actionToAuthFragment(isCheckout, isSignUp)

      /**
       * Both category ids default to -1, and latLng and postCode default to null; all four keep
       * the order the global action takes them in.
       */
      fun actionToBranchListFragment(
        businessCategoryId: Int = -1,
        businessSubCategoryId: Int = -1,
        latLng: LatLng? = null,
        postCode: String? = null,
      ): NavDirections = MainNavigationDirections.actionToBranchListFragment(businessCategoryId,
          businessSubCategoryId, latLng, postCode)

      fun actionToBranchMenuFragment(branch: Branch, isCollection: Boolean = false): NavDirections
          = MainNavigationDirections.actionToBranchMenuFragment(branch, isCollection)

      fun actionToHomeMapFragment(): NavDirections =
          MainNavigationDirections.actionToHomeMapFragment()

      fun actionToBranchSearchStoreFragment(): NavDirections =
          MainNavigationDirections.actionToBranchSearchStoreFragment()

      fun actionToHomePostCodeLatLongFragment(latLng: LatLng? = null): NavDirections =
          MainNavigationDirections.actionToHomePostCodeLatLongFragment(latLng)

      fun actionToHomeCategoryCircleFragment(latLng: LatLng? = null): NavDirections =
          MainNavigationDirections.actionToHomeCategoryCircleFragment(latLng)

      /**
       * The sub-category array and the business category are required; only latLng may be left
       * out.
       */
      fun actionToHomeSubCategoryFragment(
        businessSubCategories: Array<BusinessSubCategory>,
        businessCategory: BusinessCategory,
        latLng: LatLng? = null,
      ): NavDirections = MainNavigationDirections.actionToHomeSubCategoryFragment(businessSubCategories, businessCategory, latLng)

      /**
       * customerOrder is required but sits between optional parameters, so a caller that skips the
       * earlier ones must name it, e.g. actionToConfirmationFragment(customerOrder = order).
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
       * latLng comes first here, unlike actionToBranchListFragment, and the delegation keeps that
       * order.
       */
      fun actionToBranchFiltersCuisinesFragment(
        latLng: LatLng? = null,
        businessCategoryId: Int = -1,
        businessSubCategoryIds: IntArray? = null,
      ): NavDirections = MainNavigationDirections.actionToBranchFiltersCuisinesFragment(latLng,
          businessCategoryId, businessSubCategoryIds)
    }
}
