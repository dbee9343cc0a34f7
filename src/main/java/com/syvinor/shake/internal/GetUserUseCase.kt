/*
 * Returns whatever user the repository currently holds, or null when it holds none; the params
 * argument is never read.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.User

internal class GetUserUseCase(
    private val userRepository: UserRepository,
) : UseCase<UpdateUserMetadataUseCase.UpdateUserMetadataParams, User?>() {

    override fun execute(
        params: UpdateUserMetadataUseCase.UpdateUserMetadataParams?
    ): User? {
        return userRepository.currentUser()
    }
}
