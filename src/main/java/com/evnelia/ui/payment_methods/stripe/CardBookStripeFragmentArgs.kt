/*
 * Carries the arguments of the Stripe card book screen and converts them to and from a Bundle,
 * with each key equal to its property name. toBundle writes Parcelable types first and falls back
 * to Serializable, choosing the method with runtime isAssignableFrom checks. fromBundle reads the
 * keys back and fills defaults for optional arguments. It throws IllegalArgumentException when a
 * required argument is missing or null, and UnsupportedOperationException when a type is neither
 * Parcelable nor Serializable.
 */
package com.evnelia.ui.payment_methods.stripe

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evnelia.models.Branch
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder
import com.evnelia.models.PaymentMethod
import com.evnelia.models.PreOrderTimeSlot
import java.io.Serializable

/**
 * customerOrder, customer and branch have no defaults and are required. The other four fall back
 * to their defaults when their key is absent.
 */
data class CardBookStripeFragmentArgs(
    val stripeCustomerId: String = "",
    val paymentMethod: PaymentMethod? = null,
    val customerOrder: CustomerOrder,
    val customer: Customer,
    val branch: Branch,
    val preOrderTimeSlot: PreOrderTimeSlot? = null,
    val positionSelect: Int = 0
) : NavArgs {
    /**
     * The warning is suppressed because each cast runs only after isAssignableFrom has confirmed
     * the type at runtime.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("stripeCustomerId", this.stripeCustomerId)
        // For the nullable paymentMethod, a type that is neither Parcelable nor Serializable just
        // leaves the key out. The required types below throw in the same case.
        if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
            result.putParcelable("paymentMethod", this.paymentMethod as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
            result.putSerializable("paymentMethod", this.paymentMethod as Serializable?)
        }
        // A required type that cannot go into a Bundle fails here, while writing, rather than
        // later when the bundle is read.
        if (Parcelable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
            result.putParcelable("customerOrder", this.customerOrder as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
            result.putSerializable("customerOrder", this.customerOrder as Serializable)
        } else {
            throw UnsupportedOperationException(CustomerOrder::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(Customer::class.java)) {
            result.putParcelable("customer", this.customer as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Customer::class.java)) {
            result.putSerializable("customer", this.customer as Serializable)
        } else {
            throw UnsupportedOperationException(Customer::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(Branch::class.java)) {
            result.putParcelable("branch", this.branch as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Branch::class.java)) {
            result.putSerializable("branch", this.branch as Serializable)
        } else {
            throw UnsupportedOperationException(Branch::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
        }
        // Like paymentMethod, this nullable argument is left out silently when its type fits
        // neither interface.
        if (Parcelable::class.java.isAssignableFrom(PreOrderTimeSlot::class.java)) {
            result.putParcelable("preOrderTimeSlot", this.preOrderTimeSlot as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PreOrderTimeSlot::class.java)) {
            result.putSerializable("preOrderTimeSlot", this.preOrderTimeSlot as Serializable?)
        }
        // Written unconditionally, so a round trip keeps an explicit 0 the same as the default.
        result.putInt("positionSelect", this.positionSelect)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardBookStripeFragmentArgs {
            // Sets the class loader so that the app's Parcelable model classes can be unmarshalled
            // from the bundle.
            bundle.classLoader = CardBookStripeFragmentArgs::class.java.classLoader
            val __stripeCustomerId : String
            if (bundle.containsKey("stripeCustomerId")) {
                // An absent key yields the default, but a key that is present with a null value
                // throws instead of falling back.
                __stripeCustomerId = bundle.getString("stripeCustomerId") ?: throw IllegalArgumentException("Argument \"stripeCustomerId\" is marked as non-null but was passed a null value.")
            } else {
                __stripeCustomerId = ""
            }
            val __paymentMethod : PaymentMethod?
            if (bundle.containsKey("paymentMethod")) {
                // The type is checked only when the key exists. An absent paymentMethod simply
                // becomes null.
                if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java) ||
                        Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
                    __paymentMethod = bundle.get("paymentMethod") as PaymentMethod?
                } else {
                    throw UnsupportedOperationException(PaymentMethod::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __paymentMethod = null
            }
            // Declared nullable so the value can be checked for null here before it reaches the
            // non-null constructor parameter.
            val __customerOrder : CustomerOrder?
            if (bundle.containsKey("customerOrder")) {
                if (Parcelable::class.java.isAssignableFrom(CustomerOrder::class.java) || Serializable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
                    __customerOrder = bundle.get("customerOrder") as CustomerOrder?
                    if(__customerOrder == null) {
                        throw IllegalArgumentException("Argument \"customerOrder\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(CustomerOrder::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing required key throws immediately, so the later branch and customer
                // checks are never reached.
                throw IllegalArgumentException("Required argument \"customerOrder\" is missing and does not have an android:defaultValue")
            }
            val __customer : Customer?
            if (bundle.containsKey("customer")) {
                if (Parcelable::class.java.isAssignableFrom(Customer::class.java) || Serializable::class.java.isAssignableFrom(Customer::class.java)) {
                    // Any stored value passes the cast only if it is a Customer or null. A null
                    // value is rejected on the next line.
                    __customer = bundle.get("customer") as Customer?
                    if(__customer == null) {
                        throw IllegalArgumentException("Argument \"customer\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(Customer::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"customer\" is missing and does not have an android:defaultValue")
            }
            val __branch : Branch?
            if (bundle.containsKey("branch")) {
                if (Parcelable::class.java.isAssignableFrom(Branch::class.java) ||
                        Serializable::class.java.isAssignableFrom(Branch::class.java)) {
                    // Same pattern as customer: the key must be present and the value non-null, or
                    // an IllegalArgumentException names the argument.
                    __branch = bundle.get("branch") as Branch?
                    if(__branch == null) {
                        throw IllegalArgumentException("Argument \"branch\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(Branch::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"branch\" is missing and does not have an android:defaultValue")
            }
            val __preOrderTimeSlot : PreOrderTimeSlot?
            if (bundle.containsKey("preOrderTimeSlot")) {
                if (Parcelable::class.java.isAssignableFrom(PreOrderTimeSlot::class.java) ||
                        Serializable::class.java.isAssignableFrom(PreOrderTimeSlot::class.java)) {
                    // Present-but-null is accepted here, because this argument is optional.
                    __preOrderTimeSlot = bundle.get("preOrderTimeSlot") as PreOrderTimeSlot?
                } else {
                    throw UnsupportedOperationException(PreOrderTimeSlot::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __preOrderTimeSlot = null
            }
            val __positionSelect : Int
            // A primitive int cannot be null, so only the presence of the key matters.
            if (bundle.containsKey("positionSelect")) {
                __positionSelect = bundle.getInt("positionSelect")
            } else {
                __positionSelect = 0
            }
            // Arguments are passed in constructor order. For example, a bundle holding only the
            // three required keys yields an empty stripeCustomerId, null paymentMethod, null
            // preOrderTimeSlot and positionSelect 0.
            return CardBookStripeFragmentArgs(__stripeCustomerId, __paymentMethod,
                    __customerOrder, __customer, __branch, __preOrderTimeSlot, __positionSelect)
        }
    }
}
