/*
 * Returns the ViewModelStore of a back stack entry resolved on first use, so view models obtained
 * through it are scoped to that navigation entry.
 */
package com.evnelia.ui.payment_methods.stripe

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry
import kotlin.Lazy
import kotlin.reflect.KProperty

public class PayByStripeFragmentViewModelStore(
  private val backStackEntry: Lazy<NavBackStackEntry>,
  private val backStackEntryMetadata: KProperty<*>,
) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore = backStackEntry.value.viewModelStore
}
