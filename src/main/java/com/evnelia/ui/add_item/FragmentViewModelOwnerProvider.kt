/*
 * Builds a Koin ViewModelOwner on demand, passing the same fragment for both arguments of
 * ViewModelOwner.from.
 */
package com.evnelia.ui.add_item

import androidx.fragment.app.Fragment

import org.koin.androidx.viewmodel.ViewModelOwner

private class FragmentViewModelOwnerProvider constructor(
    private val fragment: Fragment
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(fragment, fragment)
    }
}
