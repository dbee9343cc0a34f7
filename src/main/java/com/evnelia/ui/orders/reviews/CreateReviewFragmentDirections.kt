/*
 * Builds navigation actions for the review-creation screen. Each companion function returns a
 * NavDirections, which carries a destination and its arguments, by passing its own parameters
 * unchanged and in the same order to the same-named factory on MainNavigationDirections. No
 * destination-specific logic lives here; defaults are the only values this class adds.
 */
package com.evnelia.ui.orders.reviews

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
 * The private constructor blocks instances, so callers can only reach these actions through the
 * companion object, for example CreateReviewFragmentDirections.actionToBasketFragment().
 */
class CreateReviewFragmentDirections private constructor() {
    companion object {
        /**
         * Only product is required. A call with just a product forwards null branch, category and
         * orderItem, isUpdateBasket false and position 0.
         */
        fun actionToAddItemFragment(
            product: Product,
            branch: Branch? = null,
            category: Category? = null,
            orderItem: OrderItem? = null,
            isUpdateBasket: Boolean = false,
            position: Int = 0
        ): NavDirections =
            MainNavigationDirections.actionToAddItemFragment(
                product,
                branch,
                category,
                orderItem,
                isUpdateBasket,
                position
            )

        /**
         * Omitting branchId forwards 0 rather than null, because the parameter is a non-null Int.
         */
        fun actionToBranchInfoFragment(branchId: Int = 0): NavDirections =
            MainNavigationDirections.actionToBranchInfoFragment(branchId)

        fun actionToBasketFragment(): NavDirections =
            MainNavigationDirections.actionToBasketFragment()

        fun actionToAuthFragment(
            isCheckout: Boolean = false,
            isSignUp: Boolean = false
        ): NavDirections =
            MainNavigationDirections.actionToAuthFragment(isCheckout, isSignUp)

        /**
         * With no arguments this forwards -1, -1, null, null. Each value can be overridden on its
         * own by naming it, e.g. postCode only.
         */
        fun actionToBranchListFragment(
            businessCategoryId: Int = -1,
            businessSubCategoryId: Int = -1,
            latLng: LatLng? = null,
            postCode: String? = null
        ): NavDirections =
            MainNavigationDirections.actionToBranchListFragment(
                businessCategoryId,
                businessSubCategoryId,
                latLng,
                postCode
            )

        fun actionToBranchMenuFragment(
            branch: Branch,
            isCollection: Boolean = false
        ): NavDirections =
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
         * Both the sub-category array and its parent category must be supplied; only latLng is
         * optional and defaults to null.
         */
        fun actionToHomeSubCategoryFragment(
            businessSubCategories: Array<BusinessSubCategory>,
            businessCategory: BusinessCategory,
            latLng: LatLng? = null
        ): NavDirections =
            MainNavigationDirections.actionToHomeSubCategoryFragment(
                businessSubCategories,
                businessCategory,
                latLng
            )

        /**
         * customerOrder is the only required parameter, but it sits between optional ones. A
         * caller that skips viaMenuDrawer or branch must therefore pass customerOrder by name.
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
         * businessSubCategoryIds is a nullable IntArray that defaults to null and is forwarded as
         * the same reference, alongside a category id that defaults to -1.
         */
        fun actionToBranchFiltersCuisinesFragment(
            latLng: LatLng? = null,
            businessCategoryId: Int = -1,
            businessSubCategoryIds: IntArray? = null
        ): NavDirections =
            MainNavigationDirections.actionToBranchFiltersCuisinesFragment(
                latLng,
                businessCategoryId,
                businessSubCategoryIds
            )
    }
}
