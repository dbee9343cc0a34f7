/*
 * Builds the navigation actions for the app's navigation graph. Each companion factory returns a
 * NavDirections: either a private data class holding its arguments, or an ActionOnlyNavDirections
 * when there are none. A NavController takes the result, uses getActionId to find the action and
 * getArguments to get the Bundle for the destination. Each object argument is stored as Parcelable
 * or Serializable, chosen at runtime by checking which interface its class implements. Bundle keys
 * are the parameter names, so the receiving screen must read the same keys.
 */
package com.evnelia

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.google.android.gms.maps.model.LatLng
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
 * The private constructor blocks instances of the outer class, so callers go through the companion
 * factories.
 */
class MainNavigationDirections private constructor() {
  /**
   * Only product is required. Being a data class, two instances with the same field values compare
   * equal.
   */
  private data class ActionToAddItemFragment(
    public val product: Product,
    public val branch: Branch? = null,
    public val category: Category? = null,
    public val orderItem: OrderItem? = null,
    public val isUpdateBasket: Boolean = false,
    public val position: Int = 0
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      // The check is on the declared class, not the instance, so every call takes the same branch;
      // Parcelable wins if Product implements both interfaces.
      if (Parcelable::class.java.isAssignableFrom(Product::class.java)) {
        result.putParcelable("product", this.product as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Product::class.java)) {
        result.putSerializable("product", this.product as Serializable)
      } else {
        // The failure shows up when the arguments are built during navigation, not when the
        // directions object is created.
        throw UnsupportedOperationException(Product::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // Optional object arguments have no else case. If Branch implements neither interface the
      // "branch" key is left out instead of throwing; a null branch goes through the nullable cast
      // and is stored as null.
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
      // Primitive arguments are always written, so the receiver sees false and 0 when the caller
      // relied on the defaults.
      result.putBoolean("isUpdateBasket", this.isUpdateBasket)
      result.putInt("position", this.position)
      return result
    }

    /**
     * The id must match an action declared in the navigation graph resources.
     */
    override fun getActionId(): Int = R.id.action_to_addItemFragment
  }

  /**
   * With the default, the bundle carries branchId 0 and not an absent key.
   */
  private data class ActionToBranchInfoFragment(
    public val branchId: Int = 0
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("branchId", this.branchId)
      return result
    }

    override fun getActionId(): Int = R.id.action_to_branchInfoFragment
  }

  private data class ActionToAuthFragment(
    public val isCheckout: Boolean = false,
    public val isSignUp: Boolean = false
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("isCheckout", this.isCheckout)
      result.putBoolean("isSignUp", this.isSignUp)
      return result
    }

