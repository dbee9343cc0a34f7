/*
 * Gives ChangePasswordFragment NavDirections factories for app-wide destinations by forwarding to
 * MainNavigationDirections, so this screen can open shared screens without actions of its own.
 * Every function passes its arguments through unchanged and in the same order, so the defaults
 * declared here are what a caller gets when it leaves an argument out. The private constructor
 * means the functions are reached only through the companion object.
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

class ChangePasswordFragmentDirections private constructor() {
    companion object {
        /**
         * Only product is required; the others default to null, false and 0.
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
         * A branchId left out is sent as 0.
         */
        fun actionToBranchInfoFragment(branchId: Int = 0): NavDirections =
            MainNavigationDirections.actionToBranchInfoFragment(branchId)

        fun actionToBasketFragment(): NavDirections = MainNavigationDirections.actionToBasketFragment()

        /**
         * Both flags default to false.
         */
        fun actionToAuthFragment(isCheckout: Boolean = false, isSignUp: Boolean = false): NavDirections =
            MainNavigationDirections.actionToAuthFragment(isCheckout, isSignUp)

        /**
         * The -1 ids and null location and post code are forwarded as given; nothing here
         * interprets them.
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

        /**
         * branch is required, and isCollection defaults to false.
         */
        fun actionToBranchMenuFragment(branch: Branch, isCollection: Boolean = false): NavDirections =
            MainNavigationDirections.actionToBranchMenuFragment(branch, isCollection)

        fun actionToHomeMapFragment(): NavDirections = MainNavigationDirections.actionToHomeMapFragment()

        fun actionToBranchSearchStoreFragment(): NavDirections = MainNavigationDirections.actionToBranchSearchStoreFragment()

        fun actionToHomePostCodeLatLongFragment(latLng: LatLng? = null): NavDirections = MainNavigationDirections.actionToHomePostCodeLatLongFragment(latLng)

        fun actionToHomeCategoryCircleFragment(latLng: LatLng? = null): NavDirections = MainNavigationDirections.actionToHomeCategoryCircleFragment(latLng)

        /**
         * The subcategory array and the category are required; only latLng has a default.
         */
        fun actionToHomeSubCategoryFragment(
            businessSubCategories: Array<BusinessSubCategory>,
            businessCategory: BusinessCategory,
            latLng: LatLng? = null
        ): NavDirections = MainNavigationDirections.actionToHomeSubCategoryFragment(
            businessSubCategories, businessCategory, latLng
        )

        /**
         * customerOrder has no default but comes after defaulted parameters, so a caller must
         * either name it or also pass viaMenuDrawer and branch in order.
         */
        fun actionToConfirmationFragment(
            viaMenuDrawer: Boolean = false,
            branch: Branch? = null,
            customerOrder: CustomerOrder,
            customer: Customer? = null,
            isSendOrder: Boolean = false
        ): NavDirections = MainNavigationDirections.actionToConfirmationFragment(viaMenuDrawer, branch, customerOrder, customer, isSendOrder)

        /**
         * businessSubCategoryIds defaults to null and businessCategoryId to -1, and both are
         * passed on unchanged.
         */
        fun actionToBranchFiltersCuisinesFragment(
            latLng: LatLng? = null,
            businessCategoryId: Int = -1,
            businessSubCategoryIds: IntArray? = null
        ): NavDirections = MainNavigationDirections.actionToBranchFiltersCuisinesFragment(latLng, businessCategoryId, businessSubCategoryIds)
    }
}
