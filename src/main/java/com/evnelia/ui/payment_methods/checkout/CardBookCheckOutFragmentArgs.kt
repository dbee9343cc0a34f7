/*
 * Moves the Checkout.com saved-card screen's six arguments between typed fields and a Bundle.
 * paymentMethod and preOrderTimeSlot default to null and positionSelect to 0, and fromBundle falls
 * back to these defaults when a key is absent. customerOrder, customer and branch must be present
 * and non-null. toBundle skips an optional object's key when its class implements neither
 * interface, but throws in that case for the required ones. The keys are the same on both sides,
 * so a bundle from toBundle is read back whole.
 */
package com.evnelia.ui.payment_methods.checkout

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evnelia.models.Branch
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder
import com.evnelia.models.PaymentMethod
import com.evnelia.models.PreOrderTimeSlot
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * Navigation arguments for the saved-card screen of Checkout.com, as
 * OrderSummaryFragmentDirections.actionToCardBookCheckOutFragment writes them.
 */
data class CardBookCheckOutFragmentArgs(
        val paymentMethod: PaymentMethod? = null,
        val customerOrder: CustomerOrder,
        val customer: Customer,
        val branch: Branch,
        val preOrderTimeSlot: PreOrderTimeSlot? = null,
        val positionSelect: Int = 0
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // A null paymentMethod is still written as a null entry, so fromBundle later sees the key
        // and reads back null, the same result as an absent key.
        if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
            result.putParcelable("paymentMethod", this.paymentMethod as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
            result.putSerializable("paymentMethod", this.paymentMethod as Serializable?)
        }
        // The required objects get the same Parcelable-then-Serializable dispatch, but throw
        // instead of skipping the key when the class implements neither interface.
        if (Parcelable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
            result.putParcelable("customerOrder", this.customerOrder as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
            result.putSerializable("customerOrder", this.customerOrder as Serializable?)
        } else {
            throw UnsupportedOperationException(CustomerOrder::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(Customer::class.java)) {
            result.putParcelable("customer", this.customer as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Customer::class.java)) {
            result.putSerializable("customer", this.customer as Serializable?)
        } else {
            throw UnsupportedOperationException(Customer::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(Branch::class.java)) {
            result.putParcelable("branch", this.branch as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Branch::class.java)) {
            result.putSerializable("branch", this.branch as Serializable?)
        } else {
            throw UnsupportedOperationException(Branch::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(PreOrderTimeSlot::class.java)) {
            result.putParcelable("preOrderTimeSlot", this.preOrderTimeSlot as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PreOrderTimeSlot::class.java)) {
            result.putSerializable("preOrderTimeSlot", this.preOrderTimeSlot as Serializable?)
        }
        // Always written, so a bundle from toBundle never depends on the 0 fallback in fromBundle.
        result.putInt("positionSelect", this.positionSelect)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardBookCheckOutFragmentArgs {
            // Set before any read so that Parcelable entries are unmarshalled with a class loader
            // that can find the app's model classes.
            bundle.classLoader = CardBookCheckOutFragmentArgs::class.java.classLoader
            val paymentMethod: PaymentMethod?
            if (bundle.containsKey("paymentMethod")) {
                // The interface check runs only when the key is present, so an absent optional key
                // never throws, even for an unsupported class.
                if (!Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java) && !Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
                    throw UnsupportedOperationException(PaymentMethod::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                paymentMethod = bundle.get("paymentMethod") as PaymentMethod?
            } else {
                paymentMethod = null
            }
            val customerOrder: CustomerOrder
            if (bundle.containsKey("customerOrder")) {
                if (!Parcelable::class.java.isAssignableFrom(CustomerOrder::class.java) && !Serializable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
                    throw UnsupportedOperationException(CustomerOrder::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The elvis turns a stored null into IllegalArgumentException, with a message
                // distinct from the missing-key one below.
                customerOrder = bundle.get("customerOrder") as CustomerOrder?
                    ?: throw IllegalArgumentException("Argument \"customerOrder\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"customerOrder\" is missing and does not have an android:defaultValue")
            }
            val customer: Customer
            if (bundle.containsKey("customer")) {
                if (!Parcelable::class.java.isAssignableFrom(Customer::class.java) && !Serializable::class.java.isAssignableFrom(Customer::class.java)) {
                    throw UnsupportedOperationException(Customer::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                customer = bundle.get("customer") as Customer?
                    ?: throw IllegalArgumentException("Argument \"customer\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"customer\" is missing and does not have an android:defaultValue")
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
            val preOrderTimeSlot: PreOrderTimeSlot?
            if (bundle.containsKey("preOrderTimeSlot")) {
                if (!Parcelable::class.java.isAssignableFrom(PreOrderTimeSlot::class.java) && !Serializable::class.java.isAssignableFrom(PreOrderTimeSlot::class.java)) {
                    throw UnsupportedOperationException(PreOrderTimeSlot::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                preOrderTimeSlot = bundle.get("preOrderTimeSlot") as PreOrderTimeSlot?
            } else {
                preOrderTimeSlot = null
            }
            val positionSelect: Int
            // Example: a bundle without positionSelect gives 0, and one holding positionSelect 2
            // gives 2.
            if (bundle.containsKey("positionSelect")) {
                positionSelect = bundle.getInt("positionSelect")
            } else {
                positionSelect = 0
            }
            // Positional arguments: their order must stay in step with the constructor's parameter
            // order.
            return CardBookCheckOutFragmentArgs(paymentMethod, customerOrder, customer, branch, preOrderTimeSlot, positionSelect)
        }
    }
}
