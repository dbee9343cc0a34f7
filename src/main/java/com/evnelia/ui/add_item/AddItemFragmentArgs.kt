/*
 * Carries the arguments for the add-item screen and converts them to and from an Android Bundle
 * under fixed string keys. toBundle writes each model object as Parcelable or Serializable,
 * depending on which interface its class implements, and writes the flag and position as
 * primitives. fromBundle reads the same keys back, so a key renamed in one method must also be
 * renamed in the other. product is the only required argument. Every other key falls back to the
 * constructor default when absent.
 */
package com.evnelia.ui.add_item

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.evnelia.models.Branch
import com.evnelia.models.Category
import com.evnelia.models.OrderItem
import com.evnelia.models.Product

import java.io.Serializable

/**
 * These defaults match the fallbacks in fromBundle; for example, a bundle without "position"
 * yields 0.
 */
data class AddItemFragmentArgs(
        val product: Product,
        val branch: Branch? = null,
        val category: Category? = null,
        val orderItem: OrderItem? = null,
        val isUpdateBasket: Boolean = false,
        val position: Int = 0
) : NavArgs {
    /**
     * Builds a new Bundle on each call. The Parcelable check comes before the Serializable check,
     * so a class implementing both is stored as Parcelable.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Product::class.java)) {
            result.putParcelable("product", product as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Product::class.java)) {
            result.putSerializable("product", product as Serializable)
        } else {
            // A product whose class implements neither interface cannot be stored, so the call
            // fails rather than leaving out the required key.
            throw UnsupportedOperationException(Product::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Optional arguments are written even when null, so their keys exist in the bundle. Unlike
        // product, a class implementing neither interface is skipped without an error.
        if (Parcelable::class.java.isAssignableFrom(Branch::class.java)) {
            result.putParcelable("branch", branch as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Branch::class.java)) {
            result.putSerializable("branch", branch as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
            result.putParcelable("category", category as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
            result.putSerializable("category", category as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(OrderItem::class.java)) {
            result.putParcelable("orderItem", orderItem as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(OrderItem::class.java)) {
            result.putSerializable("orderItem", orderItem as Serializable?)
        }
        // Primitives are always written, so fromBundle reads them back instead of using its own
        // defaults.
        result.putBoolean("isUpdateBasket", isUpdateBasket)
        result.putInt("position", position)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddItemFragmentArgs {
            // The class loader is set before any read so that custom Parcelable classes stored in
            // the bundle can be unmarshalled.
            bundle.classLoader = AddItemFragmentArgs::class.java.classLoader
            val __product : Product?
            if (bundle.containsKey("product")) {
                if (Parcelable::class.java.isAssignableFrom(Product::class.java) ||
                        Serializable::class.java.isAssignableFrom(Product::class.java)) {
                    // A present key holding null is rejected, because the constructor parameter
                    // for product is non-null.
                    __product = bundle.get("product") as Product?
                    if (__product == null) {
                        throw IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(Product::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // Without a product the screen has nothing to show, so a missing key fails instead
                // of defaulting.
                throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
            }
            val __branch : Branch?
            if (bundle.containsKey("branch")) {
                if (Parcelable::class.java.isAssignableFrom(Branch::class.java) ||
                        Serializable::class.java.isAssignableFrom(Branch::class.java)) {
                    // A null stored under this key comes back as null, the same result as an
                    // absent key.
                    __branch = bundle.get("branch") as Branch?
                } else {
                    throw UnsupportedOperationException(Branch::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }  else { __branch = null}
            val __category : Category?
            if (bundle.containsKey("category")) {
                if (Parcelable::class.java.isAssignableFrom(Category::class.java) ||
                        Serializable::class.java.isAssignableFrom(Category::class.java)) {
                    __category = bundle.get("category") as Category?
                } else {
                    throw UnsupportedOperationException(Category::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }  else { __category = null}
            val __orderItem : OrderItem?
            if (bundle.containsKey("orderItem")) {
                if (Parcelable::class.java.isAssignableFrom(OrderItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(OrderItem::class.java)) {
                    __orderItem = bundle.get("orderItem") as OrderItem?
                } else {
                    throw UnsupportedOperationException(OrderItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }  else { __orderItem  = null}
            // An absent primitive key falls back to the constructor default: false for the flag
            // and 0 for position.
            var __isUpdateBasket = false
            if (bundle.containsKey("isUpdateBasket")) {
                __isUpdateBasket = bundle.getBoolean("isUpdateBasket")
            }
            var __position = 0
            if (bundle.containsKey("position")) {
                __position = bundle.getInt("position")
            }
            // Arguments are passed by position, so their order must match the constructor's
            // parameter order.
            return AddItemFragmentArgs(__product, __branch, __category, __orderItem, __isUpdateBasket, __position)
        }
    }
}
