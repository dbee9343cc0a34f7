/*
 * Builds the navigation targets reachable from the post-code screen. Only the branch-list action
 * is defined here, as a private data class that carries its own action id and packs its four
 * arguments into a Bundle. Every other factory forwards its parameters to
 * MainNavigationDirections. Callers only ever see plain NavDirections.
 */
package com.evnelia.ui.home.postcode

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.android.gms.maps.model.LatLng
import com.evnelia.MainNavigationDirections
import com.evnelia.R
import com.evnelia.models.Branch
import com.evnelia.models.BusinessCategory
import com.evnelia.models.BusinessSubCategory
import com.evnelia.models.Category
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder
import com.evnelia.models.OrderItem
import com.evnelia.models.Product
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; only the companion's factories
 * are used.
 */
class HomePostCodeLatLongFragmentDirections private constructor() {
    /**
     * Being a data class, two instances with equal arguments compare equal; -1 is what is sent for
     * either category id when none is given.
     */
    private data class ActionToBranchListFragment(
        val businessCategoryId: Int = -1,
        val businessSubCategoryId: Int = -1,
        val latLng: LatLng? = null,
        val postCode: String? = null
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_branchListFragment

        /**
         * Every key is written on each call, so the receiver always finds both ids (-1 by default)
         * and may find null for latLng and postCode.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putInt("businessCategoryId", this.businessCategoryId)
                result.putInt("businessSubCategoryId", this.businessSubCategoryId)
                // Same Parcelable-before-Serializable order as
                // HomePostCodeLatLongFragmentArgs.toBundle; a null latLng still leaves the key
                // present with a null value.
                if (Parcelable::class.java.isAssignableFrom(LatLng::class.java)) {
                    result.putParcelable("latLng", this.latLng as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
                    result.putSerializable("latLng", this.latLng as Serializable?)
                }
                result.putString("postCode", this.postCode)
                return result
            }
    }

    companion object {
        /**
         * Passes its parameters straight into ActionToBranchListFragment; for example
         * actionToBranchListFragment(postCode = "AB1") gives ids -1 and -1, a null latLng and
         * postCode "AB1".
         */
        fun actionToBranchListFragment(
            businessCategoryId: Int = -1,
            businessSubCategoryId: Int = -1,
            latLng: LatLng? = null,
            postCode: String? = null
        ): NavDirections = ActionToBranchListFragment(
            businessCategoryId,
            businessSubCategoryId,
            latLng,
            postCode
        )

        /**
         * This and the factories below add no logic of their own: each passes its arguments, in
         * the same order, to the matching MainNavigationDirections function.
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

        fun actionToBranchInfoFragment(branchId: Int = 0): NavDirections = MainNavigationDirections.actionToBranchInfoFragment(branchId)

        fun actionToBasketFragment(): NavDirections = MainNavigationDirections.actionToBasketFragment()

        fun actionToAuthFragment(isCheckout: Boolean = false, isSignUp: Boolean = false):
                NavDirections = MainNavigationDirections.actionToAuthFragment(isCheckout, isSignUp)

        fun actionToBranchMenuFragment(branch: Branch, isCollection: Boolean = false): NavDirections =
            MainNavigationDirections.actionToBranchMenuFragment(branch, isCollection)

        fun actionToHomeMapFragment(): NavDirections = MainNavigationDirections.actionToHomeMapFragment()

        fun actionToBranchSearchStoreFragment(): NavDirections = MainNavigationDirections.actionToBranchSearchStoreFragment()

        fun actionToHomePostCodeLatLongFragment(latLng: LatLng? = null): NavDirections =
            MainNavigationDirections.actionToHomePostCodeLatLongFragment(latLng)

        fun actionToHomeCategoryCircleFragment(latLng: LatLng? = null): NavDirections =
            MainNavigationDirections.actionToHomeCategoryCircleFragment(latLng)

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
         * customerOrder has no default, so every caller must supply it, while branch and customer
         * may be null.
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
         * businessSubCategoryIds is a nullable IntArray, so null passes through as null rather
         * than as an empty array.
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
