/*
 * Builds the NavDirections used to leave the privacy terms screen. One action is defined here and
 * carries a single Int argument in a Bundle. Every other factory forwards its arguments unchanged
 * to MainNavigationDirections, so this screen can use those shared actions through the same class.
 * Callers never create an instance; they use only the companion functions.
 */
package com.evnelia.ui.terms

import android.os.Bundle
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

/**
 * The private constructor means the class works only as a namespace for its companion factories.
 */
class PrivacyTermsFragmentDirections private constructor() {
  /**
   * As a data class, two instances with the same type are equal and hash alike.
   */
  private data class ActionToPrivacyTermsDetailFragment(
    val type: Int = 1
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_privacyTermsDetailFragment

    /**
     * A new Bundle is built on each call, holding only the "type" key. For example,
     * actionToPrivacyTermsDetailFragment() gives a Bundle with type = 1.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("type", this.type)
        return result
      }
  }

  companion object {
    /**
     * The return type is the NavDirections interface, so the private class never leaves this file.
     * The default type of 1 matches the field default.
     */
    fun actionToPrivacyTermsDetailFragment(type: Int = 1): NavDirections =
        ActionToPrivacyTermsDetailFragment(type)

    /**
     * Only product is required. The other arguments keep their defaults unless given.
     */
    fun actionToAddItemFragment(
      product: Product,
      branch: Branch? = null,
      category: Category? = null,
      orderItem: OrderItem? = null,
      isUpdateBasket: Boolean = false,
      position: Int = 0
    ): NavDirections = MainNavigationDirections.actionToAddItemFragment(product, branch, category,
        orderItem, isUpdateBasket, position)

    fun actionToBranchInfoFragment(branchId: Int = 0): NavDirections =
        MainNavigationDirections.actionToBranchInfoFragment(branchId)

    fun actionToBasketFragment(): NavDirections = MainNavigationDirections.actionToBasketFragment()

    fun actionToAuthFragment(isCheckout: Boolean = false, isSignUp: Boolean = false): NavDirections
        = MainNavigationDirections.actionToAuthFragment(isCheckout, isSignUp)

    /**
     * Both ids default to -1 and are forwarded without any check.
     */
    fun actionToBranchListFragment(
      businessCategoryId: Int = -1,
      businessSubCategoryId: Int = -1,
      latLng: LatLng? = null,
      postCode: String? = null
    ): NavDirections = MainNavigationDirections.actionToBranchListFragment(businessCategoryId,
        businessSubCategoryId, latLng, postCode)

    fun actionToBranchMenuFragment(branch: Branch, isCollection: Boolean = false): NavDirections =
        MainNavigationDirections.actionToBranchMenuFragment(branch, isCollection)

    fun actionToHomeMapFragment(): NavDirections =
        MainNavigationDirections.actionToHomeMapFragment()

    fun actionToBranchSearchStoreFragment(): NavDirections =
        MainNavigationDirections.actionToBranchSearchStoreFragment()

    fun actionToHomePostCodeLatLongFragment(latLng: LatLng? = null): NavDirections =
        MainNavigationDirections.actionToHomePostCodeLatLongFragment(latLng)

    fun actionToHomeCategoryCircleFragment(latLng: LatLng? = null): NavDirections =
        MainNavigationDirections.actionToHomeCategoryCircleFragment(latLng)

    fun actionToHomeSubCategoryFragment(
      businessSubCategories: Array<BusinessSubCategory>,
      businessCategory: BusinessCategory,
      latLng: LatLng? = null
    ): NavDirections = MainNavigationDirections.actionToHomeSubCategoryFragment(
        businessSubCategories, businessCategory, latLng)

    /**
     * customerOrder has no default but follows defaulted parameters. A caller passing it by
     * position must also supply viaMenuDrawer and branch, or else name it.
     */
    fun actionToConfirmationFragment(
      viaMenuDrawer: Boolean = false,
      branch: Branch? = null,
      customerOrder: CustomerOrder,
      customer: Customer? = null,
      isSendOrder: Boolean = false
    ): NavDirections = MainNavigationDirections.actionToConfirmationFragment(viaMenuDrawer, branch,
        customerOrder, customer, isSendOrder)

    /**
     * A null businessSubCategoryIds is forwarded as null rather than as an empty array.
     */
    fun actionToBranchFiltersCuisinesFragment(
      latLng: LatLng? = null,
      businessCategoryId: Int = -1,
      businessSubCategoryIds: IntArray? = null
    ): NavDirections = MainNavigationDirections.actionToBranchFiltersCuisinesFragment(latLng,
        businessCategoryId, businessSubCategoryIds)
  }
}
