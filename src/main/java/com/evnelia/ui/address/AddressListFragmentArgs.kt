/*
 * Carries the single isSelect navigation argument for the address list screen and converts it to
 * and from a Bundle under the "isSelect" key, so toBundle and fromBundle round-trip the value.
 */
package com.evnelia.ui.address

import android.os.Bundle
import androidx.navigation.NavArgs

data class AddressListFragmentArgs(
        val isSelect: Boolean = false
) : NavArgs {
        @Suppress("CAST_NEVER_SUCCEEDS")
        fun toBundle(): Bundle {
               val result = Bundle()
                result.putBoolean("isSelect", this.isSelect)
               return result
        }

        companion object {
                @JvmStatic
                fun fromBundle(bundle: Bundle):AddressListFragmentArgs {
                       bundle.setClassLoader(AddressListFragmentArgs::class.java.classLoader)
                       val __isSelect : Boolean
                       // An absent key yields false, matching the constructor default, so an empty
                       // Bundle gives isSelect = false.
                       if (bundle.containsKey("isSelect")) {
                               __isSelect = bundle.getBoolean("isSelect")
                       } else {
                           __isSelect=false
                       }
                       return AddressListFragmentArgs(__isSelect)
               }
        }
}
