/*
 * Validates a new user id and, if it is accepted, stores it in the repository and triggers a user
 * sync.
 */
package com.syvinor.shake.internal

internal class UpdateUserUseCase(
    private val userRepository: UserRepository,
    private val syncUserUseCase: SyncUserUseCase
) : UseCase<UpdateUserUseCase.Params, Unit>() {

    override fun execute(params: Params?) {
        updateUserId(params)
    }

    private fun updateUserId(params: Params?) {
        // Any exception, including from setUserId or the sync, is logged and swallowed, so callers
        // never see a failure.
        try {
            val id = params?.id
            Logger.info("Updating user id...")
            // Checks run in order. A null or empty id, an id over 256 characters, or no registered
            // user each logs a warning and stops. For example, a 257-character id is rejected and
            // a 256-character id passes.
            when {
                id.isNullOrEmpty() -> {
                    Logger.warn("Cannot update user. Id not provided")
                }
                id.length > 256 -> {
                    Logger.warn("Cannot update user. Max id length is 256")
                }
                userRepository.currentUser() == null -> {
                    Logger.warn("Cannot update user. User not registered.")
                }
                else -> {
                    userRepository.setUserId(id)
                    syncUserUseCase.execute()
                }
            }
        } catch (e: Exception) {
            Logger.error("Failed to update user id.", e)
        }
    }

    data class Params(
        val id: String
    )

}
