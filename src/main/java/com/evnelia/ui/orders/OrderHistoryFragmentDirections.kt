/*
 * Builds the navigation actions that leave the order history screen, each as a NavDirections that
 * a NavController reads through getActionId and getArguments. Only the move to the confirmation
 * screen has its own action type. Every other factory in the companion forwards its arguments
 * unchanged to the matching action in MainNavigationDirections.
 */
package com.evnelia.ui.orders

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.google.android.gms.maps.model.LatLng
import com.evnelia.MainNavigationDirections
import com.evnelia.R
import com.evnelia.models.CustomerOrder
import com.evnelia.models.Product
import java.io.Serializable

class OrderHistoryFragmentDirections private constructor() {
  /**
   * Holds the confirmation screen's arguments. As a data class it compares by value. Only
   * customerOrder has no default.
   */
  private data class ActionToConfirmationFragment(
    val viaMenuDrawer: Boolean = false,
    val branch: com.evnelia.models.Branch? = null,
    val customerOrder: CustomerOrder,
    val customer: com.evnelia.models.Customer? = null,
    val isSendOrder: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_confirmationFragment

    /**
     * Builds a new Bundle on each call, keyed by the same names as the fields.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("viaMenuDrawer", this.viaMenuDrawer)
        // Picks the Bundle method by checking at run time which interface Branch implements, and
        // Parcelable is checked first. If Branch implements neither, the branch key is left out
        // without error. A null branch is stored under the key as null.
        if (Parcelable::class.java.isAssignableFrom(com.evnelia.models.Branch::class.java)) {
          result.putParcelable("branch", this.branch as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(com.evnelia.models.Branch::class.java)) {
          result.putSerializable("branch", this.branch as Serializable?)
        }
        // Unlike branch and customer, a CustomerOrder type that is neither Parcelable nor
        // Serializable makes getArguments throw UnsupportedOperationException naming the class.
        if (Parcelable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
          result.putParcelable("customerOrder", this.customerOrder as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
          result.putSerializable("customerOrder", this.customerOrder as Serializable)
                    } else {
                        throw UnsupportedOperationException(CustomerOrder::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
        // Follows the same rule as branch: the key is skipped silently when Customer implements
        // neither interface.
        if (Parcelable::class.java.isAssignableFrom(com.evnelia.models.Customer::class.java)) {
          result.putParcelable("customer", this.customer as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(com.evnelia.models.Customer::class.java)) {
          result.putSerializable("customer", this.customer as Serializable?)
        }
        // Booleans are stored directly, so viaMenuDrawer and isSendOrder are always in the Bundle.
        result.putBoolean("isSendOrder", this.isSendOrder)
        return result
      }
  }

  companion object {
    /**
     * Returns the private type only as NavDirections. For example,
     * actionToConfirmationFragment(customerOrder = order) gives viaMenuDrawer false, branch null,
     * customer null and isSendOrder false.
     */
    fun actionToConfirmationFragment(
      viaMenuDrawer: Boolean = false,
      branch: com.evnelia.models.Branch? = null,
      customerOrder: CustomerOrder,
      customer: com.evnelia.models.Customer? = null,
      isSendOrder: Boolean = false
    ): NavDirections = ActionToConfirmationFragment(viaMenuDrawer, branch,
        customerOrder, customer, isSendOrder)

    /**
     * Each remaining factory returns MainNavigationDirections' action with the same arguments and
     * defaults, so changes to those shared actions apply here too.
     */
    fun actionToAddItemFragment(
      product: Product,
      branch: com.evnelia.models.Branch? = null,
      category: com.evnelia.models.Category? = null,
      orderItem: com.evnelia.models.OrderItem? = null,
      isUpdateBasket: Boolean = false,
      position: Int = 0
    ): NavDirections = MainNavigationDirections.actionToAddItemFragment(product, branch,
        category, orderItem, isUpdateBasket, position)

    fun actionToBranchInfoFragment(branchId: Int = 0): NavDirections =
        MainNavigationDirections.actionToBranchInfoFragment(branchId)

    fun actionToBasketFragment(): NavDirections =
        MainNavigationDirections.actionToBasketFragment()

    fun actionToAuthFragment(isCheckout: Boolean = false, isSignUp: Boolean = false): NavDirections
        = MainNavigationDirections.actionToAuthFragment(isCheckout, isSignUp)

    /**
     * Both ids default to -1 and pass through as given. latLng and postCode default to null.
     */
    fun actionToBranchListFragment(
      businessCategoryId: Int = -1,
      businessSubCategoryId: Int = -1,
      latLng: LatLng? = null,
      postCode: String? = null
    ): NavDirections = MainNavigationDirections.actionToBranchListFragment(businessCategoryId,
        businessSubCategoryId, latLng, postCode)

    fun actionToBranchMenuFragment(branch: com.evnelia.models.Branch, isCollection: Boolean =
        false): NavDirections = MainNavigationDirections.actionToBranchMenuFragment(branch, isCollection)

    fun actionToHomeMapFragment(): NavDirections =
        MainNavigationDirections.actionToHomeMapFragment()

    fun actionToBranchSearchStoreFragment(): NavDirections =
        MainNavigationDirections.actionToBranchSearchStoreFragment()

    fun actionToHomePostCodeLatLongFragment(latLng: LatLng? = null): NavDirections =
        MainNavigationDirections.actionToHomePostCodeLatLongFragment(latLng)

    fun actionToHomeCategoryCircleFragment(latLng: LatLng? = null): NavDirections =
        MainNavigationDirections.actionToHomeCategoryCircleFragment(latLng)

    fun actionToHomeSubCategoryFragment(
      businessSubCategories: Array<com.evnelia.models.BusinessSubCategory>,
      businessCategory: com.evnelia.models.BusinessCategory,
      latLng: LatLng? = null
    ): NavDirections = MainNavigationDirections.actionToHomeSubCategoryFragment(businessSubCategories,
        businessCategory, latLng)

    fun actionToBranchFiltersCuisinesFragment(
      latLng: LatLng? = null,
      businessCategoryId: Int = -1,
      businessSubCategoryIds: IntArray? = null
    ): NavDirections = MainNavigationDirections.actionToBranchFiltersCuisinesFragment(latLng,
        businessCategoryId, businessSubCategoryIds)
  }
}