    override fun getActionId(): Int = R.id.action_to_authFragment
  }

  /**
   * The -1 defaults mark "no category" and are written into the bundle like any other value. For
   * example, actionToBranchListFragment(businessCategoryId = 3) yields businessCategoryId 3,
   * businessSubCategoryId -1, and null latLng and postCode.
   */
  private data class ActionToBranchListFragment(
    public val businessCategoryId: Int = -1,
    public val businessSubCategoryId: Int = -1,
    public val latLng: LatLng? = null,
    public val postCode: String? = null
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("businessCategoryId", this.businessCategoryId)
      result.putInt("businessSubCategoryId", this.businessSubCategoryId)
      if (Parcelable::class.java.isAssignableFrom(LatLng::class.java)) {
        result.putParcelable("latLng", this.latLng as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
        result.putSerializable("latLng", this.latLng as Serializable?)
      }
      // A null postCode is still stored under the "postCode" key.
      result.putString("postCode", this.postCode)
      return result
    }

    override fun getActionId(): Int = R.id.action_to_branchListFragment
  }

  /**
   * Unlike the add-item action, branch is required here, so a Branch class with neither interface
   * throws.
   */
  private data class ActionToBranchMenuFragment(
    public val branch: Branch,
    public val isCollection: Boolean = false
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(Branch::class.java)) {
        result.putParcelable("branch", this.branch as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Branch::class.java)) {
        result.putSerializable("branch", this.branch as Serializable)
      } else {
        throw UnsupportedOperationException(Branch::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putBoolean("isCollection", this.isCollection)
      return result
    }

    override fun getActionId(): Int = R.id.action_to_branchMenuFragment
  }

  /**
   * Same shape as the category-circle action below; only the action id differs. Instances of the
   * two classes never compare equal, even with the same latLng.
   */
  private data class ActionToHomePostCodeLatLongFragment(
    public val latLng: LatLng? = null
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(LatLng::class.java)) {
        result.putParcelable("latLng", this.latLng as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
        result.putSerializable("latLng", this.latLng as Serializable?)
      }
      return result
    }

    override fun getActionId(): Int = R.id.action_to_homePostCodeLatLongFragment
  }

  private data class ActionToHomeCategoryCircleFragment(
    public val latLng: LatLng? = null
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(LatLng::class.java)) {
        result.putParcelable("latLng", this.latLng as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
        result.putSerializable("latLng", this.latLng as Serializable?)
      }
      return result
    }

    override fun getActionId(): Int = R.id.action_to_homeCategoryCircleFragment
  }

  /**
   * Equality of the array property is by reference, so two instances holding equal sub-category
   * contents in different arrays are not equal.
   */
  private data class ActionToHomeSubCategoryFragment(
    public val businessSubCategories: Array<BusinessSubCategory>,
    public val businessCategory: BusinessCategory,
    public val latLng: LatLng? = null
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      // Written without a runtime check: putParcelableArray accepts only Parcelable elements, so
      // BusinessSubCategory must be Parcelable for this to compile.
      result.putParcelableArray("businessSubCategories", this.businessSubCategories)
      if (Parcelable::class.java.isAssignableFrom(BusinessCategory::class.java)) {
        result.putParcelable("businessCategory", this.businessCategory as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(BusinessCategory::class.java)) {
        result.putSerializable("businessCategory", this.businessCategory as Serializable)
      } else {
        throw UnsupportedOperationException(BusinessCategory::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(LatLng::class.java)) {
        result.putParcelable("latLng", this.latLng as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
        result.putSerializable("latLng", this.latLng as Serializable?)
      }
      return result
    }

    override fun getActionId(): Int = R.id.action_to_homeSubCategoryFragment
  }

  /**
   * customerOrder is the only required argument, yet it sits after two defaulted ones.
   */
  private data class ActionToConfirmationFragment(
    public val viaMenuDrawer: Boolean = false,
    public val branch: Branch? = null,
    public val customerOrder: CustomerOrder,
    public val customer: Customer? = null,
    public val isSendOrder: Boolean = false
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("viaMenuDrawer", this.viaMenuDrawer)
      if (Parcelable::class.java.isAssignableFrom(Branch::class.java)) {
        result.putParcelable("branch", this.branch as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Branch::class.java)) {
        result.putSerializable("branch", this.branch as Serializable?)
      }
      // Required, so this check throws where the optional branch and customer checks around it
      // just skip the key.
      if (Parcelable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
        result.putParcelable("customerOrder", this.customerOrder as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
        result.putSerializable("customerOrder", this.customerOrder as Serializable)
      } else {
        throw UnsupportedOperationException(CustomerOrder::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(Customer::class.java)) {
        result.putParcelable("customer", this.customer as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Customer::class.java)) {
        result.putSerializable("customer", this.customer as Serializable?)
      }
      result.putBoolean("isSendOrder", this.isSendOrder)
      return result
    }

    override fun getActionId(): Int = R.id.action_to_confirmationFragment
  }

  /**
   * As with the array above, the IntArray property makes equality depend on array identity, not
   * contents.
   */
  private data class ActionToBranchFiltersCuisinesFragment(
    public val latLng: LatLng? = null,
    public val businessCategoryId: Int = -1,
    public val businessSubCategoryIds: IntArray? = null
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(LatLng::class.java)) {
        result.putParcelable("latLng", this.latLng as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
        result.putSerializable("latLng", this.latLng as Serializable?)
      }
      result.putInt("businessCategoryId", this.businessCategoryId)
      // A null array is stored under the key as null.
      result.putIntArray("businessSubCategoryIds", this.businessSubCategoryIds)
      return result
    }

    override fun getActionId(): Int = R.id.action_to_branchFiltersCuisinesFragment
  }

  /**
   * Each factory returns the NavDirections interface, so the private argument classes never reach
   * callers.
   */
  public companion object {
    public fun actionToAddItemFragment(
      product: Product,
      branch: Branch? = null,
      category: Category? = null,
      orderItem: OrderItem? = null,
      isUpdateBasket: Boolean = false,
      position: Int = 0
    ): NavDirections = ActionToAddItemFragment(product, branch, category, orderItem, isUpdateBasket,
        position)

    /**
     * Calling with no argument sends branchId 0.
     */
    public fun actionToBranchInfoFragment(branchId: Int = 0): NavDirections =
        ActionToBranchInfoFragment(branchId)

    /**
     * Actions with no arguments need no class of their own; the Bundle they give is empty.
     */
    public fun actionToBasketFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_basketFragment)

    public fun actionToAuthFragment(isCheckout: Boolean = false, isSignUp: Boolean = false):
        NavDirections = ActionToAuthFragment(isCheckout, isSignUp)

    /**
     * Parameters are in the same order as the constructor, so positional calls line up field by
     * field.
     */
    public fun actionToBranchListFragment(
      businessCategoryId: Int = -1,
      businessSubCategoryId: Int = -1,
      latLng: LatLng? = null,
      postCode: String? = null
    ): NavDirections = ActionToBranchListFragment(businessCategoryId, businessSubCategoryId, latLng,
        postCode)

    /**
     * isCollection defaults to false when only a branch is passed.
     */
    public fun actionToBranchMenuFragment(branch: Branch, isCollection: Boolean = false):
        NavDirections = ActionToBranchMenuFragment(branch, isCollection)

    /**
     * Like the basket action, this carries only the action id.
     */
    public fun actionToHomeMapFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_homeMapFragment)

    /**
     * Carries only the action id, with no arguments.
     */
    public fun actionToBranchSearchStoreFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_branchSearchStoreFragment)

    /**
     * Omitting latLng leaves it null, which is written into the bundle as null.
     */
    public fun actionToHomePostCodeLatLongFragment(latLng: LatLng? = null): NavDirections =
        ActionToHomePostCodeLatLongFragment(latLng)

    /**
     * Passing no location gives the same null latLng as the post-code action.
     */
    public fun actionToHomeCategoryCircleFragment(latLng: LatLng? = null): NavDirections =
        ActionToHomeCategoryCircleFragment(latLng)

    /**
     * Both the array and the category are required; only latLng may be left out.
     */
    public fun actionToHomeSubCategoryFragment(
      businessSubCategories: Array<BusinessSubCategory>,
      businessCategory: BusinessCategory,
      latLng: LatLng? = null
    ): NavDirections = ActionToHomeSubCategoryFragment(businessSubCategories, businessCategory,
        latLng)

    /**
     * Because customerOrder follows two defaulted parameters, a caller that skips viaMenuDrawer
     * and branch must name it, e.g. actionToConfirmationFragment(customerOrder = order). Passing
     * it first by position would not compile against the Boolean slot.
     */
    public fun actionToConfirmationFragment(
      viaMenuDrawer: Boolean = false,
      branch: Branch? = null,
      customerOrder: CustomerOrder,
      customer: Customer? = null,
      isSendOrder: Boolean = false
    ): NavDirections = ActionToConfirmationFragment(viaMenuDrawer, branch, customerOrder, customer,
        isSendOrder)

    /**
     * Leaving businessSubCategoryIds out passes null, which is stored as a null array and not an
     * empty one.
     */
    public fun actionToBranchFiltersCuisinesFragment(
      latLng: LatLng? = null,
      businessCategoryId: Int = -1,
      businessSubCategoryIds: IntArray? = null
    ): NavDirections = ActionToBranchFiltersCuisinesFragment(latLng, businessCategoryId,
        businessSubCategoryIds)
  }
}
