/*
 * Builds the NavDirections objects the home screen hands to navigation to reach other
 * destinations. Only the move to the branch list by geolocation is defined here, with its own
 * action id and argument bundle. Every other factory passes its arguments unchanged to
 * MainNavigationDirections and returns that result. Callers see only the NavDirections interface;
 * the id and bundle are read when navigation runs.
 */
package com.evnelia.ui.home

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
 * The private constructor means no instances are made; all access goes through the companion
 * object.
 */
class HomeFragmentDirections private constructor() {
  /**
   * As a data class, two instances with the same latLng, postCode and categoryId compare equal and
   * share a hash code.
   */
  private data class ActionToBranchListGeoLocationFragment(
    val latLng: LatLng? = null,
    val postCode: String? = null,
    val categoryId: Int = (-1)
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_branchListGeoLocationFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Picks the bundle call by the runtime type of LatLng: Parcelable is tried first, then
      // Serializable. If LatLng were neither, no "latLng" key would be written at all. A null
      // latLng is still stored under the key, as a null value.
      if (Parcelable::class.java.isAssignableFrom(LatLng::class.java)) {
        result.putParcelable("latLng", this.latLng as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
        result.putSerializable("latLng", this.latLng as Serializable?)
      }
      result.putString("postCode", this.postCode)
      // The default of -1 is written as is, so the receiving screen gets -1 when the caller gave
      // no category.
      result.putInt("categoryId", this.categoryId)
      return result
    }
  }

  companion object {
    /**
     * With no arguments this yields latLng null, postCode null and categoryId -1, which end up in
     * the bundle as traced above.
     */
    fun actionToBranchListGeoLocationFragment(
      latLng: LatLng? = null,
      postCode: String? = null,
      categoryId: Int = (-1)
    ): NavDirections = ActionToBranchListGeoLocationFragment(latLng, postCode, categoryId)

    /**
     * Only product is required; the others fall back to null, false or 0 before being forwarded.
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

    fun actionToAuthFragment(isCheckout: Boolean = false, isSignUp: Boolean = false):
        NavDirections = MainNavigationDirections.actionToAuthFragment(isCheckout, isSignUp)

    fun actionToBranchListFragment(
      businessCategoryId: Int = (-1),
      businessSubCategoryId: Int = (-1),
      latLng: LatLng? = null,
      postCode: String? = null
    ): NavDirections = MainNavigationDirections.actionToBranchListFragment(businessCategoryId,
        businessSubCategoryId, latLng, postCode)

    fun actionToBranchMenuFragment(branch: Branch, isCollection: Boolean = false): NavDirections =
        MainNavigationDirections.actionToBranchMenuFragment(branch, isCollection)

    fun actionToHomeMapFragment(): NavDirections = MainNavigationDirections.actionToHomeMapFragment()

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
    ): NavDirections = MainNavigationDirections.actionToHomeSubCategoryFragment(businessSubCategories,
        businessCategory, latLng)

    /**
     * customerOrder has no default but comes after defaulted parameters, so a caller who skips the
     * earlier ones must pass it by name.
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
     * Defaults are null latLng, -1 category id and a null id array.
     */
    fun actionToBranchFiltersCuisinesFragment(
      latLng: LatLng? = null,
      businessCategoryId: Int = (-1),
      businessSubCategoryIds: IntArray? = null
    ): NavDirections = MainNavigationDirections.actionToBranchFiltersCuisinesFragment(latLng,
        businessCategoryId, businessSubCategoryIds)
  }
}
