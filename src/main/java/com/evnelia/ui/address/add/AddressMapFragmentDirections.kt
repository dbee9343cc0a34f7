/*
 * Builds the NavDirections that lead from the map screen to the add-address form. The bundle it
 * writes uses the same "address" key that AddressMapFragmentArgs.fromBundle reads.
 */
package com.evnelia.ui.address.add

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.evnelia.R
import com.evnelia.models.Address
import java.io.Serializable

/**
 * The map screen's one local action: on to the add-address form, carrying the address being
 * edited (null for a new one).
 */
class AddressMapFragmentDirections private constructor() {
       private data class ActionToAddAddressFragment(
               val address: Address?=null
       ) : NavDirections {
               /**
                * The NavController looks up this action id in the navigation graph to find the
                * add-address destination.
                */
               override fun getActionId(): Int = R.id.action_to_addAddressFragment

               @Suppress("CAST_NEVER_SUCCEEDS")
               override fun getArguments(): Bundle {
                       val result = Bundle()
                       if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
                               result.putParcelable("address", this.address as Parcelable?)
                       } else if (Serializable::class.java.isAssignableFrom(Address::class.java)) {
                               result.putSerializable("address", this.address as Serializable?)
                       }
                       return result
               }
       }

       companion object {
               /**
                * Leaving the default of null opens the form for a new address. As a data class,
                * two actions with equal addresses compare equal.
                */
               fun actionToAddAddressFragment(address: Address?=null): NavDirections =
                       ActionToAddAddressFragment(address)
       }
}
