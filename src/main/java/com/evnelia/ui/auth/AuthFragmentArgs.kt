/*
 * Carries the two boolean navigation flags of the auth screen to and from a Bundle under the keys
 * isCheckout and isSignUp.
 */
package com.evnelia.ui.auth

import android.os.Bundle
import androidx.navigation.NavArgs

data class AuthFragmentArgs(
    val isCheckout: Boolean = false,
    val isSignUp: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Both keys are always written, so fromBundle on this output never falls back to the
        // defaults.
        result.putBoolean("isCheckout", this.isCheckout)
        result.putBoolean("isSignUp", this.isSignUp)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AuthFragmentArgs {
            // Set before any value is read, so the bundle resolves its classes with this class's
            // loader.
            bundle.classLoader = AuthFragmentArgs::class.java.classLoader
            val __isCheckout: Boolean
            // A missing key yields false, matching the constructor defaults; for example, an empty
            // bundle gives AuthFragmentArgs(false, false).
            if (bundle.containsKey("isCheckout")) {
                __isCheckout = bundle.getBoolean("isCheckout")
            } else {
                __isCheckout = false
            }

            val __isSignUp: Boolean
            if (bundle.containsKey("isSignUp")) {
                __isSignUp = bundle.getBoolean("isSignUp")
            } else {
                __isSignUp = false
            }
            return AuthFragmentArgs(__isCheckout, __isSignUp)
        }
    }
}
