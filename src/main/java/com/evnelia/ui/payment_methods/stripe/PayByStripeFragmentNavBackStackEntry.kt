/*
 * Looks up, on each call, the back stack entry for the given graph id through the fragment's
 * NavController; getBackStackEntry throws if that graph is absent.
 */
package com.evnelia.ui.payment_methods.stripe

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

public class PayByStripeFragmentNavBackStackEntry(
  private val fragment: Fragment,
  private val navGraphId: Int,
) : () -> NavBackStackEntry {
  override fun invoke(): NavBackStackEntry = fragment.findNavController().getBackStackEntry(navGraphId)
}
