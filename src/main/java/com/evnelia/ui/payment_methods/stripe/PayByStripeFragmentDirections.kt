/*
 * Lists the navigation actions that the Stripe payment screen can trigger. Each function forwards
 * its arguments unchanged to the same-named function on MainNavigationDirections, so destinations,
 * argument order and defaults mirror that shared set of actions. The returned NavDirections
 * bundles the target action together with its arguments for the navigation component to use.
 */
package com.evnelia.ui.payment_methods.stripe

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
 * The private constructor means the class is never instantiated; only the companion functions are
 * used.
 */
class PayByStripeFragmentDirections private constructor() {
    companion object {

        /**
         * Only product is required; position defaults to 0 and isUpdateBasket defaults to false,
         * so a plain call describes adding a new item rather than editing a basket entry.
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
         * branchId defaults to 0 when the caller omits it.
         */
        fun actionToBranchInfoFragment(branchId: Int = 0): NavDirections =
            MainNavigationDirections.actionToBranchInfoFragment(branchId)

        fun actionToBasketFragment(): NavDirections = MainNavigationDirections.actionToBasketFragment()

        /**
         * Both flags default to false, so a bare call passes false for isCheckout and isSignUp.
         */
        fun actionToAuthFragment(isCheckout: Boolean = false, isSignUp: Boolean = false): NavDirections =
            MainNavigationDirections.actionToAuthFragment(isCheckout, isSignUp)

        /**
         * Both category ids default to -1, while latLng and postCode default to null, and all four
         * are forwarded as given.
         */
        fun actionToBranchListFragment(businessCategoryId: Int = -1, businessSubCategoryId: Int = -1, latLng: LatLng? = null, postCode: String? = null): NavDirections =
            MainNavigationDirections.actionToBranchListFragment(businessCategoryId, businessSubCategoryId, latLng, postCode)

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
         * The sub-category array and its parent category are both required, and only the location
         * is optional.
         */
        fun actionToHomeSubCategoryFragment(
            businessSubCategories: Array<BusinessSubCategory>,
            businessCategory: BusinessCategory,
            latLng: LatLng? = null
        ): NavDirections =
            MainNavigationDirections.actionToHomeSubCategoryFragment(businessSubCategories, businessCategory, latLng)

        /**
         * customerOrder is the only required argument but sits after optional ones, so callers
         * must name it or also supply viaMenuDrawer and branch positionally.
         */
        fun actionToConfirmationFragment(
            viaMenuDrawer: Boolean = false,
            branch: Branch? = null,
            customerOrder: CustomerOrder,
            customer: Customer? = null,
            isSendOrder: Boolean = false
        ): NavDirections =
            MainNavigationDirections.actionToConfirmationFragment(
                viaMenuDrawer,
                branch,
                customerOrder,
                customer,
                isSendOrder
            )

        /**
         * Unlike the branch list action, latLng comes first here, and the sub-category filter is
         * an IntArray of ids that may be null.
         */
        fun actionToBranchFiltersCuisinesFragment(latLng:LatLng? = null,businessCategoryId: Int = -1, businessSubCategoryIds: IntArray? = null): NavDirections =
            MainNavigationDirections.actionToBranchFiltersCuisinesFragment(latLng, businessCategoryId, businessSubCategoryIds)

    }
}
