/*
 * Registers a user id after checking it. A null, empty or over-256-character id only logs a
 * warning. If the current user already has the same id, nothing changes. Otherwise any current
 * user is unregistered first, then the id is stored and a user sync runs.
 */
package com.syvinor.shake.internal

internal class RegisterUserUseCase(
    private val userRepository: UserRepository,
    private val unregisterUserUseCase: UnregisterUserUseCase,
    private val syncUserUseCase: SyncUserUseCase,
) : UseCase<RegisterUserUseCase.Params, Unit>() {
    data class Params(val id: String)

    override fun execute(params: Params?) {
        /**
         * Exceptions thrown anywhere below are caught and only logged, including those from the
         * unregister and sync use cases, so callers never see a failure.
         */
        try {
            val id = params?.id
            Logger.info("Registering user...")

            // id must be not empty
            if (id.isNullOrEmpty()) {
                Logger.warn("Cannot register user. Id not provided")
                return
            }

            // id must have at most 256 characters
            if (id.length > 256) {
                Logger.warn("Cannot register user. Max id length is 256")
                return
            }

            // if current user exists, unregister it
            val user = userRepository.currentUser()
            user?.let {
                // if ids match, do not unregister user
                if (it.endUserId == id) {
                    Logger.debug("User already registered. Skipping registration.")
                    return
                }

                Logger.debug("User already registered.")
                unregisterUserUseCase.execute()
            }

            // Reached when there is no current user or after the old one was unregistered; the
            // sync runs only after the new id is stored.
            userRepository.setUserEmail(id)
            syncUserUseCase.execute()

        } catch (e: Exception) {
            Logger.error("Failed to register user.", e)
        }
    }
}
