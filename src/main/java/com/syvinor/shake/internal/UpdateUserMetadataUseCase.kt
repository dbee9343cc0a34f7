/*
 * Saves new user metadata as user attributes and then syncs the user, after three checks in order.
 * The metadata must be present, its reported JSON size must be at most 51200, and a current user
 * with an end user id must exist. Each failed check logs a warning and returns, and exceptions
 * inside are logged, not thrown.
 */
package com.syvinor.shake.internal

internal class UpdateUserMetadataUseCase(
    private val userRepository: UserRepository,
    private val syncUserUseCase: SyncUserUseCase
) : UseCase<Any, Unit>() {

    override fun execute(params: Any?) {
        // A non-null params value of another type makes this cast throw, outside
        // updateUserMetadata's try.
        updateUserMetadata(params as UpdateUserMetadataParams?)
    }

    fun updateUserMetadata(params: UpdateUserMetadataParams?) {
        try {
            Logger.info("Updating user metadata...")

            if (params?.metadata == null) {
                Logger.warn("Cannot update user. Metadata not provided.")
                return
            }

            // A size of exactly 51200 passes; 51201 is rejected.
            if (ContentUtils.getJsonSize(params.metadata) > 51200L) {
                Logger.warn("Cannot update user. Max metadata size is 51200")
                return
            }

            val userId = userRepository.currentUser()?.endUserId
            if (userId == null) {
                Logger.warn("Cannot update user. User not registered.")
                return
            }

            userRepository.setUserAttributes(params.metadata)
            syncUserUseCase.execute()
        } catch (e: Exception) {
            Logger.error("Failed to update user metadata.", e)
        }
    }

    data class UpdateUserMetadataParams(val metadata: Map<String, String>) {
        override fun toString(): String = "Params(metadata=$metadata)"
    }
}
