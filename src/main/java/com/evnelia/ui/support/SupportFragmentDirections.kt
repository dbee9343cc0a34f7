/*
 * Builds navigation actions for the support screen by forwarding every argument unchanged to the
 * function of the same name on MainNavigationDirections and returning the NavDirections it
 * produces. No state is kept. A caller passes the result to a NavController. Because each wrapper
 * repeats its defaults, the default values written here decide what the destination receives when
 * a caller leaves an argument out.
 */
package com.evnelia.ui.support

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
 * The private constructor means nothing can create an instance, so these factories are reached
 * only through the companion, as in SupportFragmentDirections.actionToBasketFragment().
 */
class SupportFragmentDirections private constructor() {
    companion object {
        
        /**
         * Only product is required. A call with just a product sends null branch, category and
         * orderItem, false for isUpdateBasket and 0 for position.
         */
        fun actionToAddItemFragment(
            product: Product,
            branch: Branch? = null,
            category: Category? = null,
            orderItem: OrderItem? = null,
            isUpdateBasket: Boolean = false,
            position: Int = 0
        ): NavDirections = MainNavigationDirections.actionToAddItemFragment(product, branch, category, orderItem, isUpdateBasket, position)

        /**
         * If the caller gives no branchId, 0 is sent, unlike the -1 defaults used for the category
         * ids below.
         */
        fun actionToBranchInfoFragment(branchId: Int = 0): NavDirections =
            MainNavigationDirections.actionToBranchInfoFragment(branchId)

        fun actionToBasketFragment(): NavDirections =
            MainNavigationDirections.actionToBasketFragment()

        /**
         * Both flags default to false, so actionToAuthFragment() sends (false, false).
         */
        fun actionToAuthFragment(isCheckout: Boolean = false, isSignUp: Boolean = false): NavDirections =
            MainNavigationDirections.actionToAuthFragment(isCheckout, isSignUp)

        /**
         * Ids that are left out are sent as -1 and the location fields as null. A call with only a
         * postCode therefore sends (-1, -1, null, postCode).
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

        /**
         * The Branch object is required here and is passed as is, not as an id.
         */
        fun actionToBranchMenuFragment(branch: Branch, isCollection: Boolean = false): NavDirections =
            MainNavigationDirections.actionToBranchMenuFragment(branch, isCollection)

        fun actionToHomeMapFragment(): NavDirections =
            MainNavigationDirections.actionToHomeMapFragment()

        fun actionToBranchSearchStoreFragment(): NavDirections =
            MainNavigationDirections.actionToBranchSearchStoreFragment()

        /**
         * latLng may be null, and the null is passed through as it is.
         */
        fun actionToHomePostCodeLatLongFragment(latLng: LatLng? = null): NavDirections =
            MainNavigationDirections.actionToHomePostCodeLatLongFragment(latLng)

        fun actionToHomeCategoryCircleFragment(latLng: LatLng? = null): NavDirections =
            MainNavigationDirections.actionToHomeCategoryCircleFragment(latLng)

        /**
         * The sub-category array and the parent category are both required. Only latLng can be
         * left out.
         */
        fun actionToHomeSubCategoryFragment(
            businessSubCategories: Array<BusinessSubCategory>,
            businessCategory: BusinessCategory,
            latLng: LatLng? = null
        ): NavDirections = MainNavigationDirections.actionToHomeSubCategoryFragment(
            businessSubCategories,
            businessCategory,
            latLng
        )

        /**
         * customerOrder is the only required argument, but it comes after the defaulted
         * viaMenuDrawer and branch. A caller that skips those must therefore name it, as in
         * customerOrder = order.
         */
        fun actionToConfirmationFragment(
            viaMenuDrawer: Boolean = false,
            branch: Branch? = null,
            customerOrder: CustomerOrder,
            customer: Customer? = null,
            isSendOrder: Boolean = false
        ): NavDirections = MainNavigationDirections.actionToConfirmationFragment(
            viaMenuDrawer,
            branch,
            customerOrder,
            customer,
            isSendOrder
        )

        /**
         * Leaving businessSubCategoryIds out sends null rather than an empty IntArray, with -1 for
         * the category id.
         */
        fun actionToBranchFiltersCuisinesFragment(
            latLng: LatLng? = null,
            businessCategoryId: Int = -1,
            businessSubCategoryIds: IntArray? = null
        ): NavDirections = MainNavigationDirections.actionToBranchFiltersCuisinesFragment(
            latLng,
            businessCategoryId,
            businessSubCategoryIds
        )

    }
}
