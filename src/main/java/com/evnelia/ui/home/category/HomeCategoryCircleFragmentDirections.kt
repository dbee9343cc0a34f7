/*
 * Supplies the navigation actions available from the home category circle screen as NavDirections
 * values. Callers use only the companion's functions, since the private constructor stops the
 * class from being created. Every function except actionToBranchListFragment forwards its
 * arguments unchanged to the matching MainNavigationDirections function.
 * actionToBranchListFragment instead builds the private ActionToBranchListFragment, which pairs a
 * fixed action id with a Bundle built from its four fields.
 */
package com.evnelia.ui.home.category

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

class HomeCategoryCircleFragmentDirections private constructor() {
  companion object {
    /**
     * The defaults of -1 and null are written into the Bundle as they are, so the destination
     * always finds every key. For example, actionToBranchListFragment(businessCategoryId = 3)
     * yields businessCategoryId 3, businessSubCategoryId -1, and latLng and postCode both null.
     */
    fun actionToBranchListFragment(
      businessCategoryId: Int = -1,
      businessSubCategoryId: Int = -1,
      latLng: LatLng? = null,
      postCode: String? = null,
    ): NavDirections = ActionToBranchListFragment(businessCategoryId, businessSubCategoryId,
        latLng, postCode)

    /**
     * Only product is required, and all arguments are passed on in the same order.
     */
    fun actionToAddItemFragment(
      product: Product,
      branch: Branch? = null,
      category: Category? = null,
      orderItem: OrderItem? = null,
      isUpdateBasket: Boolean = false,
      position: Int = 0,
    ): NavDirections = MainNavigationDirections.actionToAddItemFragment(product, branch, category,
        orderItem, isUpdateBasket, position)

    fun actionToBranchInfoFragment(branchId: Int = 0): NavDirections =
        MainNavigationDirections.actionToBranchInfoFragment(branchId)

    fun actionToBasketFragment(): NavDirections = MainNavigationDirections.actionToBasketFragment()

    fun actionToAuthFragment(isCheckout: Boolean = false, isSignUp: Boolean = false): NavDirections
        = MainNavigationDirections.actionToAuthFragment(isCheckout, isSignUp)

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
      latLng: LatLng? = null,
    ): NavDirections = MainNavigationDirections.actionToHomeSubCategoryFragment(businessSubCategories, businessCategory, latLng)

    /**
     * customerOrder has no default but comes after defaulted parameters, so a caller that skips
     * viaMenuDrawer or branch must pass customerOrder by name.
     */
    fun actionToConfirmationFragment(
      viaMenuDrawer: Boolean = false,
      branch: Branch? = null,
      customerOrder: CustomerOrder,
      customer: Customer? = null,
      isSendOrder: Boolean = false,
    ): NavDirections = MainNavigationDirections.actionToConfirmationFragment(viaMenuDrawer, branch,
        customerOrder, customer, isSendOrder)

    /**
     * The subcategory ids arrive as a nullable IntArray and are passed through untouched, so null
     * and an empty array stay distinct.
     */
    fun actionToBranchFiltersCuisinesFragment(
      latLng: LatLng? = null,
      businessCategoryId: Int = -1,
      businessSubCategoryIds: IntArray? = null,
    ): NavDirections = MainNavigationDirections.actionToBranchFiltersCuisinesFragment(latLng,
        businessCategoryId, businessSubCategoryIds)
  }

  /**
   * As a data class, two actions built with the same four values compare equal and share a
   * hashCode.
   */
  private data class ActionToBranchListFragment(
    val businessCategoryId: Int = -1,
    val businessSubCategoryId: Int = -1,
    val latLng: LatLng? = null,
    val postCode: String? = null,
  ) : NavDirections {
    /**
     * This id must match an action in the navigation graph, or navigating with these directions
     * will not find it.
     */
    override fun getActionId(): Int = R.id.action_to_branchListFragment

    /**
     * A new Bundle is built on every call, and its keys must match the argument names the branch
     * list destination reads.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("businessCategoryId", this.businessCategoryId)
      result.putInt("businessSubCategoryId", this.businessSubCategoryId)
      // The class checks at runtime which interface LatLng implements, and only the first match is
      // used. A null latLng is still written, so the key exists with a null value.
      if (Parcelable::class.java.isAssignableFrom(LatLng::class.java)) {
        result.putParcelable("latLng", this.latLng as Parcelable?)
      }
      else if (Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
        result.putSerializable("latLng", this.latLng as Serializable?)
      }
      // When postCode is null, the key is stored with a null value rather than left out.
      result.putString("postCode", this.postCode)
      return result
    }
  }
}
