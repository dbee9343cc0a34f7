/*
 * Lists the navigation actions reachable from the branch menu screen. Each function forwards its
 * arguments, with the same defaults, to the function of the same name on
 * com.evnelia.MainNavigationDirections and returns the NavDirections it produces. The class keeps
 * no state. Its private constructor leaves the companion functions as the only entry points,
 * called as BranchMenuFragmentDirections.actionToBasketFragment(). A caller that omits an argument
 * gets the default declared here, so a default changed here alters what is navigated with even if
 * the global function keeps its own.
 */
package com.evnelia.ui.menu

import androidx.navigation.NavDirections
import com.google.android.gms.maps.model.LatLng
import com.evnelia.models.Branch
import com.evnelia.models.BusinessCategory
import com.evnelia.models.BusinessSubCategory
import com.evnelia.models.Category
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder
import com.evnelia.models.OrderItem
import com.evnelia.models.Product

class BranchMenuFragmentDirections private constructor() {
    companion object {
        /**
         * Only product is required; branch, category and orderItem default to null, isUpdateBasket
         * to false and position to 0.
         */
        fun actionToAddItemFragment(
                product: Product,
                branch: Branch? = null,
                category: Category? = null,
                orderItem: OrderItem? = null,
                isUpdateBasket: Boolean = false,
                position: Int = 0
        ): NavDirections = com.evnelia.MainNavigationDirections.actionToAddItemFragment(product, branch,
                category, orderItem, isUpdateBasket, position)

        /**
         * branchId defaults to 0, unlike the -1 used for the category ids below.
         */
        fun actionToBranchInfoFragment(
                branchId: Int = 0
        ): NavDirections = com.evnelia.MainNavigationDirections.actionToBranchInfoFragment(branchId)

        fun actionToBasketFragment(): NavDirections = com.evnelia.MainNavigationDirections.actionToBasketFragment()

        fun actionToAuthFragment(
                isCheckout: Boolean = false,
                isSignUp: Boolean = false
        ): NavDirections = com.evnelia.MainNavigationDirections.actionToAuthFragment(isCheckout, isSignUp)

        /**
         * A call with no arguments passes -1, -1, null, null to the global action, so the
         * receiving screen must handle those values.
         */
        fun actionToBranchListFragment(
                businessCategoryId: Int = -1,
                businessSubCategoryId: Int = -1,
                latLng: LatLng? = null,
                postCode: String? = null
        ): NavDirections = com.evnelia.MainNavigationDirections.actionToBranchListFragment(businessCategoryId,
                businessSubCategoryId, latLng, postCode)

        /**
         * The false default here matches the value BranchMenuFragmentArgs.fromBundle uses when
         * "isCollection" is absent, so both paths give the same flag.
         */
        fun actionToBranchMenuFragment(
                branch: Branch,
                isCollection: Boolean = false
        ): NavDirections = com.evnelia.MainNavigationDirections.actionToBranchMenuFragment(branch, isCollection)

        fun actionToHomeMapFragment(): NavDirections = com.evnelia.MainNavigationDirections.actionToHomeMapFragment()

        fun actionToBranchSearchStoreFragment(): NavDirections =
                com.evnelia.MainNavigationDirections.actionToBranchSearchStoreFragment()

        fun actionToHomePostCodeLatLongFragment(
                latLng: LatLng? = null
        ): NavDirections = com.evnelia.MainNavigationDirections.actionToHomePostCodeLatLongFragment(latLng)

        fun actionToHomeCategoryCircleFragment(
                latLng: LatLng? = null
        ): NavDirections = com.evnelia.MainNavigationDirections.actionToHomeCategoryCircleFragment(latLng)

        /**
         * businessSubCategories is a typed Array rather than a List, and it and businessCategory
         * have no defaults.
         */
        fun actionToHomeSubCategoryFragment(
                businessSubCategories: Array<BusinessSubCategory>,
                businessCategory: BusinessCategory,
                latLng: LatLng? = null
        ): NavDirections = com.evnelia.MainNavigationDirections.actionToHomeSubCategoryFragment(businessSubCategories,
                businessCategory, latLng)

        /**
         * customerOrder is required but follows two defaulted parameters. To rely on those
         * defaults, a caller must name it, as in actionToConfirmationFragment(customerOrder =
         * order).
         */
        fun actionToConfirmationFragment(
                viaMenuDrawer: Boolean = false,
                branch: Branch? = null,
                customerOrder: CustomerOrder,
                customer: Customer? = null,
                isSendOrder: Boolean = false
        ): NavDirections = com.evnelia.MainNavigationDirections.actionToConfirmationFragment(viaMenuDrawer, branch,
                customerOrder, customer, isSendOrder)

        /**
         * businessSubCategoryIds is a nullable IntArray, so null and an empty array reach the
         * global action as different values.
         */
        fun actionToBranchFiltersCuisinesFragment(
                latLng: LatLng? = null,
                businessCategoryId: Int = -1,
                businessSubCategoryIds: IntArray? = null
        ): NavDirections = com.evnelia.MainNavigationDirections.actionToBranchFiltersCuisinesFragment(latLng,
                businessCategoryId, businessSubCategoryIds)
    }
}
