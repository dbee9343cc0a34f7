/*
 * Wraps the app-wide navigation actions so the branch list screen can call them by its own class
 * name. Each method passes its arguments unchanged, in the same order, to the method of the same
 * name on MainNavigationDirections and returns the NavDirections it builds. The methods share no
 * state and can be called in any order. Defaults only fill in values the caller leaves out.
 */
package com.evnelia.ui.branch_list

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
 * The private constructor stops instances from being made, so callers use the companion methods,
 * as in BranchListFragmentDirections.actionToBasketFragment().
 */
class BranchListFragmentDirections private constructor() {
    companion object {
        /**
         * Only product is required; leaving out the rest sends null models, false for
         * isUpdateBasket and 0 for position.
         */
        fun actionToAddItemFragment(
            product: Product,
            branch: Branch? = null,
            category: Category? = null,
            orderItem: OrderItem? = null,
            isUpdateBasket: Boolean = false,
            position: Int = 0
        ): NavDirections = MainNavigationDirections.actionToAddItemFragment(
            product,
            branch,
            category,
            orderItem,
            isUpdateBasket,
            position
        )

        /**
         * Leaving out branchId sends 0 rather than null.
         */
        fun actionToBranchInfoFragment(branchId: Int = 0): NavDirections =
            MainNavigationDirections.actionToBranchInfoFragment(branchId)

        fun actionToBasketFragment(): NavDirections = MainNavigationDirections.actionToBasketFragment()

        fun actionToAuthFragment(
            isCheckout: Boolean = false,
            isSignUp: Boolean = false
        ): NavDirections = MainNavigationDirections.actionToAuthFragment(isCheckout, isSignUp)

        /**
         * Both ids default to -1, so actionToBranchListFragment(latLng = point) forwards -1, -1,
         * point and null.
         */
        fun actionToBranchListFragment(
            businessCategoryId: Int = -1,
            businessSubCategoryId: Int = -1,
            latLng: LatLng? = null,
            postCode: String? = null
        ): NavDirections = MainNavigationDirections.actionToBranchListFragment(
            businessCategoryId,
            businessSubCategoryId,
            latLng,
            postCode
        )

        fun actionToBranchMenuFragment(
            branch: Branch,
            isCollection: Boolean = false
        ): NavDirections = MainNavigationDirections.actionToBranchMenuFragment(branch, isCollection)

        /**
         * Takes no arguments; the empty parentheses make a plain no-argument call.
         */
        fun actionToHomeMapFragment(): NavDirections = MainNavigationDirections.actionToHomeMapFragment(

        )

        fun actionToBranchSearchStoreFragment(): NavDirections = MainNavigationDirections.actionToBranchSearchStoreFragment()

        fun actionToHomePostCodeLatLongFragment(latLng: LatLng? = null): NavDirections = MainNavigationDirections.actionToHomePostCodeLatLongFragment(latLng)

        fun actionToHomeCategoryCircleFragment(latLng: LatLng? = null): NavDirections = MainNavigationDirections.actionToHomeCategoryCircleFragment(latLng)

        fun actionToHomeSubCategoryFragment(businessSubCategories: Array<BusinessSubCategory>, businessCategory: BusinessCategory, latLng: LatLng? = null): NavDirections = MainNavigationDirections.actionToHomeSubCategoryFragment(businessSubCategories, businessCategory, latLng)

        /**
         * customerOrder has no default and comes after defaulted parameters, so a call that skips
         * them must name it, as in actionToConfirmationFragment(customerOrder = order).
         */
        fun actionToConfirmationFragment(
            viaMenuDrawer: Boolean = false,
            branch: Branch? = null,
            customerOrder: CustomerOrder,
            customer: Customer? = null,
            isSendOrder: Boolean = false
        ): NavDirections = MainNavigationDirections.actionToConfirmationFragment(viaMenuDrawer, branch, customerOrder, customer, isSendOrder)

        /**
         * When no ids are given, businessSubCategoryIds is forwarded as null, not as an empty
         * array.
         */
        fun actionToBranchFiltersCuisinesFragment(latLng: LatLng? = null, businessCategoryId: Int = -1, businessSubCategoryIds: IntArray? = null): NavDirections = MainNavigationDirections.actionToBranchFiltersCuisinesFragment(latLng, businessCategoryId, businessSubCategoryIds)

    }
}
