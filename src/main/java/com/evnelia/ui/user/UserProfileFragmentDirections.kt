/*
 * Provides the navigation actions the user profile screen can take. Each function forwards its
 * arguments unchanged and in the same order to the matching MainNavigationDirections factory, so
 * these destinations are reached through the shared main graph. The class has a private
 * constructor; callers use the companion functions and pass the returned NavDirections to a
 * NavController. Default values are applied here before forwarding, so an argument the caller
 * leaves out reaches the shared factory as the value written in this file.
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

class UserProfileFragmentDirections private constructor() {
    companion object {
        /**
         * Only product is required; leaving out the rest sends null for branch, category and
         * orderItem, false for isUpdateBasket and 0 for position.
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
                product,
                branch,
                category,
                orderItem,
                isUpdateBasket,
                position
            )
        }

        /**
         * Calling it with no argument sends branchId 0.
         */
        fun actionToBranchInfoFragment(branchId: Int = 0): NavDirections {
            return MainNavigationDirections.actionToBranchInfoFragment(
                branchId
            )
        }

        fun actionToBasketFragment(): NavDirections {
            return MainNavigationDirections.actionToBasketFragment()
        }

        /**
         * Both flags default to false, so a plain call opens the auth screen with neither set.
         */
        fun actionToAuthFragment(
            isCheckout: Boolean = false,
            isSignUp: Boolean = false
        ): NavDirections {
            return MainNavigationDirections.actionToAuthFragment(
                isCheckout,
                isSignUp
            )
        }

        /**
         * Leaving out the ids sends -1 for each, and leaving out the location sends null for both
         * latLng and postCode.
         */
        fun actionToBranchListFragment(
            businessCategoryId: Int = -1,
            businessSubCategoryId: Int = -1,
            latLng: LatLng? = null,
            postCode: String? = null
        ): NavDirections {
            return MainNavigationDirections.actionToBranchListFragment(
                businessCategoryId,
                businessSubCategoryId,
                latLng,
                postCode
            )
        }

        fun actionToBranchMenuFragment(
            branch: Branch,
            isCollection: Boolean = false
        ): NavDirections {
            return MainNavigationDirections.actionToBranchMenuFragment(
                branch,
                isCollection
            )
        }

        fun actionToHomeMapFragment(): NavDirections {
            return MainNavigationDirections.actionToHomeMapFragment()
        }

        fun actionToBranchSearchStoreFragment(): NavDirections {
            return MainNavigationDirections.actionToBranchSearchStoreFragment()
        }

        /**
         * latLng is optional and is forwarded as null when left out.
         */
        fun actionToHomePostCodeLatLongFragment(latLng: LatLng? = null): NavDirections {
            return MainNavigationDirections.actionToHomePostCodeLatLongFragment(
                latLng
            )
        }

        fun actionToHomeCategoryCircleFragment(latLng: LatLng? = null): NavDirections {
            return MainNavigationDirections.actionToHomeCategoryCircleFragment(
                latLng
            )
        }

        /**
         * The sub-category array and the parent category are required; only latLng may be left
         * out.
         */
        fun actionToHomeSubCategoryFragment(
            businessSubCategories: Array<BusinessSubCategory>,
            businessCategory: BusinessCategory,
            latLng: LatLng? = null
        ): NavDirections {
            return MainNavigationDirections.actionToHomeSubCategoryFragment(
                businessSubCategories,
                businessCategory,
                latLng
            )
        }

        /**
         * customerOrder is the only required parameter but comes after optional ones, so a caller
         * that skips viaMenuDrawer or branch must pass customerOrder by name.
         */
        fun actionToConfirmationFragment(
            viaMenuDrawer: Boolean = false,
            branch: Branch? = null,
            customerOrder: CustomerOrder,
            customer: Customer? = null,
            isSendOrder: Boolean = false
        ): NavDirections {
            return MainNavigationDirections.actionToConfirmationFragment(
                viaMenuDrawer,
                branch,
                customerOrder,
                customer,
                isSendOrder
            )
        }

        /**
         * With no arguments this sends a null location, category id -1 and a null sub-category id
         * array.
         */
        fun actionToBranchFiltersCuisinesFragment(
            latLng: LatLng? = null,
            businessCategoryId: Int = -1,
            businessSubCategoryIds: IntArray? = null
        ): NavDirections {
            return MainNavigationDirections.actionToBranchFiltersCuisinesFragment(
                latLng,
                businessCategoryId,
                businessSubCategoryIds
            )
        }
    }
}
