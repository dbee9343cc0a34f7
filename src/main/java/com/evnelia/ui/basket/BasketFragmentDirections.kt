/*
 * Builds the navigation requests that the basket screen can issue, each one an action id plus an
 * argument Bundle, ready to hand to a NavController. Only two actions are built here: the checkout
 * action, which carries no arguments, and the add-item dialog action, whose arguments are packed
 * by a private data class. Every other factory passes its arguments unchanged to
 * MainNavigationDirections, so those actions behave the same from any screen.
 */
package com.evnelia.ui.basket

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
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
 * The private constructor means the class is never instantiated; all directions come from the
 * companion's factory functions.
 */
class BasketFragmentDirections private constructor() {
  /**
   * Being a data class, two requests with equal arguments compare equal. The default values match
   * those of actionToAddItemDialog.
   */
  private data class ActionToAddItemDialog(
    val product: Product,
    val branch: Branch? = null,
    val category: Category? = null,
    val orderItem: OrderItem? = null,
    val isUpdateBasket: Boolean = false,
    val position: Int = 0
  ) : NavDirections {
    /**
     * Builds a new Bundle on every call. The string keys are the names the receiving dialog has to
     * read its arguments back under.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      // The check is made on the declared class, not on the value, so Parcelable is chosen
      // whenever Product implements it and Serializable is tried only after that.
      if (Parcelable::class.java.isAssignableFrom(Product::class.java)) {
        result.putParcelable("product", this.product as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Product::class.java)) {
        result.putSerializable("product", this.product as Serializable)
      } else {
        // Because the test is on the class, this throw happens either on every call or on none.
        // Product is the only argument that fails loudly like this.
        throw UnsupportedOperationException(Product::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The nullable casts let a null branch be stored as a null entry under its key. If Branch is
      // neither Parcelable nor Serializable, the key is left out without any error, and the same
      // holds for category and orderItem below.
      if (Parcelable::class.java.isAssignableFrom(Branch::class.java)) {
        result.putParcelable("branch", this.branch as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Branch::class.java)) {
        result.putSerializable("branch", this.branch as Serializable?)
      }
      if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
        result.putParcelable("category", this.category as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
        result.putSerializable("category", this.category as Serializable?)
      }
      if (Parcelable::class.java.isAssignableFrom(OrderItem::class.java)) {
        result.putParcelable("orderItem", this.orderItem as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(OrderItem::class.java)) {
        result.putSerializable("orderItem", this.orderItem as Serializable?)
      }
      // Primitives are stored directly. For example, the defaults store false and 0.
      result.putBoolean("isUpdateBasket", this.isUpdateBasket)
      result.putInt("position", this.position)
      return result
    }

    /**
     * This id selects the destination that the Bundle above is delivered to.
     */
    override fun getActionId(): Int = R.id.action_to_addItemDialog
  }

  companion object {
    /**
     * There are no arguments, so ActionOnlyNavDirections supplies an empty Bundle.
     */
    fun actionToCheckoutFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_checkoutFragment)

    /**
     * This is the only factory backed by a class in this file; it opens the dialog form of the
     * add-item screen.
     */
    fun actionToAddItemDialog(
      product: Product,
      branch: Branch? = null,
      category: Category? = null,
      orderItem: OrderItem? = null,
      isUpdateBasket: Boolean = false,
      position: Int = 0
    ): NavDirections = ActionToAddItemDialog(product, branch, category, orderItem, isUpdateBasket,
        position)

    /**
     * Takes the same six arguments as the dialog factory but produces the shared fragment action.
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

    fun actionToBasketFragment(): NavDirections =
        MainNavigationDirections.actionToBasketFragment()

    fun actionToAuthFragment(isCheckout: Boolean = false, isSignUp: Boolean = false): NavDirections =
        MainNavigationDirections.actionToAuthFragment(isCheckout, isSignUp)

    /**
     * Ids default to -1, and the other two values default to null.
     */
    fun actionToBranchListFragment(
      businessCategoryId: Int = -1,
      businessSubCategoryId: Int = -1,
      latLng: LatLng? = null,
      postCode: String? = null
    ): NavDirections = MainNavigationDirections.actionToBranchListFragment(businessCategoryId,
        businessSubCategoryId, latLng, postCode)

    fun actionToBranchMenuFragment(
      branch: Branch,
      isCollection: Boolean = false
    ): NavDirections = MainNavigationDirections.actionToBranchMenuFragment(branch, isCollection)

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
     * customerOrder has no default but comes after parameters that do. A call must therefore
     * either name it or pass viaMenuDrawer and branch positionally first.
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
     * Like the others, this passes its arguments straight through; the array may be null.
     */
    fun actionToBranchFiltersCuisinesFragment(
      latLng: LatLng? = null,
      businessCategoryId: Int = -1,
      businessSubCategoryIds: IntArray? = null
    ): NavDirections = MainNavigationDirections.actionToBranchFiltersCuisinesFragment(latLng,
        businessCategoryId, businessSubCategoryIds)
  }
}
