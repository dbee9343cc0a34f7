/*
 * Holds the single isCheckout navigation argument for the user profile screen and converts it to
 * and from a Bundle under the key "isCheckout"; fromBundle reverses toBundle.
 */
package com.evnelia.ui.user

import android.os.Bundle
import androidx.navigation.NavArgs

data class UserProfileFragmentArgs(
    val isCheckout: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isCheckout", this.isCheckout)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserProfileFragmentArgs {
            bundle.classLoader = UserProfileFragmentArgs::class.java.classLoader
            // A missing key yields false, the same as the constructor default.
            val isCheckout = if (bundle.containsKey("isCheckout")) {
                bundle.getBoolean("isCheckout")
            } else {
                false
            }

            return UserProfileFragmentArgs(isCheckout)
        }
    }
}
