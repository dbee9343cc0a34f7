/*
 * Exposes the navigation actions that can be taken from the geo-location branch list screen. Each
 * one forwards its arguments to MainNavigationDirections, where the destinations and argument keys
 * live. The private constructor and companion object mean the class is only a namespace: it has no
 * instances and keeps no state. Every parameter is forwarded explicitly by name, so the defaults
 * declared here are the ones callers actually get. Changing a default in MainNavigationDirections
 * has no effect through these wrappers.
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

class BranchListGeoLocationFragmentDirections private constructor() {
    companion object {
        /**
         * Arguments are forwarded by name, so reordering the parameters here never shifts values
         * into the wrong downstream slot.
         */
        fun actionToAddItemFragment(
            product: Product,
            branch: Branch? = null,
            category: Category? = null,
            orderItem: OrderItem? = null,
            isUpdateBasket: Boolean = false,
            position: Int = 0,
        ): NavDirections =
            MainNavigationDirections.actionToAddItemFragment(
                product = product,
                branch = branch,
                category = category,
                orderItem = orderItem,
                isUpdateBasket = isUpdateBasket,
                position = position)

        /**
         * branchId defaults to 0, not -1 like the category ids below, so a caller that omits it
         * sends 0.
         */
        fun actionToBranchInfoFragment(branchId: Int = 0): NavDirections =
            MainNavigationDirections.actionToBranchInfoFragment(branchId)

        fun actionToBasketFragment(): NavDirections =
            MainNavigationDirections.actionToBasketFragment()

        /**
         * Both flags default to false. Because they are forwarded by name, passing isSignUp alone
         * leaves isCheckout false.
         */
        fun actionToAuthFragment(isCheckout: Boolean = false, isSignUp: Boolean = false):
            NavDirections =
            MainNavigationDirections.actionToAuthFragment(isCheckout =
                isCheckout, isSignUp = isSignUp)

        /**
         * Both ids default to -1. BranchListViewModel.getBranches treats that value as absent,
         * because it only sends ids above -1.
         */
        fun actionToBranchListFragment(
            businessCategoryId: Int = -1,
            businessSubCategoryId: Int = -1,
            latLng: LatLng? = null,
            postCode: String? = null,
        ): NavDirections =
            MainNavigationDirections.actionToBranchListFragment(
                businessCategoryId = businessCategoryId,
                businessSubCategoryId = businessSubCategoryId,
                latLng = latLng,
                postCode = postCode)

        /**
         * branch is required and non-null here, unlike actionToAddItemFragment and
         * actionToConfirmationFragment, where it may be null.
         */
        fun actionToBranchMenuFragment(branch: Branch, isCollection: Boolean = false):
            NavDirections =
            MainNavigationDirections.actionToBranchMenuFragment(branch,
                isCollection = isCollection)

        fun actionToHomeMapFragment(): NavDirections =
            MainNavigationDirections.actionToHomeMapFragment()

        fun actionToBranchSearchStoreFragment(): NavDirections =
            MainNavigationDirections.actionToBranchSearchStoreFragment()

        /**
         * A null latLng is forwarded as is, since these wrappers perform no checks.
         */
        fun actionToHomePostCodeLatLongFragment(latLng: LatLng? = null): NavDirections =
            MainNavigationDirections.actionToHomePostCodeLatLongFragment(latLng
                = latLng)

        fun actionToHomeCategoryCircleFragment(latLng: LatLng? = null): NavDirections =
            MainNavigationDirections.actionToHomeCategoryCircleFragment(latLng
                = latLng)

        /**
         * The array reference is passed straight through and is not copied here.
         */
        fun actionToHomeSubCategoryFragment(
            businessSubCategories: Array<BusinessSubCategory>,
            businessCategory: BusinessCategory,
            latLng: LatLng? = null,
        ): NavDirections =
            MainNavigationDirections.actionToHomeSubCategoryFragment(businessSubCategories
                = businessSubCategories, businessCategory = businessCategory, latLng = latLng
            )

        /**
         * customerOrder is the only required argument but comes third, so a caller must either
         * name it or supply viaMenuDrawer and branch positionally first.
         */
        fun actionToConfirmationFragment(
            viaMenuDrawer: Boolean = false,
            branch: Branch? = null,
            customerOrder: CustomerOrder,
            customer: Customer? = null,
            isSendOrder: Boolean = false,
        ): NavDirections =
            MainNavigationDirections.actionToConfirmationFragment(viaMenuDrawer =
                viaMenuDrawer, branch = branch, customerOrder = customerOrder, customer = customer,
                isSendOrder = isSendOrder)

        /**
         * The sub-category ids are a nullable IntArray here, whereas getBranches takes an
         * ArrayList<Int>, so ids moved between the two must be converted.
         */
        fun actionToBranchFiltersCuisinesFragment(
            latLng: LatLng? = null,
            businessCategoryId: Int = -1,
            businessSubCategoryIds: IntArray? = null,
        ): NavDirections =
            MainNavigationDirections.actionToBranchFiltersCuisinesFragment(latLng = latLng,
                businessCategoryId = businessCategoryId, businessSubCategoryIds = businessSubCategoryIds)
    }
}
