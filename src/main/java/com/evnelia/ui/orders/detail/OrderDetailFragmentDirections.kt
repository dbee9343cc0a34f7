/*
 * Lets the order details screen open support. The private direction pairs the support action id
 * with a Bundle holding viaMenuDrawer and an optional branch, and the companion function is the
 * only way callers get it.
 */
package com.evnelia.ui.orders.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.evnelia.R
import com.evnelia.models.Branch
import java.io.Serializable

/**
 * The order details screen's local action: on to support, with the order's branch.
 */
class OrderDetailFragmentDirections private constructor() {
  private data class ActionToSupportFragment(
    val viaMenuDrawer: Boolean = true,
    val branch: Branch? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_supportFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("viaMenuDrawer", this.viaMenuDrawer)
      // A null branch is written as a null entry under the key, and a Branch class implementing
      // neither interface leaves the key out, so this never throws.
      if (Parcelable::class.java.isAssignableFrom(Branch::class.java)) {
        result.putParcelable("branch", this.branch as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Branch::class.java)) {
        result.putSerializable("branch", this.branch as Serializable?)
      }
      return result
    }
  }

  companion object {
    fun actionToSupportFragment(
      viaMenuDrawer: Boolean = true,
      branch: Branch? = null
    ): NavDirections = ActionToSupportFragment(viaMenuDrawer, branch)
  }
}
