package com.evnelia.ui.checkout

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import kotlin.Lazy
import kotlin.reflect.KProperty

class NavGraphFactoryProvider(
    private val factoryProducer: (() -> ViewModelProvider.Factory)?,
    private val backStackEntry: Lazy<NavBackStackEntry>,
    private val backStackEntryMetadata: KProperty<*>,
) : () -> ViewModelProvider.Factory {
    /**
     * The back stack entry is only read when factoryProducer is null, so a given producer never
     * forces it.
     */
    override fun invoke(): ViewModelProvider.Factory {
        // Falls back to the back stack entry's default factory when no producer is given
        return factoryProducer?.invoke() ?: backStackEntry.value.defaultViewModelProviderFactory
    }
}
