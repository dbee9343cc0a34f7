/*
 * Builds the navigation actions reachable from the business category filter screen. Each factory
 * passes its arguments unchanged and in the same order to the function of the same name in
 * MainNavigationDirections, so the destinations and argument handling are defined there. The
 * defaults declared here apply whenever a caller omits an argument.
 */
package com.evnelia.ui.branch_list.filters_categories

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
 * The private constructor prevents instances, so callers use the companion functions directly, for
 * example actionToBasketFragment().
 */
class BranchFiltersCategoryBusinessFragmentDirections private constructor() {
    companion object {
        /**
         * Only product is required; without other arguments the action carries null branch,
         * category and orderItem, isUpdateBasket false and position 0.
         */
        fun actionToAddItemFragment(
            product: Product,
            branch: Branch? = null,
            category: Category? = null,
            orderItem: OrderItem? = null,
            isUpdateBasket: Boolean = false,
            position: Int = 0
        ): NavDirections {
            return MainNavigationDirections.actionToAddItemFragment(
                product, branch, category, orderItem, isUpdateBasket, position
            )
        }

        /**
         * When no branch is given, branchId is 0.
         */
        fun actionToBranchInfoFragment(branchId: Int = 0): NavDirections {
            return MainNavigationDirections.actionToBranchInfoFragment(branchId)
        }

        fun actionToBasketFragment(): NavDirections {
            return MainNavigationDirections.actionToBasketFragment()
        }

        /**
         * Both flags default to false.
         */
        fun actionToAuthFragment(
            isCheckout: Boolean = false,
            isSignUp: Boolean = false
        ): NavDirections {
            return MainNavigationDirections.actionToAuthFragment(isCheckout, isSignUp)
        }

        /**
         * Omitted ids become -1, and latLng and postCode become null.
         */
        fun actionToBranchListFragment(
            businessCategoryId: Int = -1,
            businessSubCategoryId: Int = -1,
            latLng: LatLng? = null,
            postCode: String? = null
        ): NavDirections {
            return MainNavigationDirections.actionToBranchListFragment(
                businessCategoryId, businessSubCategoryId, latLng, postCode
            )
        }

        /**
         * branch is required and isCollection defaults to false.
         */
        fun actionToBranchMenuFragment(
            branch: Branch,
            isCollection: Boolean = false
        ): NavDirections {
            return MainNavigationDirections.actionToBranchMenuFragment(branch, isCollection)
        }

        fun actionToHomeMapFragment(): NavDirections {
            return MainNavigationDirections.actionToHomeMapFragment()
        }

        fun actionToBranchSearchStoreFragment(): NavDirections {
            return MainNavigationDirections.actionToBranchSearchStoreFragment()
        }

        fun actionToHomePostCodeLatLongFragment(latLng: LatLng? = null): NavDirections {
            return MainNavigationDirections.actionToHomePostCodeLatLongFragment(latLng)
        }

        /**
         * latLng may be null and is forwarded as is.
         */
        fun actionToHomeCategoryCircleFragment(latLng: LatLng? = null): NavDirections {
            return MainNavigationDirections.actionToHomeCategoryCircleFragment(latLng)
        }

        /**
         * The sub category array and the category are both required; only latLng can be left out.
         */
        fun actionToHomeSubCategoryFragment(
            businessSubCategories: Array<BusinessSubCategory>,
            businessCategory: BusinessCategory,
            latLng: LatLng? = null
        ): NavDirections {
            return MainNavigationDirections.actionToHomeSubCategoryFragment(
                businessSubCategories, businessCategory, latLng
            )
        }

        /**
         * customerOrder is the only required argument; it follows defaulted parameters, so a
         * caller that skips viaMenuDrawer and branch must pass it by name.
         */
        fun actionToConfirmationFragment(
            viaMenuDrawer: Boolean = false,
            branch: Branch? = null,
            customerOrder: CustomerOrder,
            customer: Customer? = null,
            isSendOrder: Boolean = false
        ): NavDirections {
            return MainNavigationDirections.actionToConfirmationFragment(
                viaMenuDrawer, branch, customerOrder, customer, isSendOrder
            )
        }

        /**
         * These three parameters have the same names, types and defaults as
         * BranchFiltersCategoryBusinessFragmentArgs, so its values can be passed straight through.
         */
        fun actionToBranchFiltersCuisinesFragment(
            latLng: LatLng? = null,
            businessCategoryId: Int = -1,
            businessSubCategoryIds: IntArray? = null
        ): NavDirections {
            return MainNavigationDirections.actionToBranchFiltersCuisinesFragment(
                latLng, businessCategoryId, businessSubCategoryIds
            )
        }
    }
}
