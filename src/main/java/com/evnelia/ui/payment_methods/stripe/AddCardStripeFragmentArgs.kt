/*
 * Carries the add-card screen's arguments: an optional payment method plus a required order,
 * customer and branch, stored in an Android Bundle under fixed string keys. toBundle writes each
 * value with putParcelable or putSerializable, picking by a run-time reflection check on the model
 * class. fromBundle reads the same keys back, gives an absent payment method null, and throws when
 * a required key is missing, holds null, or its class implements neither interface. The key
 * strings must match in both methods for a round trip to work.
 */
package com.evnelia.ui.payment_methods.stripe

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evnelia.models.Branch
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder
import com.evnelia.models.PaymentMethod
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * Only paymentMethod has a default, so it is the only argument fromBundle accepts as absent; the
 * other three must be present and non-null.
 */
data class AddCardStripeFragmentArgs(
        val paymentMethod: PaymentMethod? = null,
        val customerOrder: CustomerOrder,
        val customer: Customer,
        val branch: Branch
) : NavArgs {
    /**
     * Builds a new Bundle on each call and throws UnsupportedOperationException, returning
     * nothing, if any required model class is neither Parcelable nor Serializable.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a class implementing both is stored as
        // Parcelable. For the optional payment method, a class implementing neither is skipped
        // silently and the key is not written, unlike the required values below.
        if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
            // A null payment method is still written under its key, so after a round trip
            // containsKey is true and fromBundle reads back null through the cast.
            result.putParcelable("paymentMethod", this.paymentMethod as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
            result.putSerializable("paymentMethod", this.paymentMethod as Serializable?)
        }

        // Same Parcelable-then-Serializable choice as above, but with a third branch that throws,
        // because this value is required.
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

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddCardStripeFragmentArgs {
            // Setting the class loader before any get lets the Bundle unmarshal the app's own
            // model classes rather than only framework types.
            bundle.classLoader = AddCardStripeFragmentArgs::class.java.classLoader
            val paymentMethod: PaymentMethod?
            if (bundle.containsKey("paymentMethod")) {
                // Even the optional value throws when its key is present but its class implements
                // neither interface.
                if (!Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java) && !Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
                    throw UnsupportedOperationException(PaymentMethod::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // The cast accepts null; a different type stored under the key fails here with
                // ClassCastException.
                paymentMethod = bundle.get("paymentMethod") as PaymentMethod?
            } else {
                paymentMethod = null
            }

            // Required arguments are checked in the fixed order customerOrder, customer, branch,
            // and the first failure throws; a bundle missing both customer and branch reports only
            // customer.
            if (!bundle.containsKey("customerOrder")) {
                throw IllegalArgumentException("Required argument \"customerOrder\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(CustomerOrder::class.java) && !Serializable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
                throw UnsupportedOperationException(CustomerOrder::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                val customerOrder = bundle.get("customerOrder") as CustomerOrder?
                if (customerOrder == null) {
                    // A key that is present but holds null is rejected, because the matching
                    // property is non-null.
                    throw IllegalArgumentException("Argument \"customerOrder\" is marked as non-null but was passed a null value.")
                } else if (!bundle.containsKey("customer")) {
                    throw IllegalArgumentException("Required argument \"customer\" is missing and does not have an android:defaultValue")
                } else if (!Parcelable::class.java.isAssignableFrom(Customer::class.java) && !Serializable::class.java.isAssignableFrom(Customer::class.java)) {
                    throw UnsupportedOperationException(Customer::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    val customer = bundle.get("customer") as Customer?
                    if (customer == null) {
                        throw IllegalArgumentException("Argument \"customer\" is marked as non-null but was passed a null value.")
                    } else if (!bundle.containsKey("branch")) {
                        throw IllegalArgumentException("Required argument \"branch\" is missing and does not have an android:defaultValue")
                    } else if (!Parcelable::class.java.isAssignableFrom(Branch::class.java) && !Serializable::class.java.isAssignableFrom(Branch::class.java)) {
                        throw UnsupportedOperationException(Branch::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    } else {
                        val branch = bundle.get("branch") as Branch?
                        if (branch == null) {
                            throw IllegalArgumentException("Argument \"branch\" is marked as non-null but was passed a null value.")
                        } else {
                            // Reached only after all three required values have been read and are
                            // non-null.
                            return AddCardStripeFragmentArgs(paymentMethod, customerOrder, customer, branch)
                        }
                    }
                }
            }
        }
    }
}
