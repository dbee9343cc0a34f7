/*
 * Moves the order summary's arguments into and out of a Bundle. toBundle writes each object under
 * its property name, as Parcelable when its class implements Parcelable and as Serializable
 * otherwise, and writes the two flags as booleans. fromBundle reads the same keys back. It throws
 * when customer, customerOrder or branch is absent or null, and falls back to null or false for
 * the optional arguments, so the keys in the two methods must match.
 */
package com.evnelia.ui.order_summary

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evnelia.models.Branch
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder
import com.evnelia.models.PreOrderTimeSlot
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * Navigation arguments for the order summary, as CheckoutFragmentDirections.actionToOrderSummaryFragment
 * writes them: customer, customerOrder and branch are required; the rest have defaults.
 */
data class OrderSummaryFragmentArgs(
        val customer: Customer,
        val customerOrder: CustomerOrder,
        val branch: Branch,
        val preOrderTimeSlot: PreOrderTimeSlot? = null,
        val isGooglePay: Boolean = false,
        val isPaymentElement: Boolean = false
) : NavArgs {
    /**
     * For a required class that is neither Parcelable nor Serializable, this throws
     * UnsupportedOperationException. The check looks at the class rather than the value, so every
     * call gives the same outcome.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // Customer implements only Serializable, so this check fails and the customer is written
        // with putSerializable.
        if (Parcelable::class.java.isAssignableFrom(Customer::class.java)) {
            result.putParcelable("customer", this.customer as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Customer::class.java)) {
            result.putSerializable("customer", this.customer as Serializable?)
        } else {
            throw UnsupportedOperationException(Customer::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // CustomerOrder also implements only Serializable, so it takes the putSerializable branch,
        // and the whole order with its items and address travels in the bundle.
        if (Parcelable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
            result.putParcelable("customerOrder", this.customerOrder as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
            result.putSerializable("customerOrder", this.customerOrder as Serializable?)
        } else {
            throw UnsupportedOperationException(CustomerOrder::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Branch is written the same way, as Parcelable or Serializable depending on which
        // interface it implements.
        if (Parcelable::class.java.isAssignableFrom(Branch::class.java)) {
            result.putParcelable("branch", this.branch as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Branch::class.java)) {
            result.putSerializable("branch", this.branch as Serializable?)
        } else {
            throw UnsupportedOperationException(Branch::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The time slot has no else branch: a slot class of neither kind is skipped, and
        // fromBundle then finds no key and uses null. A null slot is still stored under its key.
        if (Parcelable::class.java.isAssignableFrom(PreOrderTimeSlot::class.java)) {
            result.putParcelable("preOrderTimeSlot", this.preOrderTimeSlot as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PreOrderTimeSlot::class.java)) {
            result.putSerializable("preOrderTimeSlot", this.preOrderTimeSlot as Serializable?)
        }
        // Both flags are always written, so fromBundle finds them even when they are false.
        result.putBoolean("isGooglePay", this.isGooglePay)
        result.putBoolean("isPaymentElement", this.isPaymentElement)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OrderSummaryFragmentArgs {
            // Sets the class loader before any read, so Customer, CustomerOrder and the other app
            // classes can be rebuilt from the bundle's data.
            bundle.classLoader = OrderSummaryFragmentArgs::class.java.classLoader
            val customer: Customer
            // Each required key goes through three checks in order: the key is present, its class
            // can be held in a bundle, and the value is not null. A missing key and a null value
            // raise different IllegalArgumentException messages.
            if (bundle.containsKey("customer")) {
                if (!Parcelable::class.java.isAssignableFrom(Customer::class.java) && !Serializable::class.java.isAssignableFrom(Customer::class.java)) {
                    throw UnsupportedOperationException(Customer::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The cast accepts null, so the elvis turns a stored null into an
                // IllegalArgumentException instead of a failed cast.
                customer = bundle.get("customer") as Customer?
                    ?: throw IllegalArgumentException("Argument \"customer\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"customer\" is missing and does not have an android:defaultValue")
            }
            val customerOrder: CustomerOrder
            if (bundle.containsKey("customerOrder")) {
                if (!Parcelable::class.java.isAssignableFrom(CustomerOrder::class.java) && !Serializable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
                    throw UnsupportedOperationException(CustomerOrder::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                customerOrder = bundle.get("customerOrder") as CustomerOrder?
                    ?: throw IllegalArgumentException("Argument \"customerOrder\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"customerOrder\" is missing and does not have an android:defaultValue")
            }
            val branch: Branch
            if (bundle.containsKey("branch")) {
                if (!Parcelable::class.java.isAssignableFrom(Branch::class.java) && !Serializable::class.java.isAssignableFrom(Branch::class.java)) {
                    throw UnsupportedOperationException(Branch::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                branch = bundle.get("branch") as Branch?
                    ?: throw IllegalArgumentException("Argument \"branch\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"branch\" is missing and does not have an android:defaultValue")
            }
            // This argument is optional: a missing key gives null, and a stored null is kept as it
            // is.
            val preOrderTimeSlot: PreOrderTimeSlot?
            if (bundle.containsKey("preOrderTimeSlot")) {
                if (!Parcelable::class.java.isAssignableFrom(PreOrderTimeSlot::class.java) && !Serializable::class.java.isAssignableFrom(PreOrderTimeSlot::class.java)) {
                    throw UnsupportedOperationException(PreOrderTimeSlot::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                preOrderTimeSlot = bundle.get("preOrderTimeSlot") as PreOrderTimeSlot?
            } else {
                preOrderTimeSlot = null
            }
            val isGooglePay: Boolean
            // getBoolean already returns false for a missing key; the containsKey check only makes
            // that default explicit.
            if (bundle.containsKey("isGooglePay")) {
                isGooglePay = bundle.getBoolean("isGooglePay")
            } else {
                isGooglePay = false
            }
            val isPaymentElement: Boolean
            if (bundle.containsKey("isPaymentElement")) {
                isPaymentElement = bundle.getBoolean("isPaymentElement")
            } else {
                isPaymentElement = false
            }
            // For example, a bundle holding only customer, customerOrder and branch yields a null
            // preOrderTimeSlot and both flags false, the same as the constructor's defaults.
            return OrderSummaryFragmentArgs(customer, customerOrder, branch, preOrderTimeSlot, isGooglePay, isPaymentElement)
        }
    }
}
