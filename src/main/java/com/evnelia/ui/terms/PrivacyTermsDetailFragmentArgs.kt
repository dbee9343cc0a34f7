/*
 * Carries the single integer type to PrivacyTermsDetailFragment. It writes the value into a Bundle
 * and reads it back under the key "type".
 */
package com.evnelia.ui.terms

import android.os.Bundle
import androidx.navigation.NavArgs

data class PrivacyTermsDetailFragmentArgs(
        val type: Int = 1
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("type", this.type)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PrivacyTermsDetailFragmentArgs {
            bundle.classLoader = PrivacyTermsDetailFragmentArgs::class.java.classLoader
            val __type : Int
            // A missing key gives 1, the same as the constructor default. So fromBundle(Bundle())
            // equals PrivacyTermsDetailFragmentArgs().
            if (bundle.containsKey("type")) {
                __type = bundle.getInt("type")
            } else {
                __type = 1
            }
            return PrivacyTermsDetailFragmentArgs(__type)
        }
    }
}
