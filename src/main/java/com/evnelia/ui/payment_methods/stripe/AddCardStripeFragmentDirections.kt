/*
 * Supplies NavDirections factories for the ways out of the add-card screen. Each function passes
 * its parameters unchanged to the MainNavigationDirections function of the same name and returns
 * its result, so argument order and defaults follow those app-wide actions. The class holds no
 * state, and its private constructor leaves the companion functions as its only entry points.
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
 * The private constructor prevents instances; callers use the companion functions.
 */
class AddCardStripeFragmentDirections private constructor() {
    companion object {
        /**
         * Only product is required; isUpdateBasket defaults to false and position to 0, which
         * reach MainNavigationDirections unchanged.
         */
        fun actionToAddItemFragment(product: Product, branch: Branch? = null, category: Category? = null, orderItem: OrderItem? = null, isUpdateBasket: Boolean = false, position: Int = 0): NavDirections = MainNavigationDirections.actionToAddItemFragment(product, branch, category, orderItem, isUpdateBasket, position)
        fun actionToBranchInfoFragment(branchId: Int = 0): NavDirections = MainNavigationDirections.actionToBranchInfoFragment(branchId)
        fun actionToBasketFragment(): NavDirections = MainNavigationDirections.actionToBasketFragment()
        fun actionToAuthFragment(isCheckout: Boolean = false, isSignUp: Boolean = false): NavDirections = MainNavigationDirections.actionToAuthFragment(isCheckout, isSignUp)
        /**
         * Both category ids default to -1 rather than null, while location and postCode default to
         * null.
         */
        fun actionToBranchListFragment(businessCategoryId: Int = -1, businessSubCategoryId: Int = -1, latLng: LatLng? = null, postCode: String? = null): NavDirections = MainNavigationDirections.actionToBranchListFragment(businessCategoryId, businessSubCategoryId, latLng, postCode)
        fun actionToBranchMenuFragment(branch: Branch, isCollection: Boolean = false): NavDirections = MainNavigationDirections.actionToBranchMenuFragment(branch, isCollection)
        fun actionToHomeMapFragment(): NavDirections = MainNavigationDirections.actionToHomeMapFragment()
        fun actionToBranchSearchStoreFragment(): NavDirections = MainNavigationDirections.actionToBranchSearchStoreFragment()
        fun actionToHomePostCodeLatLongFragment(latLng: LatLng? = null): NavDirections = MainNavigationDirections.actionToHomePostCodeLatLongFragment(latLng)
        fun actionToHomeCategoryCircleFragment(latLng: LatLng? = null): NavDirections = MainNavigationDirections.actionToHomeCategoryCircleFragment(latLng)
        /**
         * businessSubCategories and businessCategory have no defaults, so every call must supply
         * both; only latLng is optional.
         */
        fun actionToHomeSubCategoryFragment(businessSubCategories: Array<BusinessSubCategory>, businessCategory: BusinessCategory, latLng: LatLng? = null): NavDirections = MainNavigationDirections.actionToHomeSubCategoryFragment(businessSubCategories, businessCategory, latLng)
        /**
         * customerOrder is the only parameter without a default, so every confirmation call must
         * pass an order, while branch and customer may be left null.
         */
        fun actionToConfirmationFragment(viaMenuDrawer: Boolean = false, branch: Branch? = null, customerOrder: CustomerOrder, customer: Customer? = null, isSendOrder: Boolean = false): NavDirections = MainNavigationDirections.actionToConfirmationFragment(viaMenuDrawer, branch, customerOrder, customer, isSendOrder)
        /**
         * businessSubCategoryIds is a nullable IntArray defaulting to null, and businessCategoryId
         * defaults to -1 as in actionToBranchListFragment.
         */
        fun actionToBranchFiltersCuisinesFragment(latLng: LatLng? = null, businessCategoryId: Int = -1, businessSubCategoryIds: IntArray? = null): NavDirections = MainNavigationDirections.actionToBranchFiltersCuisinesFragment(latLng, businessCategoryId, businessSubCategoryIds)
    }
}
