/*
 * Returns a fragment's arguments Bundle on each call, throwing IllegalStateException when the
 * fragment has none, so callers never receive null.
 */
package com.evnelia.ui.payment_methods.stripe

import android.os.Bundle
import androidx.fragment.app.Fragment

public class PayByStripeFragmentNavArgs(
  private val fragment: Fragment
) : () -> Bundle {
  override fun invoke(): Bundle {
    val bundle = fragment.arguments
    if (bundle != null) {
      return bundle
    } else {
      throw IllegalStateException("Fragment ${fragment} has null arguments")
    }
  }
}
