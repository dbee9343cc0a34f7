package com.syvinor.shake.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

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

    /**
     * The service refused the stored token (a 401) though its stored expiry has not passed: a new
     * one is fetched now, on the caller's thread, whatever the expiry says.
     */
    fun renewToken(): Boolean = runBlocking {
        authRepository.fetchAccessToken(ShakeStore.getClientId(), ShakeStore.getClientSecret())
    }
}
