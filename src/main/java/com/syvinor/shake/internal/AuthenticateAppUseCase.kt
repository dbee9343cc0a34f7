package com.syvinor.shake.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Requests a token only when not yet authenticated; registration always follows, but after a
 * failed token request it is skipped.
 */
internal class AuthenticateAppUseCase(
    private val authRepository: AuthRepository,
    private val registerAppUseCase: RegisterAppUseCase,
) : UseCase<Unit, Unit>() {

    private val scope = CoroutineScope(Dispatchers.IO)

    override fun execute(params: Unit?) {
        if (!ShakeStore.isAuthenticated()) {
            // The token request runs on IO, so execute returns before registration happens in that
            // branch.
            scope.launch {
                val clientId = ShakeStore.getClientId()
                val clientSecret = ShakeStore.getClientSecret()
                val success = authRepository.fetchAccessToken(clientId, clientSecret)
                if (success) {
                    registerAppUseCase.execute()
                }
            }
        } else {
            registerAppUseCase.execute()
        }
    }
}
