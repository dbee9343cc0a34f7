/*
 * Hands out the ViewModelStore of a lazily resolved back stack entry, so ViewModels live as long
 * as that entry.
 */
package com.evnelia.ui.checkout

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry
import kotlin.Lazy
import kotlin.reflect.KProperty

class NavGraphViewModelStoreProvider(
    private val backStackEntry: Lazy<NavBackStackEntry>,
    private val backStackEntryMetadata: KProperty<*>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Reading value triggers the entry lookup on the first call, so call this only once the
        // entry exists.
        return backStackEntry.value.viewModelStore
    }
}
