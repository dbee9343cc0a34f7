/*
 * Supplies the ViewModelStore of the lazily resolved back stack entry, so ViewModels are scoped to
 * that entry.
 */
package com.evnelia.ui.order_summary

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry
import kotlin.reflect.KProperty

class ViewModelStoreGetter(
    private val backStackEntry: Lazy<NavBackStackEntry>,
    private val backStackEntryMetadata: KProperty<*>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return backStackEntry.value.viewModelStore
    }
}
