/*
 * Holds the branchId navigation argument and moves it to and from a Bundle under the key
 * "branchId".
 */
package com.evnelia.ui.branch_list.branch

import android.os.Bundle
import androidx.navigation.NavArgs

data class BranchInfoFragmentArgs(val branchId: Int = 0) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("branchId", branchId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BranchInfoFragmentArgs {
            bundle.classLoader = BranchInfoFragmentArgs::class.java.classLoader
            val __branchId: Int
            // A missing key gives 0, the same as the constructor default.
            if (bundle.containsKey("branchId")) {
                __branchId = bundle.getInt("branchId")
            } else __branchId = 0;
            return BranchInfoFragmentArgs(__branchId)
        }
    }
}
