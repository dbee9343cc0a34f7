/*
 * Moves the optional address argument into and out of a Bundle under the key "address", so the map
 * and add-address screens can receive either an address to edit or none.
 */
package com.evnelia.ui.address.add

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evnelia.models.Address
import java.io.Serializable

/**
 * Argument holder for the map screen and the add-address screen (both destinations declare the
 * same nullable `address` argument); null means a new address.
 */
data class AddressMapFragmentArgs(
    val address: Address? = null
) : NavArgs {
    /**
     * Writes the address as Parcelable when Address implements Parcelable, and as Serializable
     * otherwise. If it is neither, nothing is written and fromBundle then reads null.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
            result.putParcelable("address", this.address as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Address::class.java)) {
            result.putSerializable("address", this.address as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddressMapFragmentArgs {
            // Sets the class loader before reading, so app classes such as Address can be rebuilt
            // from the bundle.
            bundle.classLoader = AddressMapFragmentArgs::class.java.classLoader
            val __address: Address?
            if (bundle.containsKey("address")) {
                if (!Parcelable::class.java.isAssignableFrom(Address::class.java) &&
                    !Serializable::class.java.isAssignableFrom(Address::class.java)
                ) {
                    throw UnsupportedOperationException(Address::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A missing key and a stored null both give null, which is the new-address case.
                __address = bundle.get("address") as Address?
            } else {
                __address = null
            }
            return AddressMapFragmentArgs(__address)
        }
    }
}
