/*
 * Carries the arguments of the pay-by-checkout screen and converts them to and from an Android
 * Bundle for navigation. toBundle stores each value under a fixed string key, and fromBundle reads
 * the same keys back, so a key renamed in one method must be renamed in the other. For each model
 * type, a runtime class check picks Parcelable or Serializable storage. Only customerOrder is
 * mandatory; every other argument falls back to null or false.
 */
package com.evnelia.ui.payment_methods.checkout

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evnelia.models.CustomerOrder
import com.evnelia.models.PaymentMethod
import com.evnelia.models.PreOrderTimeSlot
import java.io.Serializable

/**
 * customerOrder has no default, so it must always be supplied, while the other three may be
 * omitted.
 */
data class PayByCheckOutFragmentArgs(
    val paymentMethod: PaymentMethod? = null,
    val customerOrder: CustomerOrder,
    val preOrderTimeSlot: PreOrderTimeSlot? = null,
    val reuseCard: Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The class check decides whether putParcelable or putSerializable is used; if
        // PaymentMethod is neither, no paymentMethod key is written, and fromBundle then yields
        // null.
        if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
            result.putParcelable("paymentMethod", this.paymentMethod as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
            result.putSerializable("paymentMethod", this.paymentMethod as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
            // Unlike the optional arguments, customerOrder is never silently skipped: a type that
            // is neither Parcelable nor Serializable throws instead of leaving the key out.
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
        // reuseCard is written even when false, so the key is always present in the produced
        // Bundle.
        result.putBoolean("reuseCard", this.reuseCard)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PayByCheckOutFragmentArgs {
            // Setting the class loader lets the Bundle unparcel the app's own model classes when
            // get is called below.
            bundle.classLoader = PayByCheckOutFragmentArgs::class.java.classLoader
            val __paymentMethod : PaymentMethod?
            if (bundle.containsKey("paymentMethod")) {
                if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java) ||
                        Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
                    __paymentMethod = bundle.get("paymentMethod") as PaymentMethod?
                } else {
                    throw UnsupportedOperationException(PaymentMethod::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __paymentMethod = null
            }
            val __customerOrder : CustomerOrder
            if (bundle.containsKey("customerOrder")) {
                if (Parcelable::class.java.isAssignableFrom(CustomerOrder::class.java) ||
                        Serializable::class.java.isAssignableFrom(CustomerOrder::class.java)) {
                    __customerOrder = bundle.get("customerOrder") as CustomerOrder?
                            ?: throw IllegalArgumentException("Argument \"customerOrder\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(CustomerOrder::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"customerOrder\" is missing and does not have an android:defaultValue")
            }
            val __preOrderTimeSlot : PreOrderTimeSlot?
            if (bundle.containsKey("preOrderTimeSlot")) {
                if (Parcelable::class.java.isAssignableFrom(PreOrderTimeSlot::class.java) ||
                        Serializable::class.java.isAssignableFrom(PreOrderTimeSlot::class.java)) {
                    __preOrderTimeSlot = bundle.get("preOrderTimeSlot") as PreOrderTimeSlot?
                } else {
                    throw UnsupportedOperationException(PreOrderTimeSlot::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __preOrderTimeSlot = null
            }
            val __reuseCard : Boolean
            // An absent key defaults to false, matching the constructor default; a Bundle made by
            // toBundle with reuseCard true reads back true.
            if (bundle.containsKey("reuseCard")) {
                __reuseCard = bundle.getBoolean("reuseCard")
            } else {
                __reuseCard = false
            }
            // Arguments are passed positionally in declaration order, so reordering the
            // constructor parameters would require changing this call.
            return PayByCheckOutFragmentArgs(__paymentMethod, __customerOrder, __preOrderTimeSlot,
            	    __reuseCard)
        }
    }
}
