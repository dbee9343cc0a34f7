package com.evnelia.ui.payment_methods.stripe

import androidx.lifecycle.ViewModelProvider.Factory
import androidx.navigation.NavBackStackEntry
import kotlin.Lazy
import kotlin.reflect.KProperty

public class PayByStripeFragmentViewModelFactory(
  private val factoryProducer: (() -> Factory)?,
  private val backStackEntry: Lazy<NavBackStackEntry>,
  private val backStackEntryMetadata: KProperty<*>,
) : () -> Factory {
  // Falls back to the back stack entry's factory when no producer is given or it yields none
  override fun invoke(): Factory =
      factoryProducer?.invoke() ?: backStackEntry.value.defaultViewModelProviderFactory
}
