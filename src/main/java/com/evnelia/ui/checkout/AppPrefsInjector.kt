/*
 * Supplies AppPrefs on demand by asking Koin on every invoke call, so it can serve as a lazy
 * initializer.
 */
package com.evnelia.ui.checkout

import android.content.ComponentCallbacks
import com.evnelia.data.local.AppPrefs
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AppPrefsInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<AppPrefs> {
    override fun invoke(): AppPrefs {
        // Resolution always goes through Koin's root scope, so AppPrefs must be defined there or
        // the lookup throws.
        return callbacks.getKoin().scopeRegistry.rootScope.get(
            AppPrefs::class, qualifier, parameters
        )
    }
}
