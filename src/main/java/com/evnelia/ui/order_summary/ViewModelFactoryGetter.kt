package com.evnelia.ui.order_summary

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import kotlin.reflect.KProperty

class ViewModelFactoryGetter(
    private val factoryProducer: Function0<ViewModelProvider.Factory>?,
    private val backStackEntry: Lazy<NavBackStackEntry>,
    private val backStackEntryMetadata: KProperty<*>
) : Function0<ViewModelProvider.Factory> {
    // Falls back to the back stack entry's default factory when no producer yields one
    override fun invoke(): ViewModelProvider.Factory {
        // A null producer and a producer returning null both lead to the default factory.
        return factoryProducer?.invoke() ?: backStackEntry.value.defaultViewModelProviderFactory
    }
}
