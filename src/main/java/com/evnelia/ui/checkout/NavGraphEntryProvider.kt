/*
 * Finds the back stack entry for the graph navGraphId through the fragment's NavController.
 */
package com.evnelia.ui.checkout

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class NavGraphEntryProvider(
    private val fragment: Fragment,
    private val navGraphId: Int,
) : () -> NavBackStackEntry {
    override fun invoke(): NavBackStackEntry {
        // getBackStackEntry throws if that graph is absent from the back stack.
        return fragment.findNavController().getBackStackEntry(navGraphId)
    }
}
