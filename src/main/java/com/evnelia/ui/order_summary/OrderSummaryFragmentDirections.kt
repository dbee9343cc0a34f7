/*
 * Builds the navigation requests that leave the order summary screen, each as a NavDirections
 * value that pairs an action id with a Bundle of arguments. The companion object is the only entry
 * point. Each factory does one of three things: wraps its arguments in one of five private data
 * classes, returns an action-only direction, or forwards unchanged to MainNavigationDirections.
 * Each private class keeps its arguments as immutable fields and copies them into a fresh Bundle
 * only when getArguments is called. Object arguments are written as Parcelable or Serializable
 * depending on which interface their declared class implements, checked at runtime.
 */
package com.evnelia.ui.order_summary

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
import com.evnelia.models.PaymentMethod
import com.evnelia.models.PreOrderTimeSlot
import com.evnelia.models.Product
import java.io.Serializable

/**
 * The private constructor keeps this outer class from being instantiated, so callers use only the
 * companion object's functions.
 */
class OrderSummaryFragmentDirections private constructor() {
  /**
   * Holds the seven arguments for the card-book Stripe action. As a data class, two instances with
   * equal field values are equal and hash alike.
   */
  private data class ActionToCardBookStripeFragment(
    val stripeCustomerId: String = "",
    val paymentMethod: PaymentMethod? = null,
    val customerOrder: CustomerOrder,
    val customer: Customer,
    val branch: Branch,
    val preOrderTimeSlot: PreOrderTimeSlot? = null,
    val positionSelect: Int = 0
  ) : NavDirections {
    /**
     * The id tells the NavController which action in the graph to follow. The destination reads
     * the Bundle by the exact key strings used below, so renaming a key on only one side breaks
     * the lookup.
     */
    override fun getActionId(): Int = R.id.action_to_cardBookStripeFragment

    @Suppress("CHECKRESULT")
    override fun getArguments(): Bundle {
      // A new Bundle is built on every call, so changes a caller makes to a returned Bundle do not
      // reach later calls.
      val result = Bundle()
      result.putString("stripeCustomerId", this.stripeCustomerId)
      // The check is on the declared class, not the instance, so the branch taken is fixed for the
      // PaymentMethod type, and Parcelable wins if the class implements both. If it implements
      // neither, this optional argument is left out of the Bundle rather than throwing.
      if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
        // A null paymentMethod still writes the key with a null value, so the key is present but
        // reading it yields null.
        result.putParcelable("paymentMethod", this.paymentMethod as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
        result.putSerializable("paymentMethod", this.paymentMethod as Serializable?)
      }
      // customerOrder is required, so unlike the optional arguments, a type that is neither
      // Parcelable nor Serializable falls through to the throwing else branch.
      if (Parcelable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
        result.putParcelable("customerOrder", this.customerOrder as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
        result.putSerializable("customerOrder", this.customerOrder as Serializable)
      } else {
        // Thrown only when getArguments runs, not when the direction object is created, so an
        // unsupported argument type surfaces at navigation time.
        throw UnsupportedOperationException(CustomerOrder::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(Customer::class.java)) {
        result.putParcelable("customer", this.customer as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Customer::class.java)) {
        result.putSerializable("customer", this.customer as Serializable)
      } else {
        throw UnsupportedOperationException(Customer::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(Branch::class.java)) {
        result.putParcelable("branch", this.branch as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Branch::class.java)) {
        result.putSerializable("branch", this.branch as Serializable)
      } else {
        throw UnsupportedOperationException(Branch::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // preOrderTimeSlot follows the same optional pattern as paymentMethod: null is written as a
      // null entry, and an unsupported type is skipped without an error.
      if (Parcelable::class.java.isAssignableFrom(PreOrderTimeSlot::class.java)) {
        result.putParcelable("preOrderTimeSlot", this.preOrderTimeSlot as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(PreOrderTimeSlot::class.java)) {
        result.putSerializable("preOrderTimeSlot", this.preOrderTimeSlot as Serializable?)
      }
      // Primitive arguments need no type check. Calling the factory with positionSelect = 2 puts 2
      // under this key, and omitting it puts the default 0.
      result.putInt("positionSelect", this.positionSelect)
      return result
    }
  }

  /**
   * Carries four arguments with no preOrderTimeSlot or positionSelect, and branch is required. Its
   * getArguments writes paymentMethod, customerOrder, customer and branch with the same rules as
   * above.
   */
  private data class ActionToAddCardStripeFragment(
    val paymentMethod: PaymentMethod? = null,
    val customerOrder: CustomerOrder,
    val customer: Customer,
    val branch: Branch
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_addCardStripeFragment

    @Suppress("CHECKRESULT")
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
        result.putParcelable("paymentMethod", this.paymentMethod as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
        result.putSerializable("paymentMethod", this.paymentMethod as Serializable?)
      }
      if (Parcelable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
        result.putParcelable("customerOrder", this.customerOrder as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
        result.putSerializable("customerOrder", this.customerOrder as Serializable)
      } else {
        throw UnsupportedOperationException(CustomerOrder::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(Customer::class.java)) {
        result.putParcelable("customer", this.customer as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Customer::class.java)) {
        result.putSerializable("customer", this.customer as Serializable)
      } else {
        throw UnsupportedOperationException(Customer::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(Branch::class.java)) {
        result.putParcelable("branch", this.branch as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Branch::class.java)) {
        result.putSerializable("branch", this.branch as Serializable)
      } else {
        throw UnsupportedOperationException(Branch::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The Bundle holds at most four keys, and paymentMethod is absent only when its type is
      // neither Parcelable nor Serializable.
      return result
    }
  }

  /**
   * Unlike the card-book actions, this one carries no branch. Its required pair is customerOrder
   * and customer, while paymentMethod and preOrderTimeSlot are optional.
   */
  private data class ActionToPayByStripeFragment(
    val paymentMethod: PaymentMethod? = null,
    val customerOrder: CustomerOrder,
    val customer: Customer,
    val preOrderTimeSlot: PreOrderTimeSlot? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_payByStripeFragment

    @Suppress("CHECKRESULT")
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
        result.putParcelable("paymentMethod", this.paymentMethod as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
        result.putSerializable("paymentMethod", this.paymentMethod as Serializable?)
      }
      if (Parcelable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
        result.putParcelable("customerOrder", this.customerOrder as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
        result.putSerializable("customerOrder", this.customerOrder as Serializable)
      } else {
        throw UnsupportedOperationException(CustomerOrder::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(Customer::class.java)) {
        result.putParcelable("customer", this.customer as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Customer::class.java)) {
        result.putSerializable("customer", this.customer as Serializable)
      } else {
        throw UnsupportedOperationException(Customer::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(PreOrderTimeSlot::class.java)) {
        result.putParcelable("preOrderTimeSlot", this.preOrderTimeSlot as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(PreOrderTimeSlot::class.java)) {
        result.putSerializable("preOrderTimeSlot", this.preOrderTimeSlot as Serializable?)
      }
      return result
    }
  }

  /**
   * Has the same fields as ActionToCardBookStripeFragment except stripeCustomerId, and writes them
   * in the same order with the same rules.
   */
  private data class ActionToCardBookCheckOutFragment(
    val paymentMethod: PaymentMethod? = null,
    val customerOrder: CustomerOrder,
    val customer: Customer,
    val branch: Branch,
    val preOrderTimeSlot: PreOrderTimeSlot? = null,
    val positionSelect: Int = 0
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_cardBookCheckOutFragment

    @Suppress("CHECKRESULT")
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
        result.putParcelable("paymentMethod", this.paymentMethod as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
        result.putSerializable("paymentMethod", this.paymentMethod as Serializable?)
      }
      if (Parcelable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
        result.putParcelable("customerOrder", this.customerOrder as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
        result.putSerializable("customerOrder", this.customerOrder as Serializable)
      } else {
        throw UnsupportedOperationException(CustomerOrder::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(Customer::class.java)) {
        result.putParcelable("customer", this.customer as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Customer::class.java)) {
        result.putSerializable("customer", this.customer as Serializable)
      } else {
        throw UnsupportedOperationException(Customer::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(Branch::class.java)) {
        result.putParcelable("branch", this.branch as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Branch::class.java)) {
        result.putSerializable("branch", this.branch as Serializable)
      } else {
        throw UnsupportedOperationException(Branch::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(PreOrderTimeSlot::class.java)) {
        result.putParcelable("preOrderTimeSlot", this.preOrderTimeSlot as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(PreOrderTimeSlot::class.java)) {
        result.putSerializable("preOrderTimeSlot", this.preOrderTimeSlot as Serializable?)
      }
      // Written last, after all object arguments have passed their type checks, so a throw above
      // means this key is never reached.
      result.putInt("positionSelect", this.positionSelect)
      return result
    }
  }

  /**
   * The only action class here without a customer field and the only one with a Boolean argument.
   * customerOrder is its one required field.
   */
  private data class ActionToPayByCheckOutFragment(
    val paymentMethod: PaymentMethod? = null,
    val customerOrder: CustomerOrder,
    val preOrderTimeSlot: PreOrderTimeSlot? = null,
    val reuseCard: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_payByCheckOutFragment

    @Suppress("CHECKRESULT")
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
        result.putParcelable("paymentMethod", this.paymentMethod as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
        result.putSerializable("paymentMethod", this.paymentMethod as Serializable?)
      }
      if (Parcelable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
        result.putParcelable("customerOrder", this.customerOrder as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
        result.putSerializable("customerOrder", this.customerOrder as Serializable)
      } else {
        throw UnsupportedOperationException(CustomerOrder::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(PreOrderTimeSlot::class.java)) {
        result.putParcelable("preOrderTimeSlot", this.preOrderTimeSlot as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(PreOrderTimeSlot::class.java)) {
        result.putSerializable("preOrderTimeSlot", this.preOrderTimeSlot as Serializable?)
      }
      // reuseCard defaults to false, so this key is written on every call even when the caller
      // does not pass it.
      result.putBoolean("reuseCard", this.reuseCard)
      return result
    }
  }

  /**
   * Each factory's default values match those of the class it builds, so omitting an argument
   * yields the same Bundle entry as passing the default explicitly.
   */
  companion object {
    /**
     * Arguments go to the constructor positionally, so their order must match the class's field
     * order. Here every parameter has a distinct type, so a swapped pair would fail to compile.
     */
    fun actionToCardBookStripeFragment(
      stripeCustomerId: String = "",
      paymentMethod: PaymentMethod? = null,
      customerOrder: CustomerOrder,
      customer: Customer,
      branch: Branch,
      preOrderTimeSlot: PreOrderTimeSlot? = null,
      positionSelect: Int = 0
    ): NavDirections = ActionToCardBookStripeFragment(stripeCustomerId, paymentMethod, customerOrder,
        customer, branch, preOrderTimeSlot, positionSelect)

    /**
     * The result is typed as NavDirections, so callers cannot reach the private class or its
     * fields and only see the action id and Bundle.
     */
    fun actionToAddCardStripeFragment(
      paymentMethod: PaymentMethod? = null,
      customerOrder: CustomerOrder,
      customer: Customer,
      branch: Branch
    ): NavDirections = ActionToAddCardStripeFragment(paymentMethod, customerOrder, customer, branch)

    /**
     * customer and customerOrder are required, while paymentMethod and preOrderTimeSlot default to
     * null and end up as null Bundle entries when their types are Parcelable or Serializable.
     */
    fun actionToPayByStripeFragment(
      paymentMethod: PaymentMethod? = null,
      customerOrder: CustomerOrder,
      customer: Customer,
      preOrderTimeSlot: PreOrderTimeSlot? = null
    ): NavDirections = ActionToPayByStripeFragment(paymentMethod, customerOrder, customer,
        preOrderTimeSlot)

    /**
     * ActionOnlyNavDirections carries only the action id and an empty arguments Bundle, so the
     * destination receives no values from this screen.
     */
    fun actionToOrderHistoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_orderHistoryFragment)

    /**
     * Builds the card-book CheckOut direction, which differs from actionToCardBookStripeFragment
     * only in having no stripeCustomerId.
     */
    fun actionToCardBookCheckOutFragment(
      paymentMethod: PaymentMethod? = null,
      customerOrder: CustomerOrder,
      customer: Customer,
      branch: Branch,
      preOrderTimeSlot: PreOrderTimeSlot? = null,
      positionSelect: Int = 0
    ): NavDirections = ActionToCardBookCheckOutFragment(paymentMethod, customerOrder, customer,
        branch, preOrderTimeSlot, positionSelect)

    /**
     * customerOrder is the only required argument. For example,
     * actionToPayByCheckOutFragment(customerOrder = order, reuseCard = true) leaves paymentMethod
     * and preOrderTimeSlot null and puts true under reuseCard.
     */
    fun actionToPayByCheckOutFragment(
      paymentMethod: PaymentMethod? = null,
      customerOrder: CustomerOrder,
      preOrderTimeSlot: PreOrderTimeSlot? = null,
      reuseCard: Boolean = false
    ): NavDirections = ActionToPayByCheckOutFragment(paymentMethod, customerOrder, preOrderTimeSlot,
        reuseCard)

    /**
     * From here on, each factory forwards its arguments in the same order to
     * MainNavigationDirections and returns that result unchanged. The action ids and Bundle
     * contents for these come from that object, not from this class.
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

    /**
     * branchId defaults to 0 and is passed on as given, without checks.
     */
    fun actionToBranchInfoFragment(branchId: Int = 0): NavDirections =
        MainNavigationDirections.actionToBranchInfoFragment(branchId)

    fun actionToBasketFragment(): NavDirections = MainNavigationDirections.actionToBasketFragment()

    /**
     * Both flags default to false and are forwarded in the order isCheckout, then isSignUp.
     */
    fun actionToAuthFragment(isCheckout: Boolean = false, isSignUp: Boolean = false):
        NavDirections = MainNavigationDirections.actionToAuthFragment(isCheckout, isSignUp)

    /**
     * The two id arguments default to -1, and latLng and postCode default to null. All four are
     * forwarded without checks.
     */
    fun actionToBranchListFragment(
      businessCategoryId: Int = -1,
      businessSubCategoryId: Int = -1,
      latLng: LatLng? = null,
      postCode: String? = null
    ): NavDirections = MainNavigationDirections.actionToBranchListFragment(businessCategoryId,
        businessSubCategoryId, latLng, postCode)

    /**
     * branch is required here, unlike the nullable branch accepted by actionToAddItemFragment and
     * actionToConfirmationFragment.
     */
    fun actionToBranchMenuFragment(branch: Branch, isCollection: Boolean = false): NavDirections =
        MainNavigationDirections.actionToBranchMenuFragment(branch, isCollection)

    fun actionToHomeMapFragment(): NavDirections =
        MainNavigationDirections.actionToHomeMapFragment()

    fun actionToBranchSearchStoreFragment(): NavDirections =
        MainNavigationDirections.actionToBranchSearchStoreFragment()

    /**
     * latLng may be null and is forwarded as given.
     */
    fun actionToHomePostCodeLatLongFragment(latLng: LatLng? = null): NavDirections =
        MainNavigationDirections.actionToHomePostCodeLatLongFragment(latLng)

    fun actionToHomeCategoryCircleFragment(latLng: LatLng? = null): NavDirections =
        MainNavigationDirections.actionToHomeCategoryCircleFragment(latLng)

    /**
     * businessSubCategories and businessCategory are required, so a caller must supply both. Only
     * latLng has a default.
     */
    fun actionToHomeSubCategoryFragment(
      businessSubCategories: Array<BusinessSubCategory>,
      businessCategory: BusinessCategory,
      latLng: LatLng? = null
    ): NavDirections = MainNavigationDirections.actionToHomeSubCategoryFragment(businessSubCategories,
        businessCategory, latLng)

    /**
     * customerOrder is the only argument without a default and sits third in the list, so a caller
     * that relies on the defaults before it must pass it by name.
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
     * businessSubCategoryIds is a nullable IntArray that defaults to null. It is forwarded exactly
     * as the caller gave it, whether null, empty or filled.
     */
    fun actionToBranchFiltersCuisinesFragment(
      latLng: LatLng? = null,
      businessCategoryId: Int = -1,
      businessSubCategoryIds: IntArray? = null
    ): NavDirections = MainNavigationDirections.actionToBranchFiltersCuisinesFragment(latLng,
        businessCategoryId, businessSubCategoryIds)
  }
}
