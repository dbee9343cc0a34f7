/*
 * Builds an app registration from ShakeStore values, sends it through the auth repository in the
 * background, and refreshes branding after a successful registration.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.AppRegister
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Use case for registering an app.
 *
 * After successful register updates branding.
 */
internal class RegisterAppUseCase(
    private val authRepository: AuthRepository,
    private val fetchBrandingUseCase: SyncBrandingUseCase
) : UseCase<Unit, Unit>() {

    private val scope = CoroutineScope(Dispatchers.IO)

    override fun execute(params: Unit?) {
        val appRegister = AppRegister()
        appRegister.os = "Android"
        appRegister.bundleId = ShakeStore.getBundleId()
        appRegister.platform = ShakeStore.getShakeInfo().platform

        // Runs on the IO dispatcher, so execute returns before registration finishes.
        scope.launch {
            // Branding is synced only when registerApp returns true; a false result skips it.
            if (authRepository.registerApp(appRegister)) {
                fetchBrandingUseCase.execute()
            }
        }
    }
}
