/*
 * Supplies an AddItemViewModel lazily. When invoked, it asks Koin for a state view model tied to
 * the fragment, using the stored qualifier, owner and parameters.
 */
package com.evnelia.ui.add_item

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import org.koin.androidx.viewmodel.scope.emptyState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AddItemViewModelProvider constructor(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    /**
     * Each call delegates to getStateViewModel. When no state supplier was given, Koin's
     * emptyState() is used instead.
     */
    override fun invoke(): ViewModel {
        return fragment.getStateViewModel(
            qualifier, AddItemViewModel::class,
            state ?: emptyState(), owner, parameters
        )
    }
}
