/*
 * Converts the Stripe payment screen's arguments between a typed data class and an Android Bundle,
 * and back again. toBundle writes each property under a key spelled like the property name, and
 * fromBundle reads the same four keys, so the key strings in both methods must stay identical. For
 * each model, the code checks the declared class at runtime and picks either the Parcelable or the
 * Serializable form. customerOrder and customer must be present and non-null when reading, while
 * paymentMethod and preOrderTimeSlot fall back to null.
 */
package com.evnelia.ui.payment_methods.stripe

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder
import com.evnelia.models.PaymentMethod
import com.evnelia.models.PreOrderTimeSlot
import java.io.Serializable

/**
 * customerOrder and customer have no defaults, so a bundle that lacks either one is rejected by
 * fromBundle instead of yielding an instance.
 */
data class PayByStripeFragmentArgs(
    val paymentMethod: PaymentMethod? = null,
    val customerOrder: CustomerOrder,
    val customer: Customer,
    val preOrderTimeSlot: PreOrderTimeSlot? = null
) : NavArgs {
    /**
     * Silences the warning on casting the model types to Parcelable or Serializable; each cast
     * runs only after isAssignableFrom has confirmed that the class implements that interface.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a class that implements both interfaces is stored as
        // Parcelable. For these optional fields, a class implementing neither leaves the key out
        // rather than throwing.
        if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
            // The nullable cast lets a null paymentMethod be stored as an explicit null entry; the
            // key then exists and fromBundle reads it back as null.
            result.putParcelable("paymentMethod", this.paymentMethod as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
            result.putSerializable("paymentMethod", this.paymentMethod as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
            result.putParcelable("customerOrder", this.customerOrder as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
            result.putSerializable("customerOrder", this.customerOrder as Serializable)
        } else {
            // Required fields throw here, because skipping the key would only make fromBundle fail
            // later with a missing-argument error.
            throw UnsupportedOperationException(CustomerOrder::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(Customer::class.java)) {
            result.putParcelable("customer", this.customer as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Customer::class.java)) {
            result.putSerializable("customer", this.customer as Serializable)
        } else {
            throw UnsupportedOperationException(Customer::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(PreOrderTimeSlot::class.java)) {
            result.putParcelable("preOrderTimeSlot", this.preOrderTimeSlot as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PreOrderTimeSlot::class.java)) {
            result.putSerializable("preOrderTimeSlot", this.preOrderTimeSlot as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PayByStripeFragmentArgs {
            // The class loader is set before any get call so that Parcelable model classes can be
            // recreated when the bundle unparcels its contents.
            bundle.classLoader = PayByStripeFragmentArgs::class.java.classLoader
            var paymentMethod: PaymentMethod? = null
            // When the key is absent, paymentMethod keeps null, which matches the constructor
            // default.
            if (bundle.containsKey("paymentMethod")) {
                if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java) || Serializable::class.java.isAssignableFrom(
                        PaymentMethod::class.java
                    )
                ) {
                    // A stored null passes this nullable cast unchanged, while a value of another
                    // type fails the cast with ClassCastException.
                    paymentMethod = bundle.get("paymentMethod") as PaymentMethod?
                } else {
                    throw UnsupportedOperationException(PaymentMethod::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            // Presence and nullness are checked separately: a missing key gives the "is missing"
            // message, and a present key holding null gives the "non-null" message below.
            if (!bundle.containsKey("customerOrder")) {
                throw IllegalArgumentException("Required argument \"customerOrder\" is missing and does not have an android:defaultValue")
            } else {
                val customerOrder: CustomerOrder?
                if (Parcelable::class.java.isAssignableFrom(CustomerOrder::class.java) || Serializable::class.java.isAssignableFrom(
                        CustomerOrder::class.java
                    )
                ) {
                    customerOrder = bundle.get("customerOrder") as CustomerOrder?
                    if (customerOrder == null) {
                        throw IllegalArgumentException("Argument \"customerOrder\" is marked as non-null but was passed a null value.")
                    }

                    // The customer checks sit inside the customerOrder branch, so when both are
                    // bad the customerOrder error is the one reported.
                    if (!bundle.containsKey("customer")) {
                        throw IllegalArgumentException("Required argument \"customer\" is missing and does not have an android:defaultValue")
                    } else {
                        if (Parcelable::class.java.isAssignableFrom(Customer::class.java) || Serializable::class.java.isAssignableFrom(
                                Customer::class.java
                            )
                        ) {
                            val customer = bundle.get("customer") as Customer?
                            if (customer == null) {
                                throw IllegalArgumentException("Argument \"customer\" is marked as non-null but was passed a null value.")
                            } else {
                                var preOrderTimeSlot: PreOrderTimeSlot? = null
                                // This follows the same optional pattern as paymentMethod: no key
                                // gives null, and a stored null is accepted.
                                if (bundle.containsKey("preOrderTimeSlot")) {
                                    if (Parcelable::class.java.isAssignableFrom(PreOrderTimeSlot::class.java) || Serializable::class.java.isAssignableFrom(
                                            PreOrderTimeSlot::class.java
                                        )
                                    ) {
                                        preOrderTimeSlot =
                                            bundle.get("preOrderTimeSlot") as PreOrderTimeSlot?
                                    } else {
                                        throw UnsupportedOperationException(PreOrderTimeSlot::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                                    }
                                }

                                // This point is reached only after both required values have
                                // passed their null checks, so the non-null constructor parameters
                                // are satisfied.
                                return PayByStripeFragmentArgs(
                                    paymentMethod,
                                    customerOrder,
                                    customer,
                                    preOrderTimeSlot
                                )
                            }
                        } else {
                            throw UnsupportedOperationException(Customer::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                        }
                    }
                } else {
                    throw UnsupportedOperationException(CustomerOrder::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
        }
    }
}
